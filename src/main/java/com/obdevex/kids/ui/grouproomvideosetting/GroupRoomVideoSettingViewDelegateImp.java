/*
 * Drives the edit screen: a link field, a picture slot with a delete icon, and finish and cancel
 * buttons. One room-info object, stored by setChatRoomInfo, is mutated by every step here and
 * later by the model. Choosing a picture goes through the host activity's picker, and the result
 * returns via onActivityResult, which stores a compressed copy's path. Finish copies the trimmed
 * link into the object and emits it on a subject the activity listens to.
 */
package com.obdevex.kids.ui.grouproomvideosetting;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.ui.pickphoto.PickPhotoActivity;
import com.obdevex.kids.ui.pickphoto.PickPhotoActivity_;
import com.obdevex.kids.utils.BitmapUtil;
import com.obdevex.kids.utils.IOUtil;
import com.obdevex.kids.utils.ImageUris;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.PromptUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

@EBean
public class GroupRoomVideoSettingViewDelegateImp extends SimpleViewDelegate implements GroupRoomVideoSettingViewDelegate, View.OnClickListener {
    /**
     * A PublishSubject only delivers to current subscribers and never completes here, so the
     * activity's subscription outlives failures.
     */
    private PublishSubject<JoinChatRoomResult.Result> updata = PublishSubject.create();
    @RootContext
    BaseActivity context;
    @ViewById(R.id.cancel_tv)
    TextView cancel_tv;
    @ViewById(R.id.right_btn)
    TextView right_btn;
    @ViewById(R.id.pick_photo)
    SimpleDraweeView pick_photo;
    @ViewById(R.id.group_chat_law_et)
    EditText group_chat_law_et;
    @ViewById(R.id.delete_icon)
    ImageView delete_icon;

    JoinChatRoomResult.Result chatRoomInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_room_set_video;
    }

    @Override
    public void onDestroy() {
        context = null;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @AfterViews
    void afterViews() {
        cancel_tv.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        pick_photo.setOnClickListener(this);
        delete_icon.setOnClickListener(this);
        right_btn.setText(context.getString(R.string.finish));
        right_btn.setTextColor(context.getResources().getColor(R.color.white));
        right_btn.setBackground(context.getResources().getDrawable(R.drawable.group_room_law_right_bg));
        // Must follow setOnClickListener, which makes the view clickable again; finish stays
        // disabled until the field first changes.
        right_btn.setClickable(false);
        group_chat_law_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any change enables finish, including the setText in setChatRoomInfo, so a room
                // that already has a link starts with finish enabled.
                right_btn.setClickable(true);
                right_btn.setTextColor(context.getResources().getColor(R.color.white));
                right_btn.setBackground(context.getResources().getDrawable(R.drawable.group_room_law_complete_bg));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public Observable<JoinChatRoomResult.Result> updataVedeoUrl() {
        return updata;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker must return SINGLE_PICK_OK, and data is read without a null check.
        if (requestCode == GroupRoomVideoSettingActivity.REQUEST_CODE && resultCode == PickPhotoActivity.SINGLE_PICK_OK) {
            String path = data.getStringExtra("photo_path");
            // The compressed copy gets a fresh name from the current millis, such as "123.jpg". As
            // an existing local file, it is what the model later uploads.
            String newPath = IOUtil.randomFilePath(System.currentTimeMillis() + ".jpg");
            BitmapUtil.compress(path, newPath);
            Logger.i("newPath=" + newPath);
            chatRoomInfo.videopicurl = newPath;
            setChatRoomInfo(chatRoomInfo);
        }
    }

    @Override
    public void setChatRoomInfo(JoinChatRoomResult.Result chatRoomInfo) {
        this.chatRoomInfo = chatRoomInfo;
        String videourl = chatRoomInfo.videourl;
        // An empty link leaves whatever the field already holds.
        if (!TextUtils.isEmpty(videourl)) {
            group_chat_law_et.setText(videourl);
            group_chat_law_et.setSelection(videourl.length());
        }
        if (TextUtils.isEmpty(chatRoomInfo.videopicurl)) {
            pick_photo.setImageURI(ImageUris.getResUri(R.drawable.pick_photo));
            delete_icon.setVisibility(View.GONE);
        } else {
            // Paths containing "http" are loaded as remote URLs; anything else is wrapped as a
            // local file URI.
            if (chatRoomInfo.videopicurl.contains("http")) {
                pick_photo.setImageURI(chatRoomInfo.videopicurl);
            } else {
                pick_photo.setImageURI(ImageUris.getFileUri(chatRoomInfo.videopicurl));
            }
            delete_icon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                chatRoomInfo.videourl = group_chat_law_et.getText().toString().trim();
                // Submits only when picture and link are both empty, which clears them, or both
                // set. For example, a picture with a link of spaces trims to "" and only shows the
                // toast.
                if (TextUtils.isEmpty(chatRoomInfo.videopicurl) && TextUtils.isEmpty(chatRoomInfo.videourl)) {
                    updata.onNext(chatRoomInfo);
                } else {
                    if (!TextUtils.isEmpty(chatRoomInfo.videopicurl) && !TextUtils.isEmpty(chatRoomInfo.videourl)) {
                        updata.onNext(chatRoomInfo);
                    } else {
                        PromptUtil.toast(context, "必须同时包含图片和链接");
                    }
                }
                break;
            case R.id.pick_photo:
                Intent resIntent = new Intent(context, PickPhotoActivity_.class);
                resIntent.putExtra("show_capture", true);
                resIntent.putExtra("pick_video", false);
                // Started from the host activity, so the result reaches the activity's
                // onActivityResult, which forwards it here.
                context.startActivityForResult(resIntent, GroupRoomVideoSettingActivity.REQUEST_CODE);
                break;
            case R.id.delete_icon:
                // An empty string, not null, so the emptiness checks and the placeholder branch of
                // setChatRoomInfo treat it as no picture.
                chatRoomInfo.videopicurl = "";
                setChatRoomInfo(chatRoomInfo);
                break;
            // Cancel and any other id close the screen without setting a result.
            case R.id.cancel_tv:
            default:
                context.finish();
        }
    }
}
