package com.obdevex.kids.base;

import android.os.Bundle;

/**
 * 页面基类：布局来自视图代理，生命周期同时转给视图代理和数据模型
 */
public abstract class BaseActivity extends ThemedActivity {

    public abstract ViewDelegate getViewDelegate();

    public abstract Model getModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AA 生成的子类在 setContentView 之后注入控件并调用 @AfterViews
        setContentView(getViewDelegate().getLayoutId());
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
        getViewDelegate().onDestroy();
        getModel().onDestroy();
    }
}
