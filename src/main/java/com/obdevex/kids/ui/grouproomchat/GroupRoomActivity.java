/*
 * Runs the screen for one group chat room, joining a view delegate for display to a model for
 * requests and message storage, and keeping the room record passed in as an extra up to date.
 * afterViews loads messages, room data and the member list. It then subscribes to send requests,
 * terminal updates and member-list actions. All of these subscriptions go into one
 * CompositeDisposable, which onDestroy disposes. Room commands arrive as EventBus events, some of
 * them posted by this activity itself. Pushed room messages arrive through the PushManager
 * listener, where type-13 notices patch the room record before it is handed to the delegate again.
 */
package com.obdevex.kids.ui.grouproomchat;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.RxBus;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.ChatRoomChatMessage;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.MessageEventHandler;
import com.obdevex.kids.logic.PushManager;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.ChatRoomContactListResult;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.ui.editchatroomname.EditChatRoomNameActivity_;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.PermissionsUtil;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.view.chat.LongPressPop;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.json.JSONObject;

/**
 * Serves as both the long-press handler and the room message listener; both are registered in
 * afterViews and released in onDestroy.
 */
@EActivity
public class GroupRoomActivity extends BaseActivity implements MessageEventHandler.LongPressHandler, PushManager.RoomChatMessageListener {

    /**
     * Injected implementation that performs the room's requests; the methods that return an
     * Observable are subscribed in this activity, so their results reach the callbacks below.
     */
    @Bean(value = GroupRoomModelImp.class)
    GroupRoomModel model;

    @Bean(value = GroupRoomViewDelegateImp.class)
    GroupRoomViewDelegate viewDelegate;

    /**
     * Room record passed in under the key chatRoomInfo; push notices and the silence setting
     * change it in place, and it is then passed to the delegate again.
     */
    @Extra(value = "chatRoomInfo")
    JoinChatRoomResult.Result chatRoomInfo;

    /**
     * Collects the subscriptions made here, including those added in each Observer's onSubscribe,
     * so onDestroy can cancel them together; it is created before the first subscribe in
     * afterViews.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    public ViewDelegate getViewDelegate() {
        return viewDelegate;
    }

    @Override
    public Model getModel() {
        return model;
    }

    @AfterViews
    void afterViews() {
        MobclickAgent.onEvent(this, "chatroomview");//统计点击率
        // Registered during setup so the room commands handled in onEvent reach this activity,
        // including the ones it posts itself; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        PushManager.registerRoomChatMessageListener(this);
        Logger.i("chatRoomInfo.blacklevel==" + chatRoomInfo.blacklevel);//0黑名单列表中没有自己 1有
        viewDelegate.setChatRoomInfo(chatRoomInfo);
        compositeDisposable = new CompositeDisposable();
        PermissionsUtil.checkRecordAudioPermission(this, true);
        MessageEventHandler.setLongPressHandler(this);
        // A firstjoin value of 1 loads the history; any other value fetches only newer messages.
        if (chatRoomInfo.firstjoin == 1) {
            model.getHistoryMessage(String.valueOf(chatRoomInfo.roomid));
        } else {
            model.getNewChatRoomMessage(String.valueOf(chatRoomInfo.roomid));
        }
        // Once the model emits the room's data list, the delegate shows it, and the room record is
        // posted on EventBus for other subscribers.
        Disposable disposable = model.getData(chatRoomInfo)
                .subscribe(new Consumer<List<?>>() {
                    @Override
                    public void accept(@NonNull List<?> objects) throws Exception {
                        viewDelegate.setData(objects);
                        EventBus.getDefault().post(chatRoomInfo);
                    }
                });
        compositeDisposable.add(disposable);

        // Each message the delegate emits for sending goes to model.send; an error is only logged,
        // and under RxJava rules it also ends this subscription.
        viewDelegate.onSendChatRoomChatMessage()
                .subscribe(new Observer<ChatRoomChatMessage>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ChatRoomChatMessage chatRoomChatMessages) {
                        model.send(chatRoomChatMessages);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        getContactList();
        // Terminal objects published on the RxBus update the delegate while this screen is alive.
        disposable = RxBus.getInstance().register(Terminal.class)
                .subscribe(new Consumer<Terminal>() {
                    @Override
                    public void accept(@NonNull Terminal terminal) throws Exception {
                        viewDelegate.setTerminal(terminal);
                    }
                });
        compositeDisposable.add(disposable);
        //实现点击了成员列表之后的功能
        disposable = viewDelegate.onClickOtherContact()
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String info) throws Exception {
                        // The delegate joins an action's fields with "@eiot@". For "2@eiot@1234",
                        // split gives ["2","1234"], so type 2 calls kickContact("1234"). Type 4
                        // reads a third field, so "4@eiot@1234@eiot@2" calls setAdmin("1234","2").
                        // A missing field throws ArrayIndexOutOfBoundsException, and a non-numeric
                        // type throws NumberFormatException.
                        String[] split = info.split("@eiot@");//用split存放：类型(踢人/转让/管理员添加/管理员撤销/成员关注黑名单)  用户id
                        Integer type = Integer.valueOf(split[0]);//info前半部分是类型,管理员踢人:2    管理员转让:1   管理员自己退出:3
                        String jionUserId = split[1];
                        // Types 1 and 3 both go through exitOrDisbindChatRoom, and 5 blacklists
                        // the user in split[1]; any number outside 1 to 5 does nothing.
                        switch (type) {//判断类型 1转让管理者  2踢人  3自己退出
                            case 1:
                            case 3:
                                exitOrDisbindChatRoom();
                                break;
                            case 2:
                                kickContact(jionUserId);
                                break;
                            case 4:
                                setAdmin(split[1], split[2]);
                                break;
                            case 5:
                                setBlackList(split[1]);
                                break;
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 加入群聊黑名单
     *
     * @param btuserid
     */
    private void setBlackList(String btuserid) {
        // Any emitted result shows the success toast, whatever its code, then reloads the member
        // list and closes the dialog; an error only closes the dialog.
        model.setBlackList(String.valueOf(chatRoomInfo.roomid), btuserid)
                .subscribe(new Observer<BasicResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(BasicResult basicResult) {
                        Toast.makeText(GroupRoomActivity.this, getString(R.string.voice_chat_set_black_success), Toast.LENGTH_SHORT).show();
                        getContactList();
                        viewDelegate.dismissContactDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        viewDelegate.dismissContactDialog();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 设置管理员
     *
     * @param btuserid
     * @param isowner
     */
    private void setAdmin(String btuserid, String isowner) {
        // isowner is passed through unchanged from the third field of the member-list action.
        // Success closes the dialog and then reloads the members; an error only closes the dialog.
        model.setAdmin(String.valueOf(chatRoomInfo.roomid), btuserid, isowner)
                .subscribe(new Observer<BasicResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(BasicResult basicResult) {
                        viewDelegate.dismissContactDialog();
                        getContactList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        viewDelegate.dismissContactDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the members of the current room and hands the list to the delegate. It runs at
     * start-up, after blacklist or admin changes, on REFRESH_CHAT_ROOM_INFO and on admin-change
     * push notices. A failure is only logged and the delegate is not updated.
     */
    private void getContactList() {
        model.getChatRoomContactList(String.valueOf(chatRoomInfo.roomid))
                .subscribe(new Observer<List<ChatRoomContactListResult.Data>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<ChatRoomContactListResult.Data> data) {
                        viewDelegate.setChatRoomContactList(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * EventBus calls this for each posted Event, on the posting thread under its default mode.
     * Several cases come from this activity's own posts: a successful kick, for example, posts
     * REFRESH_CHAT_ROOM_INFO, which reloads the member list here.
     */
    public void onEvent(Event event) {
        switch (event) {
            case BACK_HOMEACTIVITY:
                Logger.i("BACK_HOMEACTIVITY");
                finish();
                break;
            case EXIT_OR_CLOSE_CHAT_ROOM:
                exitOrDisbindChatRoom();
                break;
            case SET_UNDISTURBED_CHAT_ROOM:
                setUndisturbedChatRroom();
                break;
            case SET_CHAT_ROOM_OPEN:
                setRoomOpen();
                break;
            case CHAT_ROOM_DISBAND:
                Logger.i("房间被解散,关闭");
                // The room's local data is cleared before finishing. exitOrDisbindChatRoom posts
                // this event after a successful leave, so the clear runs synchronously before that
                // method's own finish call.
                model.clear(String.valueOf(chatRoomInfo.roomid));
                finish();
                break;
            case REFRESH_CHAT_ROOM_INFO:
                Logger.i("成员有变化");
                getContactList();
                break;
            case SET_CHAT_ROOM_NAME:
                Logger.i("编辑群名称");
                Intent intent = new Intent(this, EditChatRoomNameActivity_.class);
                intent.putExtra("chatRoomInfo", chatRoomInfo);
                // The result is forwarded to the view delegate in onActivityResult.
                startActivityForResult(intent, GroupRoomViewDelegateImp.REQUEST_NAME);
                break;
            case SET_CHAT_ROOM_SILENCE:
                Logger.i("设置禁言");
                setChatRoomSilence();
                break;
        }
    }

    private void setChatRoomSilence() {
        model.setChatRoomSilence(chatRoomInfo)
                .subscribe(new Observer<BasicResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(BasicResult basicResult) {
                        // The flag is flipped only when the server reports code 0. A value of 0
                        // becomes 1 and any other value becomes 0, so ifforbidden 1 goes to 0, and
                        // the delegate then redraws from the updated record. A null result or a
                        // non-zero code shows the failure toast.
                        if (basicResult != null && basicResult.code == 0) {
                            int ifforbidden = 0;
                            if (chatRoomInfo.ifforbidden == 0) {
                                ifforbidden = 1;
                            }
                            PromptUtil.toast(GroupRoomActivity.this, getString(R.string.set_successful));
                            chatRoomInfo.ifforbidden = ifforbidden;
                            viewDelegate.setChatRoomInfo(chatRoomInfo);
                        } else {
                            PromptUtil.toast(GroupRoomActivity.this, getString(R.string.set_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i(e.toString());
                        PromptUtil.toast(GroupRoomActivity.this, getString(R.string.set_fail));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void setRoomOpen() {
        model.setRoomOpen(chatRoomInfo)
                .subscribe(new Observer<BasicResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(BasicResult basicResult) {
                        // Success posts REFRESH_CHAT_ROOM_INFO, which reloads the member list
                        // through onEvent, and lets the delegate update its open-type display; the
                        // room record itself is not changed here.
                        if (basicResult.code == 0) {
                            PromptUtil.toast(GroupRoomActivity.this, getString(R.string.set_room_open_success));
                            EventBus.getDefault().post(Event.REFRESH_CHAT_ROOM_INFO);
                            viewDelegate.upDataOpenType();
                        } else {
                            PromptUtil.toast(GroupRoomActivity.this, getString(R.string.set_room_open_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        PromptUtil.toast(GroupRoomActivity.this, getString(R.string.set_room_open_fail));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void setUndisturbedChatRroom() {
        model.setUndisturbedChatRroom(chatRoomInfo)
                .subscribe(new Observer<BasicResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(BasicResult basicResult) {
                        // Success lets the delegate update its reminder display and posts
                        // REFRESH_CHAT_ROOM_INFO, which reloads the member list; a non-zero code
                        // or an error only shows a toast.
                        if (basicResult.code == 0) {
                            viewDelegate.upDateRemindopen();
                            EventBus.getDefault().post(Event.REFRESH_CHAT_ROOM_INFO);
                        } else {
                            PromptUtil.toast(GroupRoomActivity.this, getString(R.string.remind_open_result_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        PromptUtil.toast(GroupRoomActivity.this, getString(R.string.remind_open_result_fail));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void kickContact(String jionUserId) {
        // The model receives the room and the user as one string joined by "@eiot@": room 88 and
        // user "1234" give "88@eiot@1234".
        String roomInfo = chatRoomInfo.roomid + "@eiot@" + jionUserId;
        model.kickContact(roomInfo)
                .subscribe(new Observer<BasicResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(BasicResult basicResult) {
                        // Only success posts the refresh that reloads the members; the contact
                        // dialog closes whether the kick worked or not.
                        if (basicResult.code == 0) {
                            Logger.i("踢人成功");
                            EventBus.getDefault().post(Event.REFRESH_CHAT_ROOM_INFO);
                        } else {
                            Logger.i("踢人失败");
                        }
                        viewDelegate.dismissContactDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i("踢人失败");
                        viewDelegate.dismissContactDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void exitOrDisbindChatRoom() {
        model.exitOrDisbindChatRoom(chatRoomInfo)
                .subscribe(new Observer<BasicResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(BasicResult basicResult) {
                        // On code 0 it posts REFRESH_CHAT_ROOM_INFO and then CHAT_ROOM_DISBAND,
                        // which this activity also receives, clearing the room's local data and
                        // finishing. The screen is finished here on both a result and an error.
                        if (basicResult.code == 0) {
                            Logger.i("解散或退出成功");
                            EventBus.getDefault().post(Event.REFRESH_CHAT_ROOM_INFO);
                            EventBus.getDefault().post(Event.CHAT_ROOM_DISBAND);
                        } else {
                            Logger.i("解散或退出失败");
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i("解散或退出失败");
                        e.printStackTrace();
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Asks the model to handle new messages each time the screen starts; onNewRoomChatMessage
        // makes the same call when a push concerns this room.
        model.onNewMessage();
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewDelegate.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // compositeDisposable is still null if afterViews never ran. Disposing stops pending
        // callbacks from reaching the delegate, and the handler and listeners set in afterViews
        // are released so they no longer point at this activity.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        MessageEventHandler.setLongPressHandler(null);
        EventBus.getDefault().unregister(this);
        PushManager.unRegisterRoomChatMessageListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        viewDelegate.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created on the first long press and reused afterwards.
     */
    private LongPressPop longPressPop;

    @Override
    public void onLongPress(View anchor, boolean showAdd, final Object obj) {
        if (longPressPop == null) {
            longPressPop = LongPressPop.getInstance(getApplicationContext());
        }
        longPressPop.show(anchor, showAdd);
        // The listener is replaced on every press so its delete action captures the message of
        // this press; the view drops it before the model deletes it, and the add action does
        // nothing.
        longPressPop.setListener(new LongPressPop.Listener() {
            @Override
            public void onClickDelete() {
                viewDelegate.onMessageRemoved(obj);
                model.delete(obj);
            }

            @Override
            public void onClickAdd() {

            }
        });
    }

    @Override
    public void onNewRoomChatMessage(ArrayList<ChatRoomChatMessage> chatRoomChatMessages) {
        // Set once any type-13 notice for this room parses as JSON, even when its pushTtype
        // matches no case, so the delegate is refreshed once after the whole batch rather than
        // once per message.
        boolean hasRefreshChatRoomInfo = false;
        String userid = new AppDefault().getUserid();
        for (ChatRoomChatMessage chatRoomChatMessage : chatRoomChatMessages) {
            // Only type-13 messages for this room are treated as room notices; comparing from the
            // room id side means a null message room id does not throw here.
            if (chatRoomChatMessage.getType() == 13 && String.valueOf(chatRoomInfo.roomid).equals(chatRoomChatMessage.getRoomid())) {
                String content = chatRoomChatMessage.getContent();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String pushTtype = jsonObject.optString("pushTtype");
                    Logger.i("pushTtype=" + pushTtype);
                    // Each code copies fields from the notice's JSON into the room record.
                    // optString returns an empty string for a missing key, so an absent field
                    // overwrites the old value with empty text.
                    switch (pushTtype) {
                        case "219":
                            chatRoomInfo.blacklevel = 1;
                            break;
                        case "220":
                            chatRoomInfo.ifforbidden = 1;
                            break;
                        case "221":
                            chatRoomInfo.ifforbidden = 0;
                            break;
                        case "222":
                            chatRoomInfo.noticetitle = jsonObject.optString("noticetitle");
                            chatRoomInfo.notice = jsonObject.optString("noticeinfo");
                            chatRoomInfo.noticetime = jsonObject.optString("time");
                            break;
                        case "223":
                            chatRoomInfo.bannerpicurl = jsonObject.optString("bannerpicurl");
                            chatRoomInfo.bannertitle = jsonObject.optString("bannertitle");
                            chatRoomInfo.bannerurl = jsonObject.optString("bannerurl");
                            chatRoomInfo.advertype = jsonObject.optString("type");
                            break;
                        case "224":
                            chatRoomInfo.videopicurl = jsonObject.optString("videopicurl");
                            chatRoomInfo.videourl = jsonObject.optString("videourl");
                            chatRoomInfo.videotime = jsonObject.optString("time");
                            break;
                        case "225":
                            String joinuserid = jsonObject.optString("joinuserid");
                            Logger.i("joinuserid=" + joinuserid);
                            // Only a notice that names the current user changes isowner, to 2 in
                            // case 225 and to 0 in case 226, but the member list is reloaded
                            // whichever user is named.
                            if (userid.equals(joinuserid)) {
                                PromptUtil.toast(this, getString(R.string.chat_room_admin_set_remind));
                                chatRoomInfo.isowner = 2;
                            }
                            getContactList();
                            break;
                        case "226":
                            joinuserid = jsonObject.optString("joinuserid");
                            if (userid.equals(joinuserid)) {
                                PromptUtil.toast(this, getString(R.string.chat_room_admin_cancel_remind));
                                chatRoomInfo.isowner = 0;
                            }
                            getContactList();
                            break;
                    }
                    hasRefreshChatRoomInfo = true;
                } catch (Exception e) {
                    Logger.i(e.toString());
                }
            }
        }
        if (hasRefreshChatRoomInfo) {
            // firstjoin is set to 0 each time the record is handed back after notices.
            chatRoomInfo.firstjoin = 0;
            viewDelegate.setChatRoomInfo(chatRoomInfo);
        }
        // A second pass calls model.onNewMessage at most once per batch, as soon as any message of
        // any type belongs to this room.
        for (ChatRoomChatMessage chatRoomChatMessage : chatRoomChatMessages) {
            if (chatRoomChatMessage.getRoomid().equals(String.valueOf(chatRoomInfo.roomid))) {
                model.onNewMessage();
                break;
            }
        }
    }

    private void upDataChatRoomInfo() {
    }

    @Override
    public void onBackPressed() {
        Logger.i("onBackPressed");
        // With state 1 and isowner other than 1, Back does not close the screen directly: it posts
        // EXIT_OR_CLOSE_CHAT_ROOM, which onEvent turns into a leave request that finishes the
        // screen. Otherwise the default back runs and BACK_HOMEACTIVITY is posted, which this
        // activity also receives and answers with finish.
        if (chatRoomInfo.state == 1 && chatRoomInfo.isowner != 1) {
            EventBus.getDefault().post(Event.EXIT_OR_CLOSE_CHAT_ROOM);
        } else {
            super.onBackPressed();
            EventBus.getDefault().post(Event.BACK_HOMEACTIVITY);
        }
    }

}
