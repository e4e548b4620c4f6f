package com.obdevex.kids.ui.home;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;

import io.reactivex.disposables.CompositeDisposable;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * 首页：五个标签页，标签页共用这里的视图代理和数据模型
 */
@EActivity
public class HomeActivity extends BaseActivity {

    @Bean(HomeViewDelegateImp.class)
    HomeViewDelegate viewDelegate;

    @Bean(HomeModelImp.class)
    HomeModel model;

    CompositeDisposable compositeDisposable;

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
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onBackPressed() {
        // 返回键由视图代理处理：先交给当前标签页，再连按两次退出
        viewDelegate.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }
}
