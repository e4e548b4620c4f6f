package com.obdevex.kids.ui.contest;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.request.QueryGameBSParams;
import com.obdevex.kids.network.request.QueryGameHistoryParams;
import com.obdevex.kids.network.request.QueryStepDayListParams;
import com.obdevex.kids.network.request.SaveGameBMParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.QueryGameBSResult;
import com.obdevex.kids.network.response.QueryGameHistoryResult;
import com.obdevex.kids.network.response.QueryStepDayListResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class ContestModelImp extends SimpleModel implements ContestModel {

    @Override
    public Observable<QueryGameBSResult.Result> queryGameBS(final Terminal terminal) {
        // 当前比赛（querygamebshandler）；只发出成功的结果
        return Observable.create(new ObservableOnSubscribe<QueryGameBSResult.Result>() {
            @Override
            public void subscribe(ObservableEmitter<QueryGameBSResult.Result> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                QueryGameBSResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequest(QueryGameBSResult.class, new QueryGameBSParams(appDefault.getUserkey(), appDefault.getUserid(), terminal.terminalid));
                if (result != null && result.code == 0 && result.result != null && !e.isDisposed()) {
                    e.onNext(result.result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<QueryGameBSResult.Result>());
    }

    @Override
    public Observable<List<QueryGameBSResult.Result>> queryGameHistory(final Terminal terminal) {
        // 往期比赛（querygamebsrestlthandler）
        return Observable.create(new ObservableOnSubscribe<List<QueryGameBSResult.Result>>() {
            @Override
            public void subscribe(ObservableEmitter<List<QueryGameBSResult.Result>> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                QueryGameHistoryResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequest(QueryGameHistoryResult.class, new QueryGameHistoryParams(appDefault.getUserkey(), appDefault.getUserid(), terminal.terminalid));
                if (result != null && result.code == 0 && result.result != null && !e.isDisposed()) {
                    e.onNext(result.result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<List<QueryGameBSResult.Result>>());
    }

    @Override
    public Observable<Boolean> saveGameBM(final Terminal terminal) {
        // 报名（savegamebmhandler）
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                AppDefault appDefault = new AppDefault();
                BasicResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequest(BasicResult.class, new SaveGameBMParams(appDefault.getUserkey(), appDefault.getUserid(), terminal.terminalid));
                if (!e.isDisposed()) {
                    e.onNext(result != null && result.code == 0);
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<Boolean>());
    }

    @Override
    public Observable<List<QueryStepDayListResult.Data>> queryStepDayList(final Terminal terminal, final String begintime, final String endtime) {
        // 每天的步数（querystepdaylist）
        return Observable.create(new ObservableOnSubscribe<List<QueryStepDayListResult.Data>>() {
            @Override
            public void subscribe(ObservableEmitter<List<QueryStepDayListResult.Data>> e) throws Exception {
                QueryStepDayListResult result = MyApplication.getInstance().getNetworkClient()
                        .socketBlockingRequest(QueryStepDayListResult.class, new QueryStepDayListParams(new AppDefault().getUserkey(), terminal.terminalid, begintime, endtime));
                if (result != null && result.code == 0 && result.result != null && !e.isDisposed()) {
                    e.onNext(result.result);
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<List<QueryStepDayListResult.Data>>());
    }
}
