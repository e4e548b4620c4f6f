package com.obdevex.kids.ui.my_personalinfo;

import android.view.View;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.view.Title;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

@EBean
public class My_personalInfoViewDelegateImp extends SimpleViewDelegate implements My_personalInfoViewDelegate {

    @RootContext
    BaseActivity context;

    @ViewById(R.id.title)
    Title title;

    private final PublishSubject<GetUserInfoResult> updateUserInfoSubject = PublishSubject.create();
    private final PublishSubject<String[]> updatePhoneSubject = PublishSubject.create();

    @Override
    public int getLayoutId() {
        return R.layout.activity_title_page;
    }

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.my_personal_info);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void setUserInfo(GetUserInfoResult userInfo) {
    }

    @Override
    public Observable<GetUserInfoResult> updateUserInfo() {
        return updateUserInfoSubject;
    }

    @Override
    public Observable<String[]> updatePhoneNumber() {
        return updatePhoneSubject;
    }

    @Override
    public void onBackPressed() {
        context.finish();
    }
}
