package com.obdevex.kids.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 页面基类：布局来自视图代理，生命周期同时转给视图代理和数据模型
 */
public abstract class BaseActivity extends ThemedActivity {

    public abstract ViewDelegate getViewDelegate();

    public abstract Model getModel();

    /** 退出登录（MySettingViewDelegateImp）发出 com.obdevex.kids.exit.app.action 时关掉页面 */
    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AA 生成的子类在 setContentView 之后注入控件并调用 @AfterViews
        setContentView(getViewDelegate().getLayoutId());
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver, new IntentFilter("com.obdevex.kids.exit.app.action"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        getViewDelegate().onStart();
        getModel().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getViewDelegate().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getViewDelegate().onStop();
        getModel().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
        getViewDelegate().onDestroy();
        getModel().onDestroy();
    }
}
