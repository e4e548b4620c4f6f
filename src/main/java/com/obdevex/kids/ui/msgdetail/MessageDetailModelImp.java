package com.obdevex.kids.ui.msgdetail;

import android.location.Address;
import android.location.Geocoder;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.request.FencingListParams;
import com.obdevex.kids.network.response.FencingListResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * 消息位置的地址（系统的地理编码，查不到时显示经纬度）和消息所属的围栏（getfencinglist）
 */
@EBean
public class MessageDetailModelImp extends SimpleModel implements MessageDetailModel {

    @Override
    public Observable<String> getAddress(final double lat, final double lng) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                List<Address> list = null;
                try {
                    list = new Geocoder(MyApplication.getInstance()).getFromLocation(lat, lng, 1);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                e.onNext(list != null && !list.isEmpty() ? list.get(0).getAddressLine(0) : lat + "," + lng);
                e.onComplete();
            }
        }).compose(new ThreadTransformer<String>());
    }

    @Override
    public Observable<FencingListResult.Data> getFencing(final String terminalid, final String fencingid) {
        return Observable.create(new ObservableOnSubscribe<FencingListResult.Data>() {
            @Override
            public void subscribe(ObservableEmitter<FencingListResult.Data> e) throws Exception {
                FencingListResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequest(FencingListResult.class, new FencingListParams(new AppDefault().getUserkey(), terminalid));
                if (result != null && result.code == 0 && result.result != null) {
                    for (FencingListResult.Data data : result.result) {
                        if (fencingid.equals(data.fencingid)) {
                            e.onNext(data);
                        }
                    }
                }
                e.onComplete();
            }
        }).compose(new ThreadTransformer<FencingListResult.Data>());
    }
}
