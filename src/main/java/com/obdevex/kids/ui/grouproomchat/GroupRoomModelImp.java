/*
 * Backs a group chat room screen: it reads the room's messages from the local database, prepares
 * them for display, and sends room-management requests through the network client. onNewMessage
 * pushes a signal into a PublishSubject, and getData turns each signal into a fresh database
 * query. So a list is delivered only after getData is subscribed and onNewMessage is then called.
 * query and process share the queryAll flag: the first query passes true to the database call and
 * gives messages day headers, and later queries are flagged as current data. Each network method
 * builds a params object with the stored user id and key, and composes the request with
 * ThreadTransformer.
 */
package com.obdevex.kids.ui.grouproomchat;

import android.text.TextUtils;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dao.ChatRoomChatMessageDao;
import com.obdevex.kids.entities.ChatRoomChatMessage;
import com.obdevex.kids.logic.DbManager;
import com.obdevex.kids.logic.GetChatFirstOssMessageChatMessage;
import com.obdevex.kids.logic.GetChatRoomChatMessage;
import com.obdevex.kids.logic.PushManager;
import com.obdevex.kids.logic.SendChatRoomResource;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.ChatRoomContactListParams;
import com.obdevex.kids.network.request.ChatRoomRemindOpenParams;
import com.obdevex.kids.network.request.ExitOrCloseChatRoomParams;
import com.obdevex.kids.network.request.KickContactParams;
import com.obdevex.kids.network.request.SetAdminParams;
import com.obdevex.kids.network.request.SetBlackListParams;
import com.obdevex.kids.network.request.SetChatRoomOpenParams;
import com.obdevex.kids.network.request.SetRoomForbiddenParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.ChatRoomContactListResult;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.ThreadTransformer;
import com.jakewharton.rxbinding2.internal.Notification;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class GroupRoomModelImp extends SimpleModel implements GroupRoomModel {

    /**
     * Injected by AndroidAnnotations with the hosting activity; clear finishes it after deleting
     * the room's messages.
     */
    @RootContext
    BaseActivity context;
    /**
     * Parses each stored message time string; the two formats below turn the parsed instant into
     * header text and into a yyyy-MM-dd key for comparing days.
     */
    private static SimpleDateFormat baseDataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * A PublishSubject keeps no past values, so a signal sent before getData is subscribed never
     * reaches a query.
     */
    PublishSubject<Object> subject = PublishSubject.create();//消息来的时候调用
    /**
     * Stays true until the first query emits; it is passed to the database query and it decides
     * whether process writes header text.
     */
    boolean queryAll = true;
    /**
     * Holds the previous message's yyyy-MM-dd day while process walks a list, so same-day
     * neighbours can be found.
     */
    private String tempTime;
    private static SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
    SendChatRoomResource mSendChatRoomResource;
    private final String userid;
    private final String userkey;

    /**
     * The user id and key are read once and kept in final fields; every request this instance
     * builds reuses them.
     */
    public GroupRoomModelImp() {
        AppDefault appDefault = new AppDefault();
        userid = appDefault.getUserid();
        userkey = appDefault.getUserkey();
        mSendChatRoomResource = SendChatRoomResource.getInstance();
    }

    @Override
    public void onNewMessage() {
        // The emitted value is only a trigger; getData ignores it and runs a new query.
        subject.onNext(Notification.INSTANCE);
    }

    @Override
    public Observable<List<? extends Object>> getData(final JoinChatRoomResult.Result chatRoomInfo) {
        // Each signal starts its own query, and flatMap merges the resulting lists into the one
        // returned stream.
        return subject.flatMap(new Function<Object, ObservableSource<List<? extends Object>>>() {
            @Override
            public ObservableSource<List<? extends Object>> apply(@NonNull Object o) throws Exception {
                return query(chatRoomInfo);
            }
        });
    }

    @Override
    public void getNewChatRoomMessage(String roomid) {
        // Builds the request from the stored key and id plus the room id and hands it to
        // PushManager; nothing is returned to the caller.
        GetChatRoomChatMessage getChatRoomChatMessage=new GetChatRoomChatMessage(userkey,userid,roomid,true);
        PushManager.getPushData(getChatRoomChatMessage);
    }

    private ObservableSource<List<? extends Object>> query(final JoinChatRoomResult.Result chatRoomInfo) {
        return Observable.create(new ObservableOnSubscribe<List<? extends Object>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<? extends Object>> e) throws Exception {
                // No subscribeOn is applied, so this database read runs on the thread that called
                // onNewMessage.
                List<ChatRoomChatMessage> list = DbManager.queryChatRoomMessage(String.valueOf(chatRoomInfo.roomid),userid, queryAll);
                Logger.i("queryChatRoomMessage queryAll=" + queryAll + "list==" + list.size());
                // process changes the list's messages in place, so the emitted list already
                // carries the display fields.
                process(chatRoomInfo,list);
                // queryAll is cleared only when the emission actually happens, so a disposed query
                // leaves the next one doing the first-load path again.
                if (!e.isDisposed()) {
                    queryAll = false;
                    e.onNext(list);
                    e.onComplete();
                }
            }
        }).observeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 整理信息
     *
     * @param chatRoomInfo
     * @param list
     */
    private void process(final JoinChatRoomResult.Result chatRoomInfo, List<ChatRoomChatMessage> list) {
        // Reset on every pass, so the first message of each list always keeps its day header.
        tempTime = "";
        for (ChatRoomChatMessage message : list) {
            String simpleDateTime;
            // If a time string fails to parse, the current time is used instead, so that message
            // gets today's header.
            long time = System.currentTimeMillis();
            try {
                time = baseDataFormat.parse(message.getTime()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String format = dateFormat.format(new Date(time));
            String format1 = dateFormat1.format(new Date(time));
            // Two consecutive messages on the same day have equal year, month and day parts after
            // splitting on "-", so the second gets empty header text and only the first of the day
            // shows one.
            if (!TextUtils.isEmpty(tempTime)) {
                String[] split = tempTime.split("-");
                String[] split1 = format1.split("-");
                if (split[0].equals(split1[0]) && split[1].equals(split1[1]) && split[2].equals(split1[2])) {
                    format = simpleDateTime = "";
                }
            }
            // A null sender sets isLeft true; any non-null sender sets it false.
            if (message.getSender() == null) {
                message.isLeft = true;
            } else {
                message.isLeft = false;
            }
            // Only the first load writes header text; later loads leave simpleDateTime untouched
            // and mark each message as current data.
            if (queryAll) {
                message.isCurrentData = false;
                message.simpleDateTime = format;
            } else {
                message.isCurrentData = true;
            }
            message.getStatus();
            // Records this message's day so that the next message is compared with its neighbour,
            // not with the first message.
            tempTime = format1;
        }
    }


    @Override
    public void send(ChatRoomChatMessage chatRoomChatMessage) {
        // Hands the message to the shared sender with the stored key and id, then posts
        // GET_ROOM_CHAT_SCORE on the default EventBus.
        mSendChatRoomResource.sendMessage(chatRoomChatMessage,userkey,userid);//发送信息
        EventBus.getDefault().post(Event.GET_ROOM_CHAT_SCORE);
    }

    @Override
    public void clear(String roomid) {
        // Loads every message of the room with the flag true; an empty result returns early and
        // the activity stays open.
        List<ChatRoomChatMessage> list = DbManager.queryChatRoomMessage(roomid,userid, true);
        Logger.i("userid="+userid+"roomid="+roomid+"list.size="+list.size());
        if (list.size() == 0) {
            return;
        }
        for (ChatRoomChatMessage chatRoomChatMessage : list) {
            // For a message whose status is 2 and whose type is not 2, the content is taken as a
            // local file path and the file is removed before the row.
            if (chatRoomChatMessage.getStatus() == 2) {
                if (chatRoomChatMessage.getType() != 2) {//删除本地文件
                    File file = new File(chatRoomChatMessage.getContent());
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        ChatRoomChatMessageDao chatRoomChatMessageDao = MyApplication.getInstance().getDefaultSession().getChatRoomChatMessageDao();
        // Removes all the loaded rows in one transaction, then closes the screen.
        chatRoomChatMessageDao.deleteInTx(list);
        context.finish();
    }

    @Override
    public void delete(Object object) {
        // Any object that is not a ChatRoomChatMessage is ignored.
        if (object instanceof ChatRoomChatMessage) {
            ChatRoomChatMessageDao chatRoomChatMessageDao = MyApplication.getInstance().getDefaultSession().getChatRoomChatMessageDao();
            chatRoomChatMessageDao.delete((ChatRoomChatMessage) object);
        }
    }

    @Override
    public Observable<BasicResult> exitOrDisbindChatRoom(JoinChatRoomResult.Result chatRoomInfo) {
        NetworkClient client = MyApplication.getInstance().getNetworkClient();
        String roomid = String.valueOf(chatRoomInfo.roomid);
        String cmd;
        // An owner (isowner 1) sends the delete-room command; any other value sends the leave-room
        // command.
        if (chatRoomInfo.isowner == 1) {
            cmd = "roomdeletehandler";
        } else {
            cmd = "roomouthandler";
        }
        ExitOrCloseChatRoomParams exitOrCloseChatRoomParams = new ExitOrCloseChatRoomParams(cmd, userid, userkey, roomid);
        return client.socketRequestChatRoomInfo(BasicResult.class, exitOrCloseChatRoomParams).compose(new ThreadTransformer<BasicResult>());
    }

    @Override
    public Observable<List<ChatRoomContactListResult.Data>> getChatRoomContactList(String roomid) {
        NetworkClient client = MyApplication.getInstance().getNetworkClient();
        ChatRoomContactListParams chatRoomContactListParams = new ChatRoomContactListParams(userid, userkey, roomid);
        return client.socketRequestChatRoomInfo(ChatRoomContactListResult.class, chatRoomContactListParams)
                .map(new Function<ChatRoomContactListResult, List<ChatRoomContactListResult.Data>>() {
                    @Override
                    public List<ChatRoomContactListResult.Data> apply(ChatRoomContactListResult chatRoomContactListResult) throws Exception {
                        // A nonzero result code becomes an empty list rather than an error.
                        if (chatRoomContactListResult.code == 0) {
                            return chatRoomContactListResult.result;
                        }
                        return new ArrayList<>();
                    }
                }).compose(new ThreadTransformer<List<ChatRoomContactListResult.Data>>());
    }

    @Override
    public Observable<BasicResult> setUndisturbedChatRroom(JoinChatRoomResult.Result chatRoomInfo) {
        // Sends the opposite of the current setting: 0 sends "1", and any nonzero value, such as 1
        // or 2, sends "0".
        int remindopen = chatRoomInfo.remindopen;
        if (remindopen == 0) {
            remindopen = 1;
        } else
            remindopen = 0;
        String roomid = String.valueOf(chatRoomInfo.roomid);
        String remindFlag = String.valueOf(remindopen);
        NetworkClient client = MyApplication.getInstance().getNetworkClient();
        ChatRoomRemindOpenParams remindOpenParams = new ChatRoomRemindOpenParams(userid, userkey, roomid, remindFlag);
        return client.socketRequestChatRoomInfo(BasicResult.class, remindOpenParams).compose(new ThreadTransformer<BasicResult>());

    }

    @Override
    public Observable<BasicResult> setRoomOpen(JoinChatRoomResult.Result chatRoomInfo) {
        // Same toggle as the reminder flag: an opentype of 0 sends "1", and any other value sends
        // "0".
        int opentype = chatRoomInfo.opentype;
        if (opentype == 0) {
            opentype = 1;
        } else
            opentype = 0;
        String roomid = String.valueOf(chatRoomInfo.roomid);
        String openFlag = String.valueOf(opentype);
        NetworkClient client = MyApplication.getInstance().getNetworkClient();
        SetChatRoomOpenParams roomOpenParams = new SetChatRoomOpenParams(userid, userkey, roomid, openFlag);
        return client.socketRequestChatRoomInfo(BasicResult.class, roomOpenParams).compose(new ThreadTransformer<BasicResult>());
    }

    @Override
    public Observable<BasicResult> kickContact(String roomInfo) {
        // roomInfo must contain "@eiot@"; the parts before and after it become the third and
        // fourth KickContactParams arguments. Without the separator, split[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] split = roomInfo.split("@eiot@");
        NetworkClient client = MyApplication.getInstance().getNetworkClient();
        KickContactParams kickContactParams = new KickContactParams(userid, userkey, split[0], split[1]);
        return client.socketRequestChatRoomInfo(BasicResult.class, kickContactParams).compose(new ThreadTransformer<BasicResult>());
    }

    @Override
    public void getHistoryMessage(String roomid) {
        // Like getNewChatRoomMessage, it is fire-and-forget: the request object goes to
        // PushManager and no result comes back here.
        GetChatFirstOssMessageChatMessage getChatFirstOssMessageChatMessage=new GetChatFirstOssMessageChatMessage(userkey,userid,roomid);
        PushManager.getPushData(getChatFirstOssMessageChatMessage);
    }

    @Override
    public Observable<BasicResult> setAdmin(String roomid,String btuserid,String isowner) {
        NetworkClient client = MyApplication.getInstance().getNetworkClient();
        // isowner arrives as text; a non-numeric value throws NumberFormatException before any
        // request is built.
        SetAdminParams setAdminParams = new SetAdminParams(userid, userkey, roomid,btuserid,Integer.parseInt(isowner));
        return client.socketRequestChatRoomInfo(BasicResult.class, setAdminParams).compose(new ThreadTransformer<BasicResult>());
    }

    @Override
    public Observable<BasicResult> setBlackList(String roomid,String btuserid) {
        NetworkClient client = MyApplication.getInstance().getNetworkClient();
        SetBlackListParams setBlackListParams = new SetBlackListParams(userid, userkey, roomid,btuserid);
        return client.socketRequestChatRoomInfo(BasicResult.class, setBlackListParams).compose(new ThreadTransformer<BasicResult>());
    }

    @Override
    public Observable<BasicResult> setChatRoomSilence(JoinChatRoomResult.Result chatRoomInfo) {
        NetworkClient client = MyApplication.getInstance().getNetworkClient();
        // Toggle: a current ifforbidden of 0 sends 1, and any other value sends 0.
        int ifforbidden = 0;
        if (chatRoomInfo.ifforbidden==0){
            ifforbidden=1;
        }
        SetRoomForbiddenParams setRoomForbiddenParams = new SetRoomForbiddenParams(userid, userkey, String.valueOf(chatRoomInfo.roomid),ifforbidden);
        return client.socketRequestChatRoomInfo(BasicResult.class, setRoomForbiddenParams).compose(new ThreadTransformer<BasicResult>());
    }



}
