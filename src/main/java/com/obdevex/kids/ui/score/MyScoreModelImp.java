/*
 * Builds cold Observables for the score screens: daily tasks, active tasks, the user's score, a
 * DuiBa URL and the current step score. Each subscription runs one blocking socket request through
 * the application's NetworkClient. It emits the result only when the result is non-null with code
 * 0, and then completes, so a failed or rejected reply yields an empty stream. An exception thrown
 * inside subscribe reaches onError through Observable.create. The userid and userkey fields are
 * loaded from AppDefault at construction and are sent by every request. The two task requests
 * reload them when either is empty, and the other three send them as they stand.
 */
package com.obdevex.kids.ui.score;

import android.text.TextUtils;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.ActiveScoreTaskParams;
import com.obdevex.kids.network.request.CurrentStepScoreParams;
import com.obdevex.kids.network.request.DailyScoreTaskParams;
import com.obdevex.kids.network.request.DuiBaParams;
import com.obdevex.kids.network.request.UserScoreParams;
import com.obdevex.kids.network.response.ActiveScoreTaskResult;
import com.obdevex.kids.network.response.CurrentStepScoreResult;
import com.obdevex.kids.network.response.DailyScoreTaskResult;
import com.obdevex.kids.network.response.DuiBaResult;
import com.obdevex.kids.network.response.UserScoreResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.androidannotations.annotations.EBean;

@EBean
public class MyScoreModelImp extends SimpleModel implements MyScoreModel {

    /**
     * These credentials are shared by every request. The two task methods rewrite them inside
     * subscribe, so a reload there also changes what later getUserScore, getDuiBaUrl and
     * getCurrentStepScore calls send.
     */
    private String userid;
    private String userkey;

    public MyScoreModelImp() {
        // If AppDefault returns empty values at this point, the fields stay empty until a task
        // request reloads them.
        AppDefault appDefault = new AppDefault();
        userid = appDefault.getUserid();
        userkey = appDefault.getUserkey();
    }

    @Override
    public Observable<DailyScoreTaskResult> getDailyScoreTask() {
        return Observable.create(new ObservableOnSubscribe<DailyScoreTaskResult>() {
            @Override
            public void subscribe(ObservableEmitter<DailyScoreTaskResult> e) throws Exception {
                NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
                // Reloading only when a value is empty means credentials stored after construction
                // are picked up lazily, on the first task subscription that finds them missing.
                if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(userkey)) {
                    AppDefault appDefault = new AppDefault();
                    userid = appDefault.getUserid();
                    userkey = appDefault.getUserkey();
                }
                // With no credentials, subscribe completes without an item, so the subscriber
                // only gets onComplete.
                if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(userkey)) {
                    e.onComplete();
                    return;
                }
                // Blocks until the socket reply arrives. Only a code 0 result is emitted, so any
                // other code ends the stream with onComplete alone, and the subscriber never sees
                // the code.
                DailyScoreTaskResult result = networkClient.socketBlockingRequestAD(DailyScoreTaskResult.class, new DailyScoreTaskParams(userid, userkey));
                // isDisposed is checked before each emission, so a subscriber that disposed while
                // the request was blocking receives nothing.
                if (result != null && result.code == 0 && !e.isDisposed()) {
                    e.onNext(result);
                }
                // onComplete is still sent after a failed reply, so every undisposed subscription
                // that does not throw terminates.
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<DailyScoreTaskResult>());
    }

    @Override
    public Observable<ActiveScoreTaskResult> getActiveScoreTask() {
        return Observable.create(new ObservableOnSubscribe<ActiveScoreTaskResult>() {
            @Override
            public void subscribe(ObservableEmitter<ActiveScoreTaskResult> e) throws Exception {
                NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
                if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(userkey)) {
                    AppDefault appDefault = new AppDefault();
                    userid = appDefault.getUserid();
                    userkey = appDefault.getUserkey();
                }
                // Same rule as the daily task stream: missing credentials complete the stream empty.
                if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(userkey)) {
                    e.onComplete();
                    return;
                }
                // Same request pattern as getDailyScoreTask, with ActiveScoreTaskParams built from
                // the shared credentials.
                ActiveScoreTaskResult result = networkClient.socketBlockingRequestAD(ActiveScoreTaskResult.class, new ActiveScoreTaskParams(userid, userkey));
                if (result != null && result.code == 0 && !e.isDisposed()) {
                    e.onNext(result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<ActiveScoreTaskResult>());
    }

    @Override
    public Observable<UserScoreResult> getUserScore() {
        return Observable.create(new ObservableOnSubscribe<UserScoreResult>() {
            @Override
            public void subscribe(ObservableEmitter<UserScoreResult> e) throws Exception {
                // Only userid is checked here, and it is not reloaded. An empty userid leaves the
                // stream empty with onComplete, while an empty userkey is still sent.
                if (TextUtils.isEmpty(userid)) {
                    e.onComplete();
                    return;
                }
                // The client is fetched only after the userid check, so an empty userid makes no
                // network call.
                NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
                UserScoreResult result = networkClient.socketBlockingRequestAD(UserScoreResult.class, new UserScoreParams(userid, userkey));
                if (result != null && result.code == 0 && !e.isDisposed()) {
                    e.onNext(result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<UserScoreResult>());
    }

    @Override
    public Observable<DuiBaResult> getDuiBaUrl(final String redirect) {
        return Observable.create(new ObservableOnSubscribe<DuiBaResult>() {
            @Override
            public void subscribe(ObservableEmitter<DuiBaResult> e) throws Exception {
                NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
                // No credential check or reload happens here; the redirect string is sent with
                // whatever userid and userkey currently hold.
                DuiBaResult result = networkClient.socketBlockingRequestAD(DuiBaResult.class, new DuiBaParams(userid, userkey, redirect));
                if (result != null && result.code == 0 && !e.isDisposed()) {
                    e.onNext(result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<DuiBaResult>());
    }

    @Override
    public Observable<CurrentStepScoreResult> getCurrentStepScore(final String taskid) {
        return Observable.create(new ObservableOnSubscribe<CurrentStepScoreResult>() {
            @Override
            public void subscribe(ObservableEmitter<CurrentStepScoreResult> e) throws Exception {
                NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
                // taskid is sent as given together with the shared credentials, and only a code 0
                // reply is emitted.
                CurrentStepScoreResult result = networkClient.socketBlockingRequestAD(CurrentStepScoreResult.class, new CurrentStepScoreParams(userid,userkey,taskid));
                if (result != null && result.code == 0 && !e.isDisposed()) {
                    e.onNext(result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<CurrentStepScoreResult>());
    }


}
