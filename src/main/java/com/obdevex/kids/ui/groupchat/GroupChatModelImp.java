package com.obdevex.kids.ui.groupchat;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dao.GroupChatMessageDao;
import com.obdevex.kids.entities.GroupChatMessage;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.Controller;
import com.obdevex.kids.logic.GetGroupChatMessage;
import com.obdevex.kids.logic.LoadChatResource;
import com.obdevex.kids.logic.PushManager;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.response.QueryGroupInfoResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.androidannotations.annotations.EBean;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONObject;

/**
 * 家庭群的数据：本地存的群消息，语音的发送和文件的下载都经过服务器
 */
@EBean
public class GroupChatModelImp extends SimpleModel implements GroupChatModel {

    private final PublishSubject<List<? extends Object>> subject = PublishSubject.create();
    /**
     * 已经开始下载的消息，重新读库时不再下载一次
     */
    private final Set<Long> loading = Collections.synchronizedSet(new HashSet<Long>());
    private final String userid;
    private final String userkey;
    private Terminal terminal;

    public GroupChatModelImp() {
        AppDefault appDefault = new AppDefault();
        userid = appDefault.getUserid();
        userkey = appDefault.getUserkey();
    }

    @Override
    public Observable<List<? extends Object>> getData(Terminal terminal) {
        this.terminal = terminal;
        return subject;
    }

    /**
     * 先显示本地存的，再问服务器有没有新的：有就存下来，由 PushManager.onNewGroupMessage 再叫到这里
     */
    @Override
    public void onNewMessage() {
        PushManager.getPushData(new GetGroupChatMessage(userkey, userid, null));
        Observable.fromCallable(new Callable<List<GroupChatMessage>>() {
            @Override
            public List<GroupChatMessage> call() throws Exception {
                return query();
            }
        }).compose(new ThreadTransformer<List<GroupChatMessage>>()).subscribe(new Consumer<List<GroupChatMessage>>() {
            @Override
            public void accept(List<GroupChatMessage> list) throws Exception {
                subject.onNext(list);
            }
        });
    }

    private QueryBuilder<GroupChatMessage> group(String terminalid) {
        return MyApplication.getInstance().getDefaultSession().getGroupChatMessageDao().queryBuilder()
                .where(GroupChatMessageDao.Properties.Terminalid.eq(terminalid), GroupChatMessageDao.Properties.Userid.eq(userid));
    }

    /**
     * 没有 sender 的是手表发的
     */
    private List<GroupChatMessage> query() {
        List<GroupChatMessage> list = group(terminal.terminalid).orderAsc(GroupChatMessageDao.Properties.Time).list();
        for (GroupChatMessage message : list) {
            message.isLeft = !userid.equals(message.getSender());
            if (message.getSender() == null) {
                message.name = terminal.name;
                message.icon = terminal.icon;
            } else {
                QueryGroupInfoResult.Data member = Controller.findByOpenId(terminal.groupInfos, message.getSender());
                message.name = member == null ? null : member.relation;
                message.icon = Controller.getUserIcon(member);
            }
            if (message.isLeft && message.getStatus() == 0 && loading.add(message.get_id())) {
                LoadChatResource.loadGroupResource(message, userkey, userid);
            }
        }
        return list;
    }

    @Override
    public void send(final GroupChatMessage message) {
        NetworkClient.ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    String params = new JSONObject().put("userkey", userkey).put("userid", userid)
                            .put("terminalid", message.getTerminalid()).put("duration", message.getExtraInfo()).toString();
                    ok = MyApplication.getInstance().getNetworkClient().sendFileBlockingNew(params, (byte) 0x08, message.getContent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                message.setStatus(ok ? 2 : 1);
                MyApplication.getInstance().getDefaultSession().getGroupChatMessageDao().insertOrReplace(message);
                EventBus.getDefault().post(message);
            }
        });
    }

    @Override
    public Observable<GroupChatMessage> reload(Terminal terminal, GroupChatMessage message) {
        LoadChatResource.loadGroupResource(message, userkey, userid);
        return Observable.just(message);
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
    public void clear(final String terminalid) {
        NetworkClient.ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MyApplication.getInstance().getDefaultSession().getGroupChatMessageDao().deleteInTx(group(terminalid).list());
            }
        });
    }
}
