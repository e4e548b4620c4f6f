package com.obdevex.kids.ui.bindphone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.ThemedActivity;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.network.request.GetValidCodeParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;
import com.obdevex.kids.utils.UserDefault;
import com.obdevex.kids.view.Title;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 绑定手机号（微信登录、还没有手机号的账号，“我的”页进入）：短信验证码（getvalidcode）发到手机，
 * 再用手机号和验证码把微信账号绑上（AuthService.bindOldAccount，binduserrelationset）
 */
@EActivity(R.layout.activity_bind_phone)
public class BindPhoneActivity extends ThemedActivity {

    @ViewById(R.id.title)
    Title title;
    @ViewById(R.id.country)
    EditText country;
    @ViewById(R.id.phone)
    EditText phone;
    @ViewById(R.id.valid_code)
    EditText valid_code;
    @ViewById(R.id.bind_message)
    TextView bind_message;

    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.bind_phone);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Click(R.id.get_code)
    void getCode() {
        compositeDisposable.add(MyApplication.getInstance().getNetworkClient()
                .socketRequest(BasicResult.class, new GetValidCodeParams(phone.getText().toString().trim(), country.getText().toString().trim()))
                .compose(new ThreadTransformer<BasicResult>())
                .subscribe(new Consumer<BasicResult>() {
                    @Override
                    public void accept(BasicResult result) throws Exception {
                        bind_message.setText(result.code == 0 ? R.string.valid_code_sent : R.string.valid_code_fail);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        bind_message.setText(R.string.login_network_error);
                    }
                }));
    }

    @Click(R.id.bind)
    void bind() {
        AppDefault appDefault = new AppDefault();
        UserDefault userDefault = new UserDefault(appDefault.getUserid());
        compositeDisposable.add(new AuthService().bindOldAccount(appDefault.getUserkey(), appDefault.getUserid(), userDefault.getLoginPassword(),
                phone.getText().toString().trim(), country.getText().toString().trim(), valid_code.getText().toString().trim())
                .compose(new ThreadTransformer<Boolean>())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        if (success) {
                            EventBus.getDefault().post(Event.WX_BIND_SUCCESS);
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
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }
}
