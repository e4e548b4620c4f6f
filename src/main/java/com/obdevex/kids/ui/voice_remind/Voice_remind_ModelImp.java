package com.obdevex.kids.ui.voice_remind;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.DeleteVoiceScheduleParams;
import com.obdevex.kids.network.request.VoiceScheduleListParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.VoiceScheduleListResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import org.androidannotations.annotations.EBean;

@EBean
public class Voice_remind_ModelImp extends SimpleModel implements Voice_remind_Model {

    private final AppDefault appDefault = new AppDefault();

    @Override
    public Observable<List<VoiceScheduleListResult.Data>> getData(Terminal terminal) {
        return MyApplication.getInstance().getNetworkClient().socketRequest(VoiceScheduleListResult.class,
                new VoiceScheduleListParams(appDefault.getUserid(), appDefault.getUserkey(), terminal.terminalid))
                .map(new Function<VoiceScheduleListResult, List<VoiceScheduleListResult.Data>>() {
                    @Override
                    public List<VoiceScheduleListResult.Data> apply(VoiceScheduleListResult result) throws Exception {
                        return result.result == null ? new ArrayList<VoiceScheduleListResult.Data>() : result.result;
                    }
                })
                .compose(new ThreadTransformer<List<VoiceScheduleListResult.Data>>());
    }

    @Override
    public Observable<BasicResult> delete(VoiceScheduleListResult.Data data, Terminal terminal) {
        return MyApplication.getInstance().getNetworkClient().socketRequest(BasicResult.class,
                new DeleteVoiceScheduleParams(appDefault.getUserid(), appDefault.getUserkey(), terminal.terminalid, data.warninfoid))
                .compose(new ThreadTransformer<BasicResult>());
    }

    @Override
    public Observable<BasicResult> clean(final List<VoiceScheduleListResult.Data> datas, final Terminal terminal) {
        return Observable.create(new ObservableOnSubscribe<BasicResult>() {
            @Override
            public void subscribe(ObservableEmitter<BasicResult> e) throws Exception {
                NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
                BasicResult answer = new BasicResult();
                answer.code = 0;
                for (VoiceScheduleListResult.Data data : datas) {
                    BasicResult result = networkClient.socketBlockingRequest(BasicResult.class,
                            new DeleteVoiceScheduleParams(appDefault.getUserid(), appDefault.getUserkey(), terminal.terminalid, data.warninfoid));
                    if (result == null || result.code != 0) {
                        answer.code = result == null ? -1 : result.code;
                        break;
                    }
                }
                if (!e.isDisposed()) {
                    e.onNext(answer);
                    e.onComplete();
                }
            }
        }).compose(new ThreadTransformer<BasicResult>());
    }
}
