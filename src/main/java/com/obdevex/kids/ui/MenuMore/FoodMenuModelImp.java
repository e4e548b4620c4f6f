/*
 * Model that wraps two network requests in Observables. Each reads the shared network client from
 * the application and builds a params object with the stored user id and key. It emits the
 * response only when that is non-null with code 0, then completes either way, so a failed response
 * gives an empty stream instead of an item. The user credentials are read once, when the bean is
 * constructed.
 */
package com.obdevex.kids.ui.MenuMore;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.CalculateDearParams;
import com.obdevex.kids.network.request.MenuListParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.MenuListResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.androidannotations.annotations.EBean;

@EBean
public class FoodMenuModelImp extends SimpleModel implements FoodMenuModel{
    private String userid;
    private String userkey;

    /**
     * The values are read once here; later requests reuse these fields rather than reading
     * AppDefault again.
     */
    public FoodMenuModelImp(){
        AppDefault appDefault = new AppDefault();
        userid = appDefault.getUserid();
        userkey = appDefault.getUserkey();
    }

    @Override
    public Observable<MenuListResult> getMenuList() {
        return Observable.create(new ObservableOnSubscribe<MenuListResult>() {
            @Override
            public void subscribe(ObservableEmitter<MenuListResult> emitter) throws Exception {
                NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
                MenuListParams params = new MenuListParams(userid,userkey,"1002");
                MenuListResult result = networkClient.socketBlockingRequestAD(MenuListResult.class, params);
                // A null result or nonzero code produces no onNext. The isDisposed checks skip
                // emitting once the subscriber has cancelled.
                if (result != null && result.code == 0) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(result);
                    }
                }
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        }).compose(new ThreadTransformer<MenuListResult>());
    }

    @Override
    public Observable<BasicResult> calculateDearClickNum( final String statusType,final String type, final String productID) {
        return Observable.create(new ObservableOnSubscribe<BasicResult>() {
            @Override
            public void subscribe(ObservableEmitter<BasicResult> emitter) throws Exception {
                NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
                // statusType, type and productID are passed through unchanged; the delegate sends
                // "1" and "2" along with the clicked product id.
                CalculateDearParams params = new CalculateDearParams(userid,userkey,statusType,type,productID);
                BasicResult result = networkClient.socketBlockingRequestAD(BasicResult.class, params);
                if (result != null && result.code == 0) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(result);
                    }
                }
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        }).compose(new ThreadTransformer<BasicResult>());
    }
}
