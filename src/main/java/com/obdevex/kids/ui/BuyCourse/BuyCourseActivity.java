/*
 * Activity for the course-purchase screen. It asks the model for two purchase-info lists, one
 * after the other, and hands each to the view delegate, which uses both to decide whether to show
 * the purchased-courses entry. Both subscriptions are held in one CompositeDisposable that
 * onDestroy disposes. An analytics event is logged once the views are ready.
 */
package com.obdevex.kids.ui.BuyCourse;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.network.response.VipBuyInfoResult;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public class BuyCourseActivity extends BaseActivity{
    @Bean(BuyCourseModelImp.class)
    BuyCourseModel model;
    @Bean(BuyCourseViewDelegateImp.class)
    BuyCourseViewDelegate viewDelegate;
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
        compositeDisposable = new CompositeDisposable();
        // The second request starts only inside the first result handler, so the delegate gets the
        // "1004" list before the "1006" list. Its setData counts calls and relies on that order.
        Disposable disposable = model.getBuyInfoData("1004").subscribe(new Consumer<List<VipBuyInfoResult.Result>>() {
            @Override
            public void accept(List<VipBuyInfoResult.Result> results) throws Exception {
                viewDelegate.setData(results);
                Disposable disposable1=model.getBuyInfoData("1006").subscribe(new Consumer<List<VipBuyInfoResult.Result>>() {
                    @Override
                    public void accept(List<VipBuyInfoResult.Result> results) throws Exception {
                        viewDelegate.setData(results);
                    }
                });
                // The inner subscription goes into the same container so that onDestroy cancels it
                // too.
                compositeDisposable.add(disposable1);
            }
        });

        compositeDisposable.add(disposable);

        MobclickAgent.onEvent(this,"buyCourseActivity");
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before afterViews has created the container.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }

}
