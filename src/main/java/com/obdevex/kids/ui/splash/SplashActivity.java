package com.obdevex.kids.ui.splash;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.ui.home.HomeActivity_;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 启动页：已登录直接进首页，否则显示登录表单
 */
@EActivity(R.layout.activity_splash)
public class SplashActivity extends ThemedActivity {

    @ViewById(R.id.login_form)
    View loginForm;

    @ViewById(R.id.username)
    EditText username;

    @ViewById(R.id.password)
    EditText password;

    @ViewById(R.id.country)
    EditText country;

    @ViewById(R.id.login_message)
    TextView loginMessage;

    @AfterViews
    void afterViews() {
        String userid = new AppDefault().getUserid();
        // 与 LoadTerminalList 一致：空 userid 和 f13f8764a3c430d1 都算未登录
        if (!TextUtils.isEmpty(userid) && !"f13f8764a3c430d1".equals(userid)) {
            startHome();
            return;
        }
        loginForm.setVisibility(View.VISIBLE);
    }

    private Disposable login;

    @Click(R.id.login)
    void login() {
        loginMessage.setText(null);
        showProgress();
        login = new AuthService().eiotAuth(username.getText().toString().trim(), password.getText().toString(),
                country.getText().toString().trim(), false)
                .compose(new ThreadTransformer<Boolean>())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        hideProgress();
                        if (success) {
                            startHome();
                        } else {
                            loginMessage.setText(R.string.login_failed);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgress();
                        loginMessage.setText(R.string.login_network_error);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (login != null) {
            login.dispose();
        }
    }

    private void startHome() {
        startActivity(new Intent(this, HomeActivity_.class));
        finish();
    }
}
