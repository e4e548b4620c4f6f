package com.obdevex.kids.ui.subscribe;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.request.QueryRemindOpenParams;
import com.obdevex.kids.network.request.SaveRemindOpenParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.QueryRemindOpenResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import org.androidannotations.annotations.EBean;

/**
 * 订阅开关存在服务器上（queryremindopenhandler / saveremindopenhandler），没有存过时全部订阅
 */
@EBean
public class PipiNoticeSubscribeModelImp extends SimpleModel implements PipiNoticeSubscribeModel {

    @Override
    public Observable<int[]> getSubscribeInfo(final String terminalid) {
        return Observable.create(new ObservableOnSubscribe<int[]>() {
            @Override
            public void subscribe(ObservableEmitter<int[]> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                QueryRemindOpenResult result = MyApplication.getInstance().getNetworkClient().socketBlockingRequest(QueryRemindOpenResult.class,
                        new QueryRemindOpenParams(appDefault.getUserkey(), appDefault.getUserid(), terminalid));
                if (result != null && result.code == 0) {
                    QueryRemindOpenResult.Result r = result.result;
                    e.onNext(r == null ? new int[]{1, 1, 1, 1, 1, 1, 1, 1} : new int[]{flag(r.gjyc), flag(r.yctl), flag(r.ddxdd), flag(r.zhtq),
                            flag(r.bsyc), flag(r.ydbs), flag(r.xgyc), flag(r.flhd)});
                }
                e.onComplete();
            }
        }).compose(new ThreadTransformer<int[]>());
    }

    private static int flag(String value) {
        return "1".equals(value) ? 1 : 0;
    }

    @Override
    public Observable<Boolean> saveSubscribeInfo(String terminalid, int[] info) {
        AppDefault appDefault = new AppDefault();
        return MyApplication.getInstance().getNetworkClient().socketRequest(BasicResult.class, new SaveRemindOpenParams(appDefault.getUserkey(),
                appDefault.getUserid(), terminalid, "" + info[0], "" + info[1], "" + info[2], "" + info[3], "" + info[4], "" + info[5], "" + info[6], "" + info[7]))
                .map(new Function<BasicResult, Boolean>() {
                    @Override
                    public Boolean apply(BasicResult result) throws Exception {
                        return result.code == 0;
                    }
                })
                .compose(new ThreadTransformer<Boolean>());
    }
}
