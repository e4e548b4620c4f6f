package com.obdevex.kids.ui.home;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.PushManager;
import com.obdevex.kids.utils.Logger;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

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
        // 登录后进入首页时开始接收推送（退出登录时 PushManager.stop）
        PushManager.start();
        compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(model.getTerminals().subscribe(new Consumer<List<Terminal>>() {
            @Override
            public void accept(List<Terminal> terminals) throws Exception {
                viewDelegate.setTerminals(terminals);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.i("load terminals failed: " + throwable);
            }
        }));
        EventBus.getDefault().register(this);
    }

    /**
     * 积分任务（NormalTaskFragment）要首页切到商城页（浏览商铺）或亲子页（我的关注）
     */
    public void onEventMainThread(Event event) {
        switch (event) {
            case SELECT_STORE_FRAGMENT:
                viewDelegate.changeFragment(HomeViewDelegateImp.STORE_FRAGMENT);
                break;
            case SELECT_DEAR_FRAGMENT:
                viewDelegate.selectDearFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 返回键由视图代理处理：先交给当前标签页，再连按两次退出
        viewDelegate.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        compositeDisposable.dispose();
    }
}
