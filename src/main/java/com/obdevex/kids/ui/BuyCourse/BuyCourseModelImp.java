package com.obdevex.kids.ui.BuyCourse;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.request.GoodFutureBuyInfoParams;
import com.obdevex.kids.network.response.VipBuyInfoResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class BuyCourseModelImp extends SimpleModel implements BuyCourseModel {

    @Override
    public Observable<List<VipBuyInfoResult.Result>> getBuyInfoData(final String category) {
        // 某类课程的购买信息（queryproductbuyinfohandler），category 是商品类型；只发出成功的结果
        return Observable.create(new ObservableOnSubscribe<List<VipBuyInfoResult.Result>>() {
            @Override
            public void subscribe(ObservableEmitter<List<VipBuyInfoResult.Result>> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                VipBuyInfoResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequestAD(VipBuyInfoResult.class,
                                new GoodFutureBuyInfoParams(appDefault.getUserid(), appDefault.getUserkey(), category));
                if (result != null && result.code == 0 && result.result != null && !e.isDisposed()) {
                    e.onNext(result.result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<List<VipBuyInfoResult.Result>>());
    }
}
