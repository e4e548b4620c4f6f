package com.obdevex.kids.ui.singlechat;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dao.ChatMessageDao;
import com.obdevex.kids.dao.DaoSession;
import com.obdevex.kids.entities.ChatMessage;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.Controller;
import com.obdevex.kids.logic.GetSingleChatMessage;
import com.obdevex.kids.logic.LoadChatResource;
import com.obdevex.kids.logic.PushManager;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.GetChatImageMsgParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.QueryGroupInfoResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.androidannotations.annotations.EBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONObject;

/**
 * 单聊的数据：本地存的聊天消息和手表的通知，语音的收发和手表文件的下载都经过服务器
 */
@EBean
public class SingleChatModelImp extends SimpleModel implements SingleChatModel {

    private final PublishSubject<List<Object>> subject = PublishSubject.create();
    /**
     * 已经开始下载的消息，重新读库时不再下载一次
     */
    private final Set<Long> loading = Collections.synchronizedSet(new HashSet<Long>());
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final String userid;
    private final String userkey;
    private Terminal terminal;

    public SingleChatModelImp() {
        AppDefault appDefault = new AppDefault();
        userid = appDefault.getUserid();
        userkey = appDefault.getUserkey();
    }

    @Override
    public Observable<List<Object>> getData(Terminal terminal) {
        this.terminal = terminal;
        return subject;
    }

    /**
     * 先显示本地存的，再问服务器有没有新的：有就存下来，由 PushManager.onNewSingleMessage 再叫到这里
     */
    @Override
    public void onNewMessage() {
        PushManager.getPushData(new GetSingleChatMessage(userkey, userid, null));
        Observable.fromCallable(new Callable<List<Object>>() {
            @Override
            public List<Object> call() throws Exception {
                return query();
            }
        }).compose(new ThreadTransformer<List<Object>>()).subscribe(new Consumer<List<Object>>() {
            @Override
            public void accept(List<Object> list) throws Exception {
                subject.onNext(list);
            }
        });
    }

    private QueryBuilder<ChatMessage> conversation() {
        QueryBuilder<ChatMessage> builder = MyApplication.getInstance().getDefaultSession().getChatMessageDao().queryBuilder();
        return builder.whereOr(
                builder.and(ChatMessageDao.Properties.From.eq(userid), ChatMessageDao.Properties.To.eq(terminal.terminalid)),
                builder.and(ChatMessageDao.Properties.From.eq(terminal.terminalid), ChatMessageDao.Properties.To.eq(userid)));
    }

    private List<Object> query() {
        DaoSession session = MyApplication.getInstance().getDefaultSession();
        QueryGroupInfoResult.Data me = Controller.findByOpenId(terminal.groupInfos, userid);
        List<Object> list = new ArrayList<>();
        for (ChatMessage message : conversation().list()) {
            message.isLeft = !userid.equals(message.getFrom());
            message.name = message.isLeft ? terminal.name : me == null ? null : me.relation;
            message.icon = message.isLeft ? terminal.icon : Controller.getUserIcon(me);
            // 手表发来的语音和图片先存的是 msgid，下载后换成本地文件
            if (message.isLeft && message.getStatus() == 0 && loading.add(message.get_id())) {
                LoadChatResource.loadSingleResource(message, userkey, userid);
            }
            list.add(message);
        }
        AbstractDao<?, ?>[] notices = {session.getSosMsgDao(), session.getIsLowbatDao(), session.getIsChagerDao(),
                session.getIsDetachedDao(), session.getPushFencingDao(), session.getAuthPassDao(), session.getAuthPhoneDao(),
                session.getOwnerChangeDao(), session.getTaobaoMessageDao()};
        for (AbstractDao<?, ?> dao : notices) {
            list.addAll(dao.queryRaw("WHERE TERMINALID = ? AND USERID = ?", terminal.terminalid, userid));
        }
        Collections.sort(list, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                return timeOf(o1).compareTo(timeOf(o2));
            }
        });
        return list;
    }

    /**
     * 每种消息都有 getTime()，是 yyyy-MM-dd HH:mm:ss 的文字
     */
    private static String timeOf(Object message) {
        try {
            return String.valueOf(message.getClass().getMethod("getTime").invoke(message));
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void send(final ChatMessage message) {
        NetworkClient.ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    String params = new JSONObject().put("userkey", userkey).put("userid", userid)
                            .put("terminalid", message.getTo()).put("duration", message.getExtraInfo()).toString();
                    ok = MyApplication.getInstance().getNetworkClient().sendFileBlocking(params, (byte) 0x01, message.getContent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                message.setStatus(ok ? 2 : 1);
                MyApplication.getInstance().getDefaultSession().getChatMessageDao().insertOrReplace(message);
                EventBus.getDefault().post(message);
            }
        });
    }

    @Override
    public void reload(ChatMessage message) {
        LoadChatResource.loadSingleResource(message, userkey, userid);
    }

    @Override
    public void delete(final Object message) {
        NetworkClient.ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MyApplication.getInstance().getDefaultSession().delete(message);
            }
        });
    }

    @Override
    public void clear(final String terminalid, final long keepTime) {
        NetworkClient.ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                QueryBuilder<ChatMessage> builder = conversation();
                if (keepTime > 0) {
                    builder.where(ChatMessageDao.Properties.Time.lt(dateFormat.format(new Date(System.currentTimeMillis() - keepTime))));
                }
                MyApplication.getInstance().getDefaultSession().getChatMessageDao().deleteInTx(builder.list());
            }
        });
    }

    @Override
    public Observable<Boolean> takePicture(final Terminal terminal) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                QueryGroupInfoResult.Data me = Controller.findByOpenId(terminal.groupInfos, userid);
                BasicResult result = MyApplication.getInstance().getNetworkClient().socketBlockingRequest(BasicResult.class,
                        new GetChatImageMsgParams(userkey, userid, terminal.terminalid, me == null ? "" : me.relation));
                return result != null && result.code == 0;
            }
        }).compose(new ThreadTransformer<Boolean>());
    }
}
