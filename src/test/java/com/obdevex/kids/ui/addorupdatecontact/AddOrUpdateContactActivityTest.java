package com.obdevex.kids.ui.addorupdatecontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.Contact;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddOrUpdateContactActivityTest {

    @Test
    public void aNumberMayNotBeThereTwice() {
        Contact grandpa = new Contact();
        grandpa.phonenumber = "13700000003";
        ArrayList<Contact> contacts = new ArrayList<>();
        contacts.add(grandpa);
        Intent intent = new Intent().putExtra("type", "add_contact").putExtra("contacts", contacts);
        AddOrUpdateContactActivity activity = Robolectric.buildActivity(AddOrUpdateContactActivity_.class, intent).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.relation_et);
        EditText number = (EditText) activity.findViewById(R.id.number_et);

        name.setText("奶奶");
        number.setText("13700000003");
        activity.findViewById(R.id.save_btn).performClick();
        assertEquals("这个号码已经在电话本里", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        number.setText("13700000004");
        activity.findViewById(R.id.save_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("奶奶", shadowOf(activity).getResultIntent().getStringExtra("name"));
    }
}
