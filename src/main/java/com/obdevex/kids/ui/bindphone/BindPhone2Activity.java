package com.obdevex.kids.ui.bindphone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;
import com.obdevex.kids.utils.UserDefault;
import com.obdevex.kids.view.Title;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 已绑定的手机号（“我的”页进入，extra phonenum）：显示绑定的号码，可换成新号码（AuthService.wxRegist，loginotherupdate）
 */
@EActivity(R.layout.activity_bind_phone2)
public class BindPhone2Activity extends ThemedActivity {

    @Extra("phonenum")
    String phonenum;

    @ViewById(R.id.title)
    Title title;
    @ViewById(R.id.phone_num_tv)
    TextView phone_num_tv;
    @ViewById(R.id.country)
    EditText country;
    @ViewById(R.id.phone)
    EditText phone;
    @ViewById(R.id.bind_message)
    TextView bind_message;

    Disposable disposable;

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.bind_phone);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        phone_num_tv.setText(phonenum);
    }

    @Click(R.id.bind)
    void change() {
        AppDefault appDefault = new AppDefault();
        UserDefault userDefault = new UserDefault(appDefault.getUserid());
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = new AuthService().wxRegist(userDefault.getLoginPassword(), appDefault.getWXNickName(), 1,
                phone.getText().toString().trim(), country.getText().toString().trim())
                .compose(new ThreadTransformer<Boolean>())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        if (success) {
                            EventBus.getDefault().post(Event.WX_UPDATE_SUCCESS);
                            finish();
                        } else {
                            bind_message.setText(R.string.bind_phone_fail);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        bind_message.setText(R.string.login_network_error);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
