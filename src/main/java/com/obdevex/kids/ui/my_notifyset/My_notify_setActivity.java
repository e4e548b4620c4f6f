package com.obdevex.kids.ui.my_notifyset;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * 消息提醒方式：显示保存的选择，选了就保存
 */
@EActivity
public class My_notify_setActivity extends BaseActivity {

    @Bean(My_notify_setViewDelegateImp.class)
    My_notify_setViewDelegate viewDelegate;

    @Bean(My_notify_setModelImp.class)
    My_notify_setModel model;

    Disposable disposable;

    @Override
    public ViewDelegate getViewDelegate() {
        return viewDelegate;
    }

    @Override
    public Model getModel() {
        return model;
    }

    @AfterViews
    void afterViews() {
        viewDelegate.setNotification(model.getNotification());
        disposable = viewDelegate.onSettingsChange().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer notification) throws Exception {
                model.setNotification(notification);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposable.dispose();
    }
}
