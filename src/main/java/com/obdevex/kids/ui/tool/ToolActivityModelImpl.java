package com.obdevex.kids.ui.tool;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.request.DeleteTerminalParams;
import com.obdevex.kids.network.request.ResetParams;
import com.obdevex.kids.network.request.ResetWatchParams;
import com.obdevex.kids.network.request.SearchParams;
import com.obdevex.kids.network.request.ShutDownParams;
import com.obdevex.kids.network.request.SyncTimeParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.androidannotations.annotations.EBean;

@EBean
public class ToolActivityModelImpl extends SimpleModel implements ToolActivityModel {

    @Override
    public Observable<Boolean> doAction(Terminal terminal, int actionId) {
        AppDefault appDefault = new AppDefault();
        String userkey = appDefault.getUserkey();
        String userid = appDefault.getUserid();
        Object params;
        switch (actionId) {
            case 1:
                params = new ResetWatchParams(userkey, userid, terminal.terminalid);
                break;
            case 2:
                params = new SearchParams(userkey, userid, terminal.terminalid);
                break;
            case 3:
                params = new DeleteTerminalParams(userkey, userid, terminal.terminalid);
                break;
            case 4:
                params = new ResetParams(userkey, userid, terminal.terminalid);
                break;
            default:
                params = new ShutDownParams(userkey, userid, terminal.terminalid);
                break;
        }
        return send(params);
    }

    @Override
    public Observable<Boolean> shutDown(Terminal terminal, String startTime) {
        // 先让手表和服务器对时，再关机并带上开机时间
        AppDefault appDefault = new AppDefault();
        return send(new SyncTimeParams(appDefault.getUserkey(), appDefault.getUserid(), terminal.terminalid),
                new ShutDownParams(appDefault.getUserkey(), appDefault.getUserid(), terminal.terminalid, startTime));
    }

    private Observable<Boolean> send(final Object... params) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                boolean ok = true;
                for (Object p : params) {
                    BasicResult result = MyApplication.getInstance().getNetworkClient().socketBlockingRequest(BasicResult.class, p);
                    ok = ok && result != null && result.code == 0;
                }
                if (!e.isDisposed()) {
                    e.onNext(ok);
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<Boolean>());
    }
}
