/*
 * Implements the history model by wrapping blocking socket requests in Observables, each passed
 * through ThreadTransformer. Each stream emits at most one result, only for a non-null response
 * with code 0, and then completes. Any other response completes empty, and an exception from the
 * request reaches the subscriber as onError. Credentials are read from AppDefault afresh on every
 * subscription.
 */
package com.obdevex.kids.ui.history;

import android.text.TextUtils;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.CalculateV6Params;
import com.obdevex.kids.network.request.RequestBrowserHistoryParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.BrowserHistoryResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;
import com.obdevex.kids.utils.UserDefault;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.androidannotations.annotations.EBean;

@EBean
public class ScanHistoryModelImp extends SimpleModel implements ScanHistoryModel {
    /**
     * refreshUser fills these fields. Only calculateClickNumV6 reads userid and userkey;
     * getBrowserHistory reads AppDefault into locals instead.
     */
    private UserDefault userDefault;
    private AppDefault appDefault;
    private String userid;
    private String userkey;

    @Override
    public Observable<BrowserHistoryResult> getBrowserHistory(final int page, final int rows) {
        return Observable.create(new ObservableOnSubscribe<BrowserHistoryResult>() {
            @Override
            public void subscribe(ObservableEmitter<BrowserHistoryResult> e) throws Exception {
                NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
                AppDefault appDefault = new AppDefault();
                // page and rows go over the wire as strings, for example "1" and "20".
                BrowserHistoryResult result = networkClient
                        .socketBlockingRequestAD(BrowserHistoryResult.class, new RequestBrowserHistoryParams(appDefault.getUserid(), appDefault.getUserkey(), String.valueOf(page), String.valueOf(rows)));
                // The disposal check prevents emitting to a subscriber that has already gone away.
                if (result != null && result.code == 0 && !e.isDisposed()) {
                    e.onNext(result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<BrowserHistoryResult>());
    }

    @Override
    public Observable<BasicResult> calculateClickNumV6(final String contentid) {
        return Observable.create(new ObservableOnSubscribe<BasicResult>() {
            @Override
            public void subscribe(ObservableEmitter<BasicResult> e) throws Exception {
                // Reloading the user before each request picks up a changed login. With an empty
                // userid, the stream completes without sending anything.
                refreshUser();
                if (TextUtils.isEmpty(userid)) {
                    if (!e.isDisposed()) {
                        e.onComplete();
                    }
                    return;
                }

                BasicResult result = MyApplication.getInstance()
                        .getNetworkClient()
                        .socketBlockingRequestAD(BasicResult.class, new CalculateV6Params(userid, userkey, contentid));
                if (result != null && result.code == 0 && !e.isDisposed()) {
                    e.onNext(result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<BasicResult>());
    }


    /**
     * Replaces all four fields from the currently stored user id and key.
     */
    public void refreshUser() {
        appDefault = new AppDefault();
        userid = appDefault.getUserid();
        userkey = appDefault.getUserkey();
        userDefault = new UserDefault(userid);
    }
}
