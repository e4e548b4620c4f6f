package com.obdevex.kids.ui.grouproomcourse;

import android.view.View;
import android.widget.EditText;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.utils.OpenBannerUrlUtil;
import com.obdevex.kids.view.Title;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

/**
 * 课程横幅的名称和链接（网页），点保存时写进 chatRoomInfo 发出
 */
@EBean
public class GroupRoomCourseViewDelegateImp extends SimpleViewDelegate implements GroupRoomCourseViewDelegate {
    @RootContext
    BaseActivity context;
    @ViewById(R.id.title)
    Title title;
    @ViewById(R.id.course_title_et)
    EditText course_title_et;
    @ViewById(R.id.course_url_et)
    EditText course_url_et;

    private JoinChatRoomResult.Result chatRoomInfo;
    private PublishSubject<JoinChatRoomResult.Result> updataUrl = PublishSubject.create();

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_room_course;
    }

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.chat_room_course);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        title.setRightText(R.string.save_picture, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRoomInfo.bannertitle = course_title_et.getText().toString().trim();
                chatRoomInfo.bannerurl = course_url_et.getText().toString().trim();
                chatRoomInfo.advertype = OpenBannerUrlUtil.TYPE_H5;
                updataUrl.onNext(chatRoomInfo);
            }
        });
    }

    @Override
    public void setChatRoomInfo(JoinChatRoomResult.Result chatRoomInfo) {
        this.chatRoomInfo = chatRoomInfo;
        course_title_et.setText(chatRoomInfo.bannertitle);
        course_url_et.setText(chatRoomInfo.bannerurl);
    }

    @Override
    public Observable<JoinChatRoomResult.Result> updataUrl() {
        return updataUrl;
    }
}
