package com.obdevex.kids.ui.my_personalinfo;

import android.view.View;
import android.widget.EditText;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.view.Title;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

/**
 * 个人信息：昵称（保存后关闭页面）和关联的手机（区号、号码）
 */
@EBean
public class My_personalInfoViewDelegateImp extends SimpleViewDelegate implements My_personalInfoViewDelegate {

    @RootContext
    BaseActivity context;

    @ViewById(R.id.title)
    Title title;
    @ViewById
    EditText name_et;
    @ViewById
    EditText areacode_et;
    @ViewById
    EditText phone_et;

    private final PublishSubject<GetUserInfoResult> updateUserInfoSubject = PublishSubject.create();
    private final PublishSubject<String[]> updatePhoneSubject = PublishSubject.create();
    private GetUserInfoResult userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_personal_info;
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
        this.userInfo = userInfo == null ? new GetUserInfoResult() : userInfo;
        name_et.setText(this.userInfo.name);
        areacode_et.setText(this.userInfo.areacode);
        phone_et.setText(this.userInfo.phone);
    }

    @Click(R.id.save_btn)
    void save() {
        String name = name_et.getText().toString().trim();
        GetUserInfoResult changed = new GetUserInfoResult();
        changed.code = userInfo.code;
        changed.name = name;
        changed.areacode = userInfo.areacode;
        changed.phone = userInfo.phone;
        updateUserInfoSubject.onNext(changed);
    }

    @Click(R.id.save_phone_btn)
    void savePhone() {
        String phone = phone_et.getText().toString().trim();
        userInfo.areacode = areacode_et.getText().toString().trim();
        userInfo.phone = phone;
        updatePhoneSubject.onNext(new String[]{userInfo.areacode, phone});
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
