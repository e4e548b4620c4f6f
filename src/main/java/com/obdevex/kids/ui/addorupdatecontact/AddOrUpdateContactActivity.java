package com.obdevex.kids.ui.addorupdatecontact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.entities.Contact;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.view.CustomEditText;
import com.obdevex.kids.view.Title;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 电话本里加一个号码（type add_contact，extra contacts 是已有的号码）或改一项（update_contact，
 * extra contact）；确定后以 RESULT_OK 交回 name、number、area
 */
@EActivity(R.layout.activity_add_or_update_contact)
public class AddOrUpdateContactActivity extends ThemedActivity {

    @ViewById
    Title title;
    @ViewById
    CustomEditText relation_et;
    @ViewById
    EditText number_et;
    @Extra("type")
    String type;
    @Extra("contact")
    Contact contact;
    @Extra("contacts")
    ArrayList<Contact> contacts;

    @AfterViews
    void afterViews() {
        title.setTitle("update_contact".equals(type) ? R.string.update_contact : R.string.add_contact);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        if (contact != null) {
            relation_et.setText(contact.relation);
            relation_et.setSelection(relation_et.length());
            number_et.setText(contact.phonenumber);
        }
    }

    @Click(R.id.save_btn)
    void save() {
        String name = relation_et.getText().toString().trim();
        String number = number_et.getText().toString().trim();
        if (contacts != null) {
            for (Contact c : contacts) {
                if (number.equals(c.phonenumber)) {
                    PromptUtil.toast(this, R.string.contact_exists);
                    return;
                }
            }
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra("name", name).putExtra("number", number).putExtra("area", ""));
        finish();
    }
}
