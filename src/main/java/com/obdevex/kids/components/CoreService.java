package com.obdevex.kids.components;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.obdevex.kids.base.IHandler;
import com.obdevex.kids.base.StaticHandler;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.entities.Weather;
import com.obdevex.kids.network.request.QueryStepDayListParams;
import com.obdevex.kids.network.response.QueryStepDayListResult;
import com.obdevex.kids.utils.ACache;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.ParcelableUtil;
import com.obdevex.kids.utils.UserDefault;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 计步服务。页面绑定后发 1003（replyTo 为页面的 Messenger）登记，发 1004 注销；有页面登记着时，
 * 每分钟向服务器取一次各手表今天的步数（querystepdaylist，步数是手表计的），以 1007 推给每个页面，
 * Bundle 的 "param_1" 为 QueryStepDayListResult.Data。
 * lastWeather：各手表最近的天气（terminalid -> Weather），首页取到天气时放入。
 */
public class CoreService extends Service implements IHandler {

    public static final Map<String, Weather> lastWeather = new ConcurrentHashMap<>();

    private final Messenger messenger = new Messenger(new StaticHandler(this));
    private final List<Messenger> clients = new CopyOnWriteArrayList<>();
    private Disposable polling;

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 页面可见：登记，并马上推一次
            case 1003:
                clients.remove(msg.replyTo);
                clients.add(msg.replyTo);
                stopPolling();
                polling = Observable.interval(0, 60, TimeUnit.SECONDS, Schedulers.io()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        pushStepCount();
                    }
                });
                break;
            // 页面不可见：注销，没有页面了就不再取
            case 1004:
                clients.remove(msg.replyTo);
                if (clients.isEmpty()) {
                    stopPolling();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        stopPolling();
        super.onDestroy();
    }

    private void stopPolling() {
        if (polling != null) {
            polling.dispose();
            polling = null;
        }
    }

    /**
     * 手表取自登录后缓存的设备列表（LoadTerminalList3）。在网络线程上调用。
     */
    private void pushStepCount() {
        AppDefault appDefault = new AppDefault();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (String userterminalid : new UserDefault(appDefault.getUserid()).getTerminals().split(";")) {
            byte[] bytes = ACache.get("network3").getByteArray(userterminalid);
            if (bytes == null) {
                continue;
            }
            Terminal terminal = ParcelableUtil.unmarshall(bytes, Terminal.CREATOR);
            QueryStepDayListResult result = MyApplication.getInstance().getNetworkClient()
                    .socketBlockingRequest(QueryStepDayListResult.class, new QueryStepDayListParams(appDefault.getUserkey(), terminal.terminalid, today, today));
            if (result == null || result.code != 0 || result.result == null) {
                continue;
            }
            for (QueryStepDayListResult.Data data : result.result) {
                for (Messenger client : clients) {
                    Message msg = Message.obtain(null, 1007);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("param_1", data);
                    msg.setData(bundle);
                    try {
                        client.send(msg);
                    } catch (Exception e) {
                        Logger.i("CoreService: " + e);
                        clients.remove(client);
                    }
                }
            }
        }
    }
}
