/*
 * Screen showing VIP purchase info. Once views are bound, it sets the view delegate to type 0 and
 * asks the model for buy info for id "1005". The resulting list goes to the view delegate. The
 * subscription is held in a CompositeDisposable that is disposed in onDestroy.
 */
package com.obdevex.kids.ui.vip.myvip;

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
public class MyVipActivity extends BaseActivity {


    
    CompositeDisposable compositeDisposable;

    @Bean(MyVipViewDelegateImp.class)
    MyVipViewDelegate viewDelegate;

    @Bean(MyVipModelImp.class)
    MyVipModel model;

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
        viewDelegate.setType(0);
        compositeDisposable = new CompositeDisposable();

        Disposable disposable = model.getBuyInfoData("1005")
                .subscribe(new Consumer<List<VipBuyInfoResult.Result>>() {
            @Override
            public void accept(List<VipBuyInfoResult.Result> results) throws Exception {

                // Each list the model emits replaces the data shown by the view delegate.
                viewDelegate.setData(results);
            }
        });
        compositeDisposable.add(disposable);
        /**
         * 友盟统计
         */
        MobclickAgent.onEvent(this, "MyVipActivity");
    }

    @Override
    protected void onDestroy() {
        // compositeDisposable exists only after afterViews has run, so the check covers
        // destruction before that; disposing stops any pending delivery to the view delegate.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }
}
