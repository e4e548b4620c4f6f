/*
 * Receives push-service callbacks and turns pass-through payloads into local work. Payloads longer
 * than 40 characters are parsed as JSON and routed: one flag pair shows a notification, another
 * stores welfare content in preferences and either notifies or posts an event, and anything else
 * is dispatched by type code to a message-fetching request through PushManager. Shorter payloads
 * skip parsing and simply trigger a single-chat fetch. The client id is forwarded to PushManager
 * when it arrives. Both notification builders share the static NOTIFY_ID counter, so their ids
 * advance together.
 */
package com.obdevex.kids.components;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obdevex.kids.R;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.logic.GetBusinessMessage;
import com.obdevex.kids.logic.GetChatRoomChatMessage;
import com.obdevex.kids.logic.GetGroupChatMessage;
import com.obdevex.kids.logic.GetSingleChatMessage;
import com.obdevex.kids.logic.GetSportsInfo;
import com.obdevex.kids.logic.GetTaobaoMessage;
import com.obdevex.kids.logic.PushManager;
import com.obdevex.kids.ui.home.HomeActivity_;
import com.obdevex.kids.ui.welfare.WelFareData;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GetuiIntentService extends GTIntentService {

    /**
     * Shared counter for notification ids, incremented before every notify call by both
     * notification methods. It starts at 101, so the first id used is 102. After 200 it wraps to
     * 0, so later ids run from 0 to 200.
     */
    private static int NOTIFY_ID = 101;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Logger.i("onReceiveClientId: " + clientid);
        // The push client id is handed to PushManager on every delivery, so a changed id replaces
        // the earlier one there.
        PushManager.updatePushClientId(clientid);
    }

    /**
     * Posts the toast through a main-looper Handler, so it may be called from the service's worker
     * thread; context and msg are captured for the later run.
     */
    public void showMsg(final Context context, final String msg) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Logger.i("onReceiveMessageData");
        // A null payload skips all handling below, so nothing is fetched or shown.
        byte[] payload = msg.getPayload();
        if (payload != null) {
            // Decodes with the platform default charset.
            String data = new String(payload);
            Logger.i(data);
            //短消息不解析,只拉取单聊消息
            int minStringLength = 40;
            // Length is counted in chars after decoding. For example, a 12-character payload takes
            // the else branch and only pulls single-chat messages, while a 41-character one is
            // parsed as JSON.
            if (data.length() > minStringLength) {
                try {
                    // Any JSONException from parsing or from a missing required key jumps to the
                    // catch, so the message is dropped after its stack trace is printed.
                    JSONObject obj = new JSONObject(data);
                    String ttype = obj.optString("pushtype");
                    Logger.i(ttype);
                    // Both pushflag and pushtype must equal "1". A mismatch of either falls
                    // through to the next test rather than to the notification.
                    if ("1".equals(obj.optString("pushflag")) && "1".equals(obj.optString("pushtype"))) {
                        // getString throws on a missing key, so shareUrl, title and usertitle are
                        // all required before any notification is shown.
                        String shareUrl = obj.getString("shareUrl");
                        String title = obj.getString("title");
                        String usertitle = obj.getString("usertitle");
                        String taskid = msg.getTaskId();
                        String messageid = msg.getMessageId();
                        showNotification(context, shareUrl, title, usertitle, taskid, messageid);
                    } else if ("2".equals(obj.optString("pushflag")) && "2".equals(obj.optString("pushtype"))) {
                        // When welfare display is off the message is ignored entirely, so nothing
                        // is stored and no event is posted.
                        if (!new AppDefault().isShowWelfare()) {
                            return;
                        }
                        WelFareData welFareInfo = new WelFareData();
                        // All ten fields are read with getString before anything is written, so a
                        // missing key aborts the branch with no preference changes.
                        welFareInfo.htmlurl = obj.getString("htmlurl");
                        welFareInfo.imgurl = obj.getString("imgurl");
                        welFareInfo.mediaurl = obj.getString("mediaurl");
                        welFareInfo.tflag = obj.getString("tflag");
                        welFareInfo.title = obj.getString("title");
                        welFareInfo.descinfo = obj.getString("descinfo");
                        welFareInfo.tztitle = obj.getString("tztitle");
                        welFareInfo.tzdescinfo = obj.getString("tzdescinfo");
                        welFareInfo.iftanchu = obj.getString("iftanchu");
                        welFareInfo.version = obj.getString("version");
                        // The "welfare_data" preferences hold only the latest welfare message;
                        // each new one overwrites every key.
                        SharedPreferences.Editor editor = context.getSharedPreferences("welfare_data", Context.MODE_PRIVATE).edit();
                        editor.putString("version", welFareInfo.version);
                        editor.putString("title", welFareInfo.title);
                        editor.putString("htmlurl", welFareInfo.htmlurl);
                        editor.putString("descinfo", welFareInfo.descinfo);
                        editor.putString("imgurl", welFareInfo.imgurl);
                        editor.putString("mediaurl", welFareInfo.mediaurl);
                        editor.putString("tflag", welFareInfo.tflag);
                        editor.putString("tztitle", welFareInfo.tztitle);
                        editor.putString("tzdescinfo", welFareInfo.tzdescinfo);
                        editor.putString("iftanchu", welFareInfo.iftanchu);
                        // Each new welfare message is stored as unread with its dot flag set, so
                        // an earlier read state is reset.
                        editor.putString("isread", "0");
                        editor.putString("show_dot", "1");
                        // apply writes asynchronously, so the values may not be on disk yet when
                        // the notification or event below fires.
                        editor.apply();
                        MyApplication myApp = MyApplication.getInstance();
                        // When MyApplication's count is zero a system notification is shown with
                        // the welfare url and teaser texts; otherwise Event.SHOW_WELFARE is posted
                        // on the default EventBus instead.
                        if (myApp.count == 0) {
                            // The task id passed is the literal "welfare", so the home screen
                            // receives that in its taskId extra.
                            showNotification(context, welFareInfo.htmlurl, welFareInfo.tzdescinfo, welFareInfo.tztitle, "welfare", msg.getMessageId());
                        } else {
                            EventBus.getDefault().post(Event.SHOW_WELFARE);
                        }
                    } else {
                        AppDefault appDefault = new AppDefault();
                        // The switch reads the key "pushTtype", not the "pushtype" tested above.
                        // optString yields an empty string when the key is absent, which matches
                        // no case, so nothing is fetched.
                        switch (obj.optString("pushTtype")) {
                            case "1":
                                // Each case builds a request from the stored user key and user id
                                // plus the whole JSON object, then hands it to
                                // PushManager.getPushData.
                                GetGroupChatMessage getGroupChatMessage = new GetGroupChatMessage(appDefault.getUserkey(), appDefault.getUserid(), obj);
                                PushManager.getPushData(getGroupChatMessage);
                                break;
                            case "212":
                            case "213":
                            case "219":
                            case "220":
                            case "221":
                            case "222":
                            case "223":
                            case "224":
                            case "225":
                            case "226":
                                // Codes 212, 213 and 219 to 226 build the chat-room request with
                                // false as its last argument.
                                GetChatRoomChatMessage getChatRoomChatMessage1 = new GetChatRoomChatMessage(appDefault.getUserkey(), appDefault.getUserid(), obj, false);
                                PushManager.getPushData(getChatRoomChatMessage1);
                                break;
                            case "214":
                            case "215":
                                // Codes 214 and 215 build the same chat-room request with false as
                                // 212 does.
                                GetChatRoomChatMessage getChatRoomChatMessage2 = new GetChatRoomChatMessage(appDefault.getUserkey(), appDefault.getUserid(), obj, false);
                                PushManager.getPushData(getChatRoomChatMessage2);
                                break;
                            case "216":
                                // The sports request takes only the JSON and false, without user
                                // key or id.
                                GetSportsInfo getSportsInfo = new GetSportsInfo(obj, false);
                                PushManager.getPushData(getSportsInfo);
                                break;
                            case "211":
                                // Only code 211 passes true as the chat-room request's last
                                // argument.
                                GetChatRoomChatMessage getChatRoomChatMessage = new GetChatRoomChatMessage(appDefault.getUserkey(), appDefault.getUserid(), obj, true);
                                PushManager.getPushData(getChatRoomChatMessage);
                                break;
                            case "217":
                                GetBusinessMessage getBusinessMessage = new GetBusinessMessage(appDefault.getUserkey(), appDefault.getUserid(), obj);
                                PushManager.getPushData(getBusinessMessage);
                                break;
                            case "218":
                                // Within code 218, pType "201" selects the group-chat request; any
                                // other value, including an absent key, selects single chat.
                                if ("201".equals(obj.optString("pType"))) {
                                    GetGroupChatMessage getGroupChatMessag = new GetGroupChatMessage(appDefault.getUserkey(), appDefault.getUserid(), obj);
                                    PushManager.getPushData(getGroupChatMessag);
                                } else {
                                    GetSingleChatMessage getSingleChatMessage = new GetSingleChatMessage(appDefault.getUserkey(), appDefault.getUserid(), obj);
                                    PushManager.getPushData(getSingleChatMessage);
                                }
                                break;
                            case "110":
                                // The code 110 request is built from the user key and id alone;
                                // the JSON object is not passed.
                                GetTaobaoMessage getTaobaoMessage = new GetTaobaoMessage(appDefault.getUserkey(), appDefault.getUserid());
                                PushManager.getPushData(getTaobaoMessage);
                                break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Short payloads carry no JSON, so the single-chat request gets null and relies on
                // the user key and id alone.
                AppDefault appDefault = new AppDefault();
                GetSingleChatMessage getSingleChatMessage = new GetSingleChatMessage(appDefault.getUserkey(), appDefault.getUserid(), null);
                PushManager.getPushData(getSingleChatMessage);
            }
        }
    }

    /**
     * Builds an auto-cancelling notification that opens HomeActivity_ with the url, display title
     * and push ids as extras. The usertitle argument is used both as the content title and as the
     * "title" extra, and title becomes the body text.
     */
    private void showNotification(Context context, String shareUrl, String title, String usertitle, String taskid, String messageid) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        // The MAIN action plus LAUNCHER category are set alongside an explicit class, so the
        // intent resolves straight to HomeActivity_.
        intent.setClass(context, HomeActivity_.class);
        intent.putExtra("url", shareUrl);
        intent.putExtra("title", usertitle);
        intent.putExtra("taskId", taskid);
        intent.putExtra("messageId", messageid);
        // The request code follows the notification id, so each shown notification keeps its own
        // PendingIntent. Tapping one opens with its own url, title and ids.
        PendingIntent pi = PendingIntent.getActivity(context, NOTIFY_ID + 1,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification;
        Notification.Builder buider = new Notification.Builder(context)
                .setContentTitle(usertitle)
                .setContentText(title)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pi);
        notification = buider.build();
        // The default notification sound is set on the built object after build, not through the
        // builder.
        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Increment then wrap: with NOTIFY_ID at 200 it becomes 201, exceeds 200 and resets to 0,
        // so this notification is shown with id 0.
        NOTIFY_ID++;
        if (NOTIFY_ID > 200)
            NOTIFY_ID = 0;
        // A fresh id per call keeps earlier notifications on screen; an id is reused only after
        // the counter wraps back to it.
        nm.notify(NOTIFY_ID, notification);
    }

    private void showNotification2(Context context, String usertitle, String title, String shareUrl, String imgUrl) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setClass(context, HomeActivity_.class);
        intent.putExtra("url", shareUrl);
        intent.putExtra("title", usertitle);
        intent.putExtra("taskId", "touChuan");
        intent.putExtra("messageId", "");
        Notification notification;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pi = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建渠道api 针对Android 8.0以上
            NotificationChannel channel = new NotificationChannel("channel_1", "透传消息", NotificationManager.IMPORTANCE_HIGH);
            if (nm != null) {
                nm.createNotificationChannel(channel);
            }
            //创建消息栏api 针对Android 8.0以上
            builder = new Notification.Builder(context, "channel_1");
        } else {
            //消息栏api
            builder = new Notification.Builder(context);
        }

        builder.setContentTitle(usertitle)
                .setContentText(title)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pi);

        notification = builder.build();

        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NOTIFY_ID++;
        if (NOTIFY_ID > 200)
            NOTIFY_ID = 0;
        nm.notify(NOTIFY_ID, notification);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    /**
     * Only logs the fields of a notification delivered by the push service; nothing is stored or
     * shown.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String content = msg.getContent();
        String title = msg.getTitle();
        String messageId = msg.getMessageId();
        String taskID = msg.getTaskId();
        Logger.i("content=" + content);
        Logger.i("title=" + title);
        Logger.i("messageId=" + messageId);
        Logger.i("taskId=" + taskID);
    }

    /**
     * Only logs the clicked notification's fields; navigation is not handled here.
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        String content = msg.getContent();
        String title = msg.getTitle();
        String messageId = msg.getMessageId();
        String taskID = msg.getTaskId();
        Logger.i("content=" + content);
        Logger.i("title=" + title);
        Logger.i("messageId=" + messageId);
        Logger.i("taskId=" + taskID);
    }

}
