package com.obdevex.kids.ui.phonebook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.addorupdatecontact.AddOrUpdateContactActivity_;
import com.obdevex.kids.ui.tool.Watches;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneBookActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void listsGuardiansNumbersAndFriendsAddsTwoNumbersAndDeletesOne() throws Exception {
        PhoneBookActivity activity = Watches.open(PhoneBookActivity_.class, Watches.login().get(0));
        RecyclerView contacts = (RecyclerView) activity.findViewById(R.id.pb_recy_backup_admin);
        RecyclerView friends = (RecyclerView) activity.findViewById(R.id.pb_recy_friend);
        Watches.idleUntil(() -> contacts.getAdapter().getItemCount() == 2);
        assertEquals("妈妈", ((TextView) activity.findViewById(R.id.admin_rl).findViewById(R.id.relation_tv)).getText().toString());
        assertEquals(Arrays.asList("爸爸", "爷爷"), relations(contacts));
        assertEquals(Arrays.asList("小宇"), relations(friends));

        add(activity, "奶奶", "13700000004");
        Watches.idleUntil(() -> contacts.getAdapter().getItemCount() == 3);
        add(activity, "舅舅", "13700000005");
        Watches.idleUntil(() -> contacts.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("爸爸", "爷爷", "奶奶", "舅舅"), relations(contacts));

        contacts.getChildAt(2).performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete).performClick();
        Watches.confirm();
        Watches.idleUntil(() -> contacts.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("爸爸", "爷爷", "舅舅"), relations(contacts));
    }

    /** The add screen answers as AddOrUpdateContactActivity does on 确定. */
    private static void add(PhoneBookActivity activity, String name, String number) {
        activity.findViewById(R.id.pb_add).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddOrUpdateContactActivity_.class.getName(), started.getComponent().getClassName());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("name", name).putExtra("number", number).putExtra("area", ""));
    }

    private static List<String> relations(RecyclerView list) {
        List<String> relations = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            relations.add(((TextView) list.getChildAt(i).findViewById(R.id.relation_tv)).getText().toString());
        }
        return relations;
    }
}
