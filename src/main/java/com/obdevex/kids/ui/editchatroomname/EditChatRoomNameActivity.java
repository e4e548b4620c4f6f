package com.obdevex.kids.ui.editchatroomname;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.request.SaveChatRoomNameParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.utils.ThreadTransformer;
import com.obdevex.kids.view.Title;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 修改聊天室名称（roomnamesethandler），成功后把改好的 chatRoomInfo 带回；版式同群规标题的编辑页
 */
@EActivity(R.layout.edit_chat_room_law)
public class EditChatRoomNameActivity extends ThemedActivity {
    @ViewById(R.id.search_chat_room_title)
    Title title;
    @ViewById(R.id.chat_room_law_et)
    EditText nameEdit;
    @Extra("chatRoomInfo")
    JoinChatRoomResult.Result chatRoomInfo;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @AfterViews
    void afterViews() {
        nameEdit.setText(chatRoomInfo.roomname);
        findViewById(R.id.delete_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEdit.setText("");
            }
        });
        title.setTitle(R.string.chat_room_name);
        title.setLeftButton(R.drawable.black_backarrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRightText(R.string.save_picture, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(nameEdit.getText().toString().trim());
            }
        });
    }

    private void save(final String roomname) {
        if (TextUtils.isEmpty(roomname)) {
            return;
        }
        AppDefault appDefault = new AppDefault();
        compositeDisposable.add(MyApplication.getInstance().getNetworkClient()
                .socketRequestChatRoomInfo(BasicResult.class, new SaveChatRoomNameParams(appDefault.getUserkey(),
                        appDefault.getUserid(), String.valueOf(chatRoomInfo.roomid), roomname))
                .compose(new ThreadTransformer<BasicResult>())
                .subscribe(new Consumer<BasicResult>() {
                    @Override
                    public void accept(BasicResult result) throws Exception {
                        if (result.code == 0) {
                            chatRoomInfo.roomname = roomname;
                            setResult(RESULT_OK, new Intent().putExtra("chatRoomInfo", chatRoomInfo));
                            finish();
                        } else {
                            PromptUtil.toast(EditChatRoomNameActivity.this, getString(R.string.set_fail));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        PromptUtil.toast(EditChatRoomNameActivity.this, getString(R.string.set_fail));
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }
}
