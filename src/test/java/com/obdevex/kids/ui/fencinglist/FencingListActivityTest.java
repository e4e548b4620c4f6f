package com.obdevex.kids.ui.fencinglist;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.obdevex.kids.R;
import com.google.gson.JsonObject;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.tool.Watches;
import com.obdevex.kids.utils.AppDefault;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FencingListActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void savedAreasAreListedAndOneIsDeletedThroughItsRelation() throws Exception {
        FencingListActivity activity = Watches.open(FencingListActivity_.class, Watches.login().get(1)); // the first watch has a seeded area
        ListView list = (ListView) activity.findViewById(R.id.list);
        add(activity, "学校", "22.54,113.95,300");
        Watches.rows(list, 1);
        add(activity, "家", "22.53,113.93,200");
        assertEquals(Arrays.asList("学校 22.54,113.95,300", "家 22.53,113.93,200"), Watches.rows(list, 2));
        // 高德坐标（maptype 2）
        JsonObject home = new JsonObject();
        home.addProperty("fencingname", "家");
        assertEquals(2, server.store().query(new AppDefault().getUserid(), "fencing", home).get(0).get("maptype").getAsInt());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Watches.confirm();

        assertEquals(Arrays.asList("家 22.53,113.93,200"), Watches.rows(list, 1));
    }

    private static void add(FencingListActivity activity, String name, String desc) {
        ((EditText) activity.findViewById(R.id.name_et)).setText(name);
        ((EditText) activity.findViewById(R.id.desc_et)).setText(desc);
        activity.findViewById(R.id.save_btn).performClick();
    }
}
