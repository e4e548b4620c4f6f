/*
 * Activity for the menu list screen. It shows progress, fetches the list from the model, and
 * passes it to the view delegate for display. It registers on the default EventBus, so a
 * REFRESH_CLICK_NUM event (posted by the delegate after a click is counted) triggers a fresh
 * fetch. Requests are tracked in a CompositeDisposable; onDestroy unregisters from the bus and
 * disposes them.
 */
package com.obdevex.kids.ui.MenuMore;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.network.response.MenuListResult;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public class FoodMenuActivity extends BaseActivity{
    @Bean(FoodMenuModelImp.class)
    FoodMenuModel model;
    @Bean(FoodMenuViewDelegateImp.class)
    FoodMenuViewDelegate viewDelegate;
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
    void afterViews(){
        // Registration happens before any item can be clicked and post REFRESH_CLICK_NUM.
        // onDestroy undoes it so the bus stops holding this activity.
        EventBus.getDefault().register(this);
        compositeDisposable = new CompositeDisposable();
        // Progress is hidden in the onNext handler, and also when the request stream completes.
        showProgress();
        getMenuList();
        MobclickAgent.onEvent(this,"jiankangshipuzhuye");
    }

    private void getMenuList(){
        // doOnComplete hides progress even when the model emits nothing. That happens when the
        // response is null or has a nonzero code, because the model still completes.
        Disposable disposable = model.getMenuList().doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                hideProgress();
            }
        }).subscribe(new Consumer<MenuListResult>() {
            @Override
            public void accept(MenuListResult menuListResult) throws Exception {
                viewDelegate.setData(menuListResult);
                hideProgress();
            }
        });
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread by its method naming convention. Each refresh event
     * reissues the request without showing progress again.
     */
    public void onEventMainThread(Event message) {
        switch (message) {
            case REFRESH_CLICK_NUM:
                getMenuList();
                break;
            default:
        }
    }

}
