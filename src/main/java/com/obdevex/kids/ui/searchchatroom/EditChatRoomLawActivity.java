/*
 * Lets the user edit a chat room rule text and hands it back to the screen that opened it. The
 * text arrives in the "chatRoomLaw" extra and is prefilled into the field. The title bar's right
 * action trims it, accepts it only at 4 to 24 characters, and returns it as a RESULT_OK intent
 * under the same key. The back arrow closes the screen without setting a result.
 */
package com.obdevex.kids.ui.searchchatroom;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.view.Title;

import cz.msebera.android.httpclient.util.TextUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.edit_chat_room_law)
public class EditChatRoomLawActivity extends ThemedActivity{
    @ViewById(R.id.search_chat_room_title)
    Title search_chat_room_title;
    @ViewById(R.id.chat_room_law_et)
    EditText lawEdit;
    @ViewById(R.id.delete_icon)
    ImageView delete_icon;
    /**
     * Holds the starting value from the caller, and is later overwritten with the trimmed text
     * being saved.
     */
    @Extra("chatRoomLaw")
    String chatRoomLaw;

    @AfterViews
    void afterViews(){
        initTitle();
        initView();
    }

    private void initView() {

        delete_icon.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lawEdit.setText("");
            }
        });

        // Prefills only when the caller passed text, and puts the cursor after the last character
        // so the user can append straight away.
        if(!TextUtils.isEmpty(chatRoomLaw)){
            lawEdit.setText(chatRoomLaw);
            lawEdit.setSelection(chatRoomLaw.length());

        }
    }

    private void initTitle() {
        search_chat_room_title.setLeftButton(R.drawable.black_backarrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        search_chat_room_title.setTitle(getString(R.string.edit_chat_room_law_title));
        search_chat_room_title.setRightText(R.string.save_picture, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming happens before the length check, so "  abc  " counts as 3 characters
                // and is rejected with a toast. A 4-character rule such as "abcd" passes and
                // closes the screen with the result.
                chatRoomLaw = lawEdit.getText().toString().trim();
                if(!TextUtils.isEmpty(chatRoomLaw) && chatRoomLaw.length() >= 4 && chatRoomLaw.length() <= 24){
                    Intent intent = new Intent();
                    intent.putExtra("chatRoomLaw",chatRoomLaw);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    PromptUtil.toast(EditChatRoomLawActivity.this,"群规名称长度为4-24个字符");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
