package com.obdevex.kids.ui.groupchatsettings;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.request.QuerySilenceParams;
import com.obdevex.kids.network.request.QueryUserDistrubParams;
import com.obdevex.kids.network.request.UpdateUserDistrubParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.QuerySilenceResult;
import com.obdevex.kids.network.response.QueryUserDistrubResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.TerminalDefault;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.androidannotations.annotations.EBean;

/**
 * 家庭群设置的数据：免打扰（存在服务器，推送按本地的标记决定是否通知）和上课禁用时段
 */
@EBean
public class SettingsModelImp extends SimpleModel implements SettingsModel {

    private final String userid;
    private final String userkey;

    public SettingsModelImp() {
        AppDefault appDefault = new AppDefault();
        userid = appDefault.getUserid();
        userkey = appDefault.getUserkey();
    }

    @Override
    public Observable<Boolean> isDistrub(final Terminal terminal) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                QueryUserDistrubResult result = MyApplication.getInstance().getNetworkClient().socketBlockingRequest(
                        QueryUserDistrubResult.class, new QueryUserDistrubParams(userid, userkey, terminal.terminalid));
                return result != null && result.code == 0 && result.result != null && result.result.isdisturb == 1;
            }
        }).compose(new ThreadTransformer<Boolean>());
    }

    @Override
    public Observable<BasicResult> updateDistrub(final boolean isDistrub, final Terminal terminal) {
        return MyApplication.getInstance().getNetworkClient()
                .socketRequest(BasicResult.class, new UpdateUserDistrubParams(userid, userkey, terminal.terminalid, isDistrub ? 1 : 0))
                .doOnNext(new Consumer<BasicResult>() {
                    @Override
                    public void accept(BasicResult result) throws Exception {
                        if (result.code == 0) {
                            terminal.groupIsDistrub = isDistrub ? 1 : 0;
                            new TerminalDefault(terminal.terminalid).setGroupIsDistrub(isDistrub);
                        }
                    }
                })
                .compose(new ThreadTransformer<BasicResult>());
    }

    @Override
    public Observable<List<QuerySilenceResult.Data>> getSilentTime(Terminal terminal) {
        return MyApplication.getInstance().getNetworkClient()
                .socketRequest(QuerySilenceResult.class, new QuerySilenceParams(userkey, terminal.terminalid))
                .map(new Function<QuerySilenceResult, List<QuerySilenceResult.Data>>() {
                    @Override
                    public List<QuerySilenceResult.Data> apply(QuerySilenceResult result) throws Exception {
                        return result.code == 0 && result.result != null ? result.result : new ArrayList<QuerySilenceResult.Data>();
                    }
                })
                .compose(new ThreadTransformer<List<QuerySilenceResult.Data>>());
    }
}
