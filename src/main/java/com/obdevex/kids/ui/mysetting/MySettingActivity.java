package com.obdevex.kids.ui.mysetting;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * 设置：提醒方式、清除地图缓存、关于我们、退出登录，都在视图代理里
 */
@EActivity
public class MySettingActivity extends BaseActivity {

    @Bean(MySettingViewDelegateImp.class)
    MySettingViewDelegate viewDelegate;

    @Bean(MySettingModelImp.class)
    MySettingModel model;

    @Override
    public ViewDelegate getViewDelegate() {
        return viewDelegate;
    }

    @Override
    public Model getModel() {
        return model;
    }
}
