/*
 * Static hub for the app's push handling. It starts and stops the push SDK and reports the push
 * client id through UpdatePushClientId. It runs fetch tasks on nine single-thread executors, and
 * the elapsed-time stamps throttle the periodic polls. The fetch tasks report back through the
 * package-level onNew… methods, which switch to the main thread. There they either call the
 * registered listeners or post a system notification. Once stop() sets push_state_local to 2,
 * updatePushClientId and most fetch entry points return early, and start() sets it back to 1.
 */
package com.obdevex.kids.logic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.obdevex.kids.R;
import com.obdevex.kids.components.GetuiIntentService;
import com.obdevex.kids.components.GetuiPushService;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.BusinessMessage;
import com.obdevex.kids.entities.ChatRoomChatMessage;
import com.obdevex.kids.entities.PushFencing;
import com.obdevex.kids.entities.SosMsg;
import com.obdevex.kids.entities.TaobaoMessage;
import com.obdevex.kids.entities.TerminalTouChuanMessage;
import com.obdevex.kids.network.response.ChatRoomInfoListResult;
import com.obdevex.kids.network.response.ChatRoomLastMessageInfoResult;
import com.obdevex.kids.ui.home.HomeActivity_;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.TerminalDefault;
import com.obdevex.kids.utils.UserDefault;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {

    /**
     * Queue capacity for each executor. With one worker thread, an executor holds at most one
     * running task and two waiting ones. A fourth submission is rejected by the default abort
     * policy with a RejectedExecutionException, which the callers catch and print.
     */
    private static final int MAX_CACHED_TASK_COUNT = 2;
    /**
     * The stamps below are SystemClock.elapsedRealtime() values taken when a task of that kind was
     * last queued. They start at 0, so the first periodic poll fires a kind once more than its
     * interval has passed since boot.
     */
    private static long lastGetSingleMessageTimeMillis;
    private static long lastGetGroupMessageTimeMillis;
    private static long lastGetSportsInfoTimeMillis;
    private static long lastGetBusinessMessageTimeMillis;
    private static long lastGetChatRoomListTimeMillis;
    private static long getChatRoomFirstMessageListTimeMillis;
    private static long lastGetTaobaoMessageTimeMillis;
    private static long lastGetChatRoomMessageTimeMillis;
    private static long lastGetChatRoomLastMessageListTimeMillis;
    /**
     * The executors map to task kinds: 1 single chat, 2 group chat, 3 GetTaobaoMessage, 4 chat
     * room messages, 5 sports info, 6 business messages, 7 chat room list, 8 chat room last
     * messages, 9 GetChatFirstOssMessageChatMessage. Each kind runs serially on its own thread, so
     * a slow kind never holds up another. Core and maximum size are both 1, and core threads do
     * not time out by default, so a thread stays alive once it has run a task.
     */
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(MAX_CACHED_TASK_COUNT);
    private static ThreadPoolExecutor executorService = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, workQueue);

    private static BlockingQueue<Runnable> workQueue2 = new ArrayBlockingQueue<>(MAX_CACHED_TASK_COUNT);
    private static ThreadPoolExecutor executorService2 = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, workQueue2);

    private static BlockingQueue<Runnable> workQueue3 = new ArrayBlockingQueue<>(MAX_CACHED_TASK_COUNT);
    private static ThreadPoolExecutor executorService3 = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, workQueue3);

    private static BlockingQueue<Runnable> workQueue4 = new ArrayBlockingQueue<>(MAX_CACHED_TASK_COUNT);
    private static ThreadPoolExecutor executorService4 = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, workQueue4);

    private static BlockingQueue<Runnable> workQueue5 = new ArrayBlockingQueue<>(MAX_CACHED_TASK_COUNT);
    private static ThreadPoolExecutor executorService5 = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, workQueue5);
    private static BlockingQueue<Runnable> workQueue6 = new ArrayBlockingQueue<>(MAX_CACHED_TASK_COUNT);
    private static ThreadPoolExecutor executorService6 = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, workQueue6);
    private static BlockingQueue<Runnable> workQueue7 = new ArrayBlockingQueue<>(MAX_CACHED_TASK_COUNT);
    private static ThreadPoolExecutor executorService7 = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, workQueue7);
    private static BlockingQueue<Runnable> workQueue8 = new ArrayBlockingQueue<>(MAX_CACHED_TASK_COUNT);
    private static ThreadPoolExecutor executorService8 = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, workQueue8);
    private static BlockingQueue<Runnable> workQueue9 = new ArrayBlockingQueue<>(MAX_CACHED_TASK_COUNT);
    private static ThreadPoolExecutor executorService9 = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, workQueue9);

    /**
     * These sets are iterated on the main thread by the dispatch methods. A HashSet delivers to a
     * listener once even if it is registered twice. Register and unregister on the main thread,
     * and not from inside a callback, so a set is never changed while it is being iterated.
     */
    private static HashSet<SingleMessageListener> mSingleListeners = new HashSet<>();
    private static HashSet<GroupMessageListener> mGroupListeners = new HashSet<>();
    private static HashSet<RoomChatMessageListener> mRoomChatListeners = new HashSet<>();
    private static HashSet<ChatRoomListListener> chatRoomListListeners = new HashSet<>();
    private static HashSet<ChatRoomLastMessageListListener> chatRoomLastMessageListListeners = new HashSet<>();
    private static HashSet<TaobaoMessageListener> mTaobaoListeners = new HashSet<>();
    private static HashSet<EiotMessageListener> mEiotListeners = new HashSet<>();

    /**
     * Shared by every notification path. Each path that uses it sets it to the next value in
     * 1..100.
     */
    private static int NOTIFY_ID = 1;

    /**
     * Initialises the SDK first and then registers the intent service that receives its messages,
     * in that order. The method sets the local state to running and marks the server side as not
     * confirmed.
     */
    public static void start() {
        MyApplication application = MyApplication.getInstance();
        /*
         * 初始化sdk
         */
        com.igexin.sdk.PushManager.getInstance().initialize(application, GetuiPushService.class);
        /*
         * 注册接收推送消息的服务
         */
        com.igexin.sdk.PushManager.getInstance().registerPushIntentService(application, GetuiIntentService.class);
        // A value of 1 means push is running, and 2 (set by stop) makes updatePushClientId and
        // most getPushData overloads return without doing anything.
        application.push_state_local = 1;
        application.server_ok = false;
        Logger.i("开始注册 推送");
    }

    /**
     * Stops the SDK service, marks push as stopped and, if a client id is stored, reports it with
     * flag 2 using the stored user id and key.
     */
    public static void stop(AppDefault conf) {
        MyApplication application = MyApplication.getInstance();
        com.igexin.sdk.PushManager.getInstance().stopService(application);
        application.push_state_local = 2;
        application.server_ok = false;
        Logger.i("推送退出........");
        String clientid = conf.getPushClientId();
        // Nothing is reported when no client id was ever saved.
        if (clientid != null) {
            new UpdatePushClientId(conf.getUserid(), conf.getUserkey(), clientid, 2).start();
        }
    }

    /**
     * Records a new client id and, unless push is stopped, reports it with flag 1.
     */
    public static void updatePushClientId(String clientid) {
        AppDefault conf = new AppDefault();
        // The id is saved before the stopped check, so retry() can still use it after a later
        // start().
        conf.setPushClientId(clientid);
        MyApplication application = MyApplication.getInstance();
        if (application.push_state_local == 2) {
            return;
        }
        // The flag is cleared before the report starts, so retry() will resend the id until
        // something sets server_ok back to true.
        application.server_ok = false;
        new UpdatePushClientId(conf.getUserid(), conf.getUserkey(), clientid, 1).start();
    }

    /**
     * Resends the stored client id with flag 1 only when push is running and the server side is
     * not confirmed. Otherwise it does nothing, as it also does when no id is stored.
     */
    public static void retry() {
        MyApplication application = MyApplication.getInstance();
        if (application.server_ok != true && application.push_state_local == 1) {
            AppDefault conf = new AppDefault();
            String clientid = conf.getPushClientId();
            if (clientid != null) {
                new UpdatePushClientId(conf.getUserid(), conf.getUserkey(), clientid, 1).start();
            }
        }
    }

    /**
     * Queues an explicit single-chat fetch. The stamp is set only after execute returns, so a
     * rejected task does not push back the next periodic poll. A successful one makes
     * getPushData() skip this kind for the next 55 s.
     */
    public static void getPushData(GetSingleChatMessage runnable) {
        MyApplication application = MyApplication.getInstance();
        if (application.push_state_local == 2) {
            return;
        }
        try {
            executorService.execute(runnable);
            lastGetSingleMessageTimeMillis = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as the single-chat overload, on executorService2. It also logs the current push
     * state first.
     */
    public static void getPushData(GetGroupChatMessage runnable) {
        MyApplication application = MyApplication.getInstance();
        Logger.i("application.push_state_local=" + application.push_state_local);
        if (application.push_state_local == 2) {
            return;
        }
        try {
            executorService2.execute(runnable);
            lastGetGroupMessageTimeMillis = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, on executorService3.
     */
    public static void getPushData(GetTaobaoMessage runnable) {
        MyApplication application = MyApplication.getInstance();
        if (application.push_state_local == 2) {
            return;
        }
        try {
            executorService3.execute(runnable);
            lastGetTaobaoMessageTimeMillis = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, on executorService4, stamping the chat room message time.
     */
    public static void getPushData(GetChatRoomChatMessage runnable) {
        MyApplication application = MyApplication.getInstance();
        if (application.push_state_local == 2) {
            return;
        }
        try {
            executorService4.execute(runnable);
            lastGetChatRoomMessageTimeMillis = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, on executorService5. The periodic poll does not read this stamp.
     */
    public static void getPushData(GetSportsInfo runnable) {
        MyApplication application = MyApplication.getInstance();
        if (application.push_state_local == 2) {
            return;
        }
        try {
            executorService5.execute(runnable);
            lastGetSportsInfoTimeMillis = SystemClock.elapsedRealtime();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, on executorService6.
     */
    public static void getPushData(GetBusinessMessage runnable) {
        MyApplication application = MyApplication.getInstance();
        if (application.push_state_local == 2) {
            return;
        }
        try {
            executorService6.execute(runnable);
            lastGetBusinessMessageTimeMillis = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the overloads above, this one has no stopped check, so the chat room list is still
     * fetched after stop(). It only logs the state.
     */
    public static void getPushData(GetChatRoomList runnable) {
        MyApplication application = MyApplication.getInstance();
        Logger.i("application.push_state_local=" + application.push_state_local);
        try {
            executorService7.execute(runnable);
            lastGetChatRoomListTimeMillis = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no push state check at all and queues straight onto executorService9.
     */
    public static void getPushData(GetChatFirstOssMessageChatMessage runnable) {
        try {
            executorService9.execute(runnable);
            getChatRoomFirstMessageListTimeMillis = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, on executorService8. The stamp also throttles getLastMessagePushData().
     */
    public static void getPushData(GetChatRoomLastMessageInfoList runnable) {
        MyApplication application = MyApplication.getInstance();
        if (application.push_state_local == 2) {
            return;
        }
        try {
            executorService8.execute(runnable);
            lastGetChatRoomLastMessageListTimeMillis = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Periodic poll that queues each fetch kind whose interval has passed since it was last
     * queued. For example, with the clock at 120000 ms and the last single-chat fetch at 60000 ms,
     * the gap is 60000, which is above 55000, so the fetch is queued and stamped 120000.
     */
    public static void getPushData() {
        MyApplication application = MyApplication.getInstance();
        if (application.push_state_local == 2) {
            return;
        }
        long currentTime = SystemClock.elapsedRealtime();
        try {
            AppDefault conf = new AppDefault();
            String userid = conf.getUserid();
            String userkey = conf.getUserkey();

            // The single-chat stamp uses the captured currentTime, while the later kinds read the
            // clock again. Both values are close enough for a 55 s window.
            if (currentTime - lastGetSingleMessageTimeMillis > 55 * 1000) {
                GetSingleChatMessage runnable = new GetSingleChatMessage(userkey, userid, null);
                executorService.execute(runnable);
                lastGetSingleMessageTimeMillis = currentTime;
            }
            if (currentTime - lastGetGroupMessageTimeMillis > 55 * 1000) {
                GetGroupChatMessage runnable = new GetGroupChatMessage(userkey, userid, null);
                executorService2.execute(runnable);
                lastGetGroupMessageTimeMillis = SystemClock.elapsedRealtime();
            }

            if (currentTime - lastGetTaobaoMessageTimeMillis > 55 * 1000) {
                GetTaobaoMessage runnable = new GetTaobaoMessage(userkey, userid);
                executorService3.execute(runnable);
                lastGetTaobaoMessageTimeMillis = SystemClock.elapsedRealtime();
            }
            if (currentTime - lastGetChatRoomMessageTimeMillis > 55 * 1000) {
                GetChatRoomChatMessage runnable = new GetChatRoomChatMessage(userkey, userid, "", true, true);
                executorService4.execute(runnable);
                lastGetChatRoomMessageTimeMillis = SystemClock.elapsedRealtime();
            }
            // The chat room list refreshes on a longer 115 s interval.
            if (currentTime - lastGetChatRoomListTimeMillis > 115 * 1000) {
                GetChatRoomList runnable = new GetChatRoomList(userkey, userid);
                executorService7.execute(runnable);
                lastGetChatRoomListTimeMillis = SystemClock.elapsedRealtime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the chat rooms' last messages at most once per 1500 ms. Calls 1000 ms apart after a
     * fetch are dropped, while a call 1600 ms later queues a new one.
     */
    public static void getLastMessagePushData() {
        MyApplication application = MyApplication.getInstance();
        if (application.push_state_local == 2) {
            return;
        }
        long currentTime = SystemClock.elapsedRealtime();
        try {
            AppDefault conf = new AppDefault();
            String userid = conf.getUserid();
            String userkey = conf.getUserkey();
            if (currentTime - lastGetChatRoomLastMessageListTimeMillis > 1500) {
                GetChatRoomLastMessageInfoList runnable = new GetChatRoomLastMessageInfoList(userkey, userid);
                executorService8.execute(runnable);
                lastGetChatRoomLastMessageListTimeMillis = SystemClock.elapsedRealtime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the terminal id and the count that the fetch reported for it.
     */
    public interface SingleMessageListener {
        public void onNewSingleMessage(String terminalid, int count);
    }

    public interface GroupMessageListener {
        public void onNewGroupMessage(String terminalid, int count);
    }

    /**
     * Receives the batch of chat room messages as delivered by the fetch task.
     */
    public interface RoomChatMessageListener {
        public void onNewRoomChatMessage(ArrayList<ChatRoomChatMessage> messages);
    }

    public interface ChatRoomListListener {
        public void onNewChatRoomList(ChatRoomInfoListResult.Result messages);
    }

    public interface ChatRoomLastMessageListListener {
        public void onNewChatRoomLastMessageList(List<ChatRoomLastMessageInfoResult.ChatRoomLastMessageInfo> messages);
    }

    public interface TaobaoMessageListener {
        public void onNewTaobaoMessage(ArrayList<TaobaoMessage> messages);
    }

    /**
     * Receives the terminal id, the new message total and the per-socket states.
     */
    public interface EiotMessageListener {
        public void onNewEiotMessage(String terminalid, int newMessageTotal, int[] socketStates);
    }


    /**
     * Adding a listener that is already present changes nothing.
     */
    public static void registerSingleMessageListener(SingleMessageListener listener) {
        mSingleListeners.add(listener);
    }

    public static void unRegisterSingleMessageListener(SingleMessageListener listener) {
        mSingleListeners.remove(listener);
    }

    /**
     * Runs on the main thread. When the application's count is 0 or less, only a notification is
     * shown. Otherwise every listener is called, and a notification is shown only when none is
     * registered.
     */
    static void onNewSingleMessage(final String terminalid, final int count, final String title, final String content, final JSONObject paramJson) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (MyApplication.getInstance().count <= 0) {
                    showNotification(terminalid, count, title, content, paramJson);
                } else {
                    if (mSingleListeners.size() > 0) {
                        for (SingleMessageListener l : mSingleListeners) {
                            l.onNewSingleMessage(terminalid, count);
                        }
                    } else {
                        showNotification(terminalid, count, title, content, paramJson);
                    }
                }
            }
        });

    }

    public static void registerGroupMessageListener(GroupMessageListener listener) {
        mGroupListeners.add(listener);
    }

    public static void unRegisterGroupMessageListener(GroupMessageListener listener) {
        mGroupListeners.remove(listener);
    }

    /**
     * Same routing as single messages, but every notification path first checks the terminal's
     * group disturb setting.
     */
    static void onNewGroupMessage(final String terminalid, final int count, final String title, final String content, final JSONObject paramJson) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (MyApplication.getInstance().count <= 0) {
                    TerminalDefault conf = new TerminalDefault(terminalid);
                    // When getGroupIsDistrub() is true for this terminal, the message is dropped
                    // without a notification. Listeners are still called when the count is
                    // positive.
                    if (!conf.getGroupIsDistrub()) {
                        showNotification(terminalid, count, title, content, paramJson);
                    }
                } else {
                    if (mGroupListeners.size() > 0) {
                        for (GroupMessageListener l : mGroupListeners) {
                            l.onNewGroupMessage(terminalid, count);
                        }
                    } else {
                        TerminalDefault conf = new TerminalDefault(terminalid);
                        if (!conf.getGroupIsDistrub()) {
                            showNotification(terminalid, count, title, content, paramJson);
                        }
                    }
                }
            }
        });

    }

    public static void registerRoomChatMessageListener(RoomChatMessageListener listener) {
        mRoomChatListeners.add(listener);
    }

    public static void unRegisterRoomChatMessageListener(RoomChatMessageListener listener) {
        mRoomChatListeners.remove(listener);
    }

    /**
     * Same count and listener routing as single messages. In both notification branches, a
     * notification is posted only when the batch is not an alarm and sendNotification is set.
     */
    static void onNewChatRoomChatMessage(final ArrayList<ChatRoomChatMessage> messages, final String title, final String content, final boolean isAlarm, final boolean sendNotification, final JSONObject paramJson) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (MyApplication.getInstance().count <= 0) {
                    if (!isAlarm && sendNotification) {
                        showChatRoomChatNotification(messages, title, content, paramJson);
                    }
                } else {
                    if (mRoomChatListeners.size() > 0) {
                        for (RoomChatMessageListener l : mRoomChatListeners) {
                            l.onNewRoomChatMessage(messages);
                        }
                    } else {
                        if (!isAlarm && sendNotification) {
                            showChatRoomChatNotification(messages, title, content, paramJson);
                        }
                    }
                }
            }
        });

    }

    /**
     * No listener set is consulted here: every business message becomes a notification on the main
     * thread.
     */
    static void onNewBusinessMessage(final BusinessMessage businessMessage, final JSONObject paramJson) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                showBusinessMessageNotification(businessMessage, paramJson);
            }
        });

    }

    public static void registerRoomListListener(ChatRoomListListener listener) {
        chatRoomListListeners.add(listener);
    }

    public static void unRegisterRoomListListener(ChatRoomListListener listener) {
        chatRoomListListeners.remove(listener);
    }

    /**
     * Listeners only. With none registered, the list is dropped and no notification is shown.
     */
    static void onRefreshChatRoomList(final ChatRoomInfoListResult.Result list) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (chatRoomListListeners.size() > 0) {
                    for (ChatRoomListListener l : chatRoomListListeners) {
                        l.onNewChatRoomList(list);
                    }
                }
            }
        });
    }

    public static void registerChatRoomLastMessageListListener(ChatRoomLastMessageListListener listener) {
        chatRoomLastMessageListListeners.add(listener);
    }

    public static void unRegisterChatRoomLastMessageListListener(ChatRoomLastMessageListListener listener) {
        chatRoomLastMessageListListeners.remove(listener);
    }

    /**
     * Public, unlike the other dispatchers, and listener-only: with no listener the list is
     * dropped.
     */
    public static void onNewChatRoomLastMessageList(final List<ChatRoomLastMessageInfoResult.ChatRoomLastMessageInfo> listResult) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (chatRoomLastMessageListListeners.size() > 0) {
                    for (ChatRoomLastMessageListListener l : chatRoomLastMessageListListeners) {
                        l.onNewChatRoomLastMessageList(listResult);
                    }
                }
            }
        });
    }


    public static void registerTaobaoMessageListener(TaobaoMessageListener listener) {
        mTaobaoListeners.add(listener);
    }

    public static void unRegisterTaobaoMessageListener(TaobaoMessageListener listener) {
        mTaobaoListeners.remove(listener);
    }

    /**
     * Ignores the application's count. With no listeners, each message in the list gets its own
     * notification.
     */
    static void onNewTaobaoMessage(final ArrayList<TaobaoMessage> list) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (mTaobaoListeners.size() > 0) {
                    for (TaobaoMessageListener l : mTaobaoListeners) {
                        l.onNewTaobaoMessage(list);
                    }
                } else {
                    showNotification(list);
                }
            }
        });

    }

    public static void registerEiotMessageListener(EiotMessageListener listener) {
        mEiotListeners.add(listener);
    }

    public static void unRegisterEiotMessageListener(EiotMessageListener listener) {
        mEiotListeners.remove(listener);
    }

    /**
     * Passing "" picks the String overload of showNotification, because String is more specific
     * than Object. The notification then carries an empty taskId.
     */
    static void onNewEiotMessage(final String terminalid, final int newMessageTotal, final int[] socketStates, final String title, final String content) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (mEiotListeners.size() > 0) {
                    for (EiotMessageListener l : mEiotListeners) {
                        l.onNewEiotMessage(terminalid, newMessageTotal, socketStates);
                        Logger.i("onNewEiotMessage");
                    }
                } else {
                    showNotification(terminalid, newMessageTotal, title, content, "");
                    Logger.i("onNewEiotMessage");
                }
            }
        });

    }

    /**
     * Same routing as the overload above, but the fallback uses the JSONObject overload, which
     * shows nothing when paramJson is null.
     */
    static void onNewEiotMessage(final String terminalid, final int newMessageTotal, final int[] socketStates, final String title, final String content, final JSONObject paramJson) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (mEiotListeners.size() > 0) {
                    for (EiotMessageListener l : mEiotListeners) {
                        l.onNewEiotMessage(terminalid, newMessageTotal, socketStates);
                    }
                } else {
                    showNotification(terminalid, newMessageTotal, title, content, paramJson);
                }
            }
        });

    }


    /**
     * Posts a notification that opens HomeActivity_ with the JSON payload as the "paramjson"
     * extra.
     */
    private static void showNotification(String terminalid, int count, String title, String content, JSONObject paramJson) {
        // A null payload means no notification at all, even for the count-based fallback text.
        if (paramJson == null){
            return;
        }
        // Reads the current user's alert preference: 0 for sound, 1 for vibration, 2 for both, and
        // any other value for neither extra.
        UserDefault conf2= new UserDefault(new AppDefault().getUserid());
        int notication = conf2.getNotication();
        MyApplication application = MyApplication.getInstance();
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        String paramjson = paramJson.toString();

        // ACTION_MAIN with the launcher category, aimed at HomeActivity_, so tapping behaves like
        // opening the app from the launcher while it carries the extras.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(application, HomeActivity_.class);
        intent.putExtra("appNotification", true);
        intent.putExtra("paramjson", paramjson);
        Logger.i("弹出通知栏");
        // The request code is the id this notification is about to get. Extras are not compared
        // when matching, and FLAG_UPDATE_CURRENT overwrites them only for the same request code,
        // so each notification still showing opens with its own extras.
        int requestCode = NOTIFY_ID >= 100 ? 1 : NOTIFY_ID + 1;
        PendingIntent pendingIntent = PendingIntent.getActivity(application, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = null;
        Notification.Builder notificationBuilder;
        // On API 26 and later a notification must name a channel. Creating it again each time only
        // updates the name of an existing channel and keeps the user's settings. On those versions
        // the system takes sound and vibration from the channel rather than from the switch below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channel_1";
            NotificationChannel channel = new NotificationChannel(channelId, "透传消息", NotificationManager.IMPORTANCE_HIGH);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            notificationBuilder = new Notification.Builder(application, channelId);
        } else {
            notificationBuilder = new Notification.Builder(application);
        }


        // An empty title falls back to the app name. An empty content falls back to the
        // received-message text formatted with count.
        if (TextUtils.isEmpty(title)) {
            title = application.getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(content)) {
            content = String.format(application.getString(R.string.received_message), count);
        }

        notificationBuilder.setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent);
        switch (notication) {
            case 0:
                // 仅声音
                notification = notificationBuilder.build();
                notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                break;
            case 1:
                // 仅振动
                long[] pattern2 = {1000, 1000};
                notification = notificationBuilder.setVibrate(pattern2).build();
                break;
            case 2:
                // 声音和振动
                long[] pattern3 = {1000, 1000};
                notification = notificationBuilder.setVibrate(pattern3).build();
                notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                break;
            default:
                notification = notificationBuilder.build();
                break;
        }

        // Advances the shared id, wrapping after 100. For example, 5 becomes 6, and 100 becomes
        // 101, which is reset to 1. This matches the request code computed above, and a new
        // notification replaces any still showing under the same id.
        NOTIFY_ID++;
        if (NOTIFY_ID > 100)
            NOTIFY_ID = 1;
        manager.notify(NOTIFY_ID, notification);
    }




    /**
     * Variant used for messages without a JSON payload. Its intent carries fixed "url" and "title"
     * extras plus the given taskId and terminal id.
     */
    private static void showNotification(String terminalid, int count, String title, String content, String taskId) {
        UserDefault conf2= new UserDefault(new AppDefault().getUserid());
        int notication = conf2.getNotication();
        MyApplication application = MyApplication.getInstance();
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(application, HomeActivity_.class);
        intent.putExtra("url", "群聊消息");
        intent.putExtra("title", "群聊消息提示");
        intent.putExtra("taskId", taskId);
        intent.putExtra("terminalid", terminalid);
        // The request code equals the id this notification is about to get, for the same reason as
        // in the JSONObject overload.
        PendingIntent pendingIntent = PendingIntent.getActivity(application, NOTIFY_ID >= 100 ? 1 : NOTIFY_ID + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = null;
        Notification.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channel_1";
            NotificationChannel channel = new NotificationChannel(channelId, "透传消息", NotificationManager.IMPORTANCE_HIGH);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            notificationBuilder = new Notification.Builder(application, channelId);
        } else {
            notificationBuilder = new Notification.Builder(application);
        }

        if (TextUtils.isEmpty(title)) {
            title = application.getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(content)) {
            content = String.format(application.getString(R.string.received_message), count);
        }

        notificationBuilder.setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent);
        switch (notication) {
            case 0:
                // 仅声音
                notification = notificationBuilder.build();
                notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                break;
            case 1:
                // 仅振动
                long[] pattern2 = {1000, 1000};
                notification = notificationBuilder.setVibrate(pattern2).build();
                break;
            case 2:
                // 声音和振动
                long[] pattern3 = {1000, 1000};
                notification = notificationBuilder.setVibrate(pattern3).build();
                notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                break;
            default:
                notification = notificationBuilder.build();
                break;
        }

        NOTIFY_ID++;
        if (NOTIFY_ID > 100)
            NOTIFY_ID = 1;
        manager.notify(NOTIFY_ID, notification);
    }

    /**
     * Builds an intent extra from an SOS or fence event so the home screen can show where it
     * happened.
     */
    private static void showNotification(String terminalid, int count, String title, String content, Object object) {
        UserDefault conf2= new UserDefault(new AppDefault().getUserid());
        int notication = conf2.getNotication();
        MyApplication application = MyApplication.getInstance();
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        String taskId = "";
        TerminalTouChuanMessage terminalTouChuanMessage = new TerminalTouChuanMessage();

        // For an SosMsg, the event carries the time and coordinates. A PushFencing event also adds
        // the fence id and name. Any other type leaves taskId empty and the event fields unset,
        // even the terminal id.
        if (object instanceof SosMsg) {
            SosMsg msg = (SosMsg) object;
            taskId = "sos_message";
            terminalTouChuanMessage.terminalid = terminalid;
            terminalTouChuanMessage.time = msg.getTime();
            terminalTouChuanMessage.gaodelat = msg.getGaodelat();
            terminalTouChuanMessage.gaodelng = msg.getGaodelng();
        } else if (object instanceof PushFencing) {
            PushFencing msg = (PushFencing) object;
            taskId = "fencing_message";
            terminalTouChuanMessage.terminalid = terminalid;
            terminalTouChuanMessage.time = msg.getTime();
            terminalTouChuanMessage.gaodelat = msg.getGaodelat();
            terminalTouChuanMessage.gaodelng = msg.getGaodelng();
            terminalTouChuanMessage.fencingid = msg.getFencingid();
            terminalTouChuanMessage.fencingname = msg.getFencingname();
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(application, HomeActivity_.class);
        intent.putExtra("url", "群聊消息");
        intent.putExtra("title", "群聊消息提示");
        intent.putExtra("taskId", taskId);
        intent.putExtra("terminalid", terminalid);
        intent.putExtra("terminalTouChuanMessage", terminalTouChuanMessage);
        // Request code and id stepping follow the same 1..100 counter rule as the other
        // counter-based notifications.
        PendingIntent pendingIntent = PendingIntent.getActivity(application, NOTIFY_ID >= 100 ? 1 : NOTIFY_ID + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = null;
        Notification.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channel_1";
            NotificationChannel channel = new NotificationChannel(channelId, "透传消息", NotificationManager.IMPORTANCE_HIGH);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            notificationBuilder = new Notification.Builder(application, channelId);
        } else {
            notificationBuilder = new Notification.Builder(application);
        }


        if (TextUtils.isEmpty(title)) {
            title = application.getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(content)) {
            content = String.format(application.getString(R.string.received_message), count);
        }

        notificationBuilder.setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent);
        switch (notication) {
            case 0:
                // 仅声音
                notification = notificationBuilder.build();
                notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                break;
            case 1:
                // 仅振动
                long[] pattern2 = {1000, 1000};
                notification = notificationBuilder.setVibrate(pattern2).build();
                break;
            case 2:
                // 声音和振动
                long[] pattern3 = {1000, 1000};
                notification = notificationBuilder.setVibrate(pattern3).build();
                notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                break;
            default:
                notification = notificationBuilder.build();
                break;
        }

        NOTIFY_ID++;
        if (NOTIFY_ID > 100)
            NOTIFY_ID = 1;
        manager.notify(NOTIFY_ID, notification);
    }

    /**
     * Reads the alert preference once and then posts one notification per message.
     */
    private static void showNotification(ArrayList<TaobaoMessage> list) {
        UserDefault conf2= new UserDefault(new AppDefault().getUserid());
        int notication = conf2.getNotication();
        MyApplication application = MyApplication.getInstance();
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);

        for (TaobaoMessage message : list) {
            try {
                // A message whose JSON does not parse is printed and skipped, and the rest of the
                // list is still shown.
                JSONObject json = new JSONObject(message.getJson());
                process(json, application, manager, notication);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Notification for a chat room batch, keyed by the room of its first message.
     */
    private static void showChatRoomChatNotification(ArrayList<ChatRoomChatMessage> messages, String title, String content, JSONObject paramJson) {
        UserDefault conf2= new UserDefault(new AppDefault().getUserid());
        int notication = conf2.getNotication();
        MyApplication application = MyApplication.getInstance();
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // The batch must hold at least one message, and paramJson must be non-null, because both
        // are dereferenced without a check.
        String roomid = messages.get(0).getRoomid();
        String paramjson = paramJson.toString();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(application, HomeActivity_.class);
        intent.putExtra("paramjson", paramjson);
        int requestCode;
        try {
            // A numeric room id such as "42" becomes request code 42. Each room then has its own
            // PendingIntent, whose extras FLAG_UPDATE_CURRENT refreshes for that room. A
            // non-numeric id falls back to the counter's next value.
            requestCode = Integer.parseInt(roomid);
        } catch (Exception e) {
            requestCode = NOTIFY_ID >= 100 ? 1 : NOTIFY_ID + 1;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(application, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Only an empty title triggers the fallback, which replaces both title and content, with
        // the message count as the number. A non-empty title keeps the given content as it is.
        if (TextUtils.isEmpty(title)) {
            content = String.format(application.getString(R.string.received_message), messages.size());
            title = application.getString(R.string.app_name);
        }
        Notification.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channel_1";
            NotificationChannel channel = new NotificationChannel(channelId, "透传消息", NotificationManager.IMPORTANCE_HIGH);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            notificationBuilder = new Notification.Builder(application, channelId);
        } else {
            notificationBuilder = new Notification.Builder(application);
        }

        notificationBuilder.setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent);
        Notification notification = null;
        switch (notication) {
            case 0:
                // 仅声音
                notification = notificationBuilder.build();
                notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                break;
            case 1:
                // 仅振动
                long[] pattern2 = {1000, 1000};
                notification = notificationBuilder.setVibrate(pattern2).build();
                break;
            case 2:
                // 声音和振动
                long[] pattern3 = {1000, 1000};
                notification = notificationBuilder.setVibrate(pattern3).build();
                notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                break;
            default:
                notification = notificationBuilder.build();
                break;
        }

        // 同一聊天室的通知使用房间号作为通知id
        int notifyId;
        try {
            // Notifications from the same chat room reuse one id, so a newer one replaces the
            // older. The room id is kept in a local value and the shared counter is left as is.
            // A room id that does not parse as an int falls back to the normal counter step.
            notifyId = Integer.parseInt(roomid);
        } catch (Exception e) {
            NOTIFY_ID++;
            if (NOTIFY_ID > 100) {
                NOTIFY_ID = 1;
            }
            notifyId = NOTIFY_ID;
        }
        manager.notify(notifyId, notification);
        Logger.i("弹出通知栏 NOTIFY_ID=" + notifyId);
    }


    /**
     * Business message notification that opens the home screen with the JSON payload. paramJson
     * must be non-null.
     */
    private static void showBusinessMessageNotification(BusinessMessage message, JSONObject paramJson) {
        UserDefault conf2= new UserDefault(new AppDefault().getUserid());
        int notication = conf2.getNotication();
        MyApplication application = MyApplication.getInstance();
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        String paramjson = paramJson.toString();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(application, HomeActivity_.class);
        intent.putExtra("paramjson", paramjson);
        PendingIntent pendingIntent = PendingIntent.getActivity(application, NOTIFY_ID >= 100 ? 1 : NOTIFY_ID + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String title ;
        String content;
        // With no title, the text says one message was received and the title is the app name.
        // Otherwise both come from the message.
        if (TextUtils.isEmpty(message.title)) {
            content = String.format(application.getString(R.string.received_message), 1);
            title = application.getString(R.string.app_name);
        }else {
            title = message.title;
            content = message.content;
        }
        Notification.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channel_1";
            NotificationChannel channel = new NotificationChannel(channelId, "透传消息", NotificationManager.IMPORTANCE_HIGH);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            notificationBuilder = new Notification.Builder(application, channelId);
        } else {
            notificationBuilder = new Notification.Builder(application);
        }

        notificationBuilder.setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent);
        Notification notification = null;
        switch (notication) {
            case 0:
                // 仅声音
                notification = notificationBuilder.build();
                notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                break;
            case 1:
                // 仅振动
                long[] pattern2 = {1000, 1000};
                notification = notificationBuilder.setVibrate(pattern2).build();
                break;
            case 2:
                // 声音和振动
                long[] pattern3 = {1000, 1000};
                notification = notificationBuilder.setVibrate(pattern3).build();
                notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                break;
            default:
                notification = notificationBuilder.build();
                break;
        }

        // Same 1..100 counter step as the other paths, and it matches the request code computed
        // above.
        NOTIFY_ID++;
        if (NOTIFY_ID > 100) {
            NOTIFY_ID = 1;
        }
        manager.notify(NOTIFY_ID, notification);
        Logger.i("弹出通知栏");
    }


    /**
     * Builds one notification from a message's JSON "title" and "content" fields.
     */
    private static void process(JSONObject json, Context context, NotificationManager manager, int notication) throws JSONException {
        // optString returns "" for a missing key, so a missing content is handled by the
        // empty-content fallback below.
        String content = json.optString("content");
        if (content == null)
            return;
        String title = json.optString("title");
        if (title.isEmpty()) {
            title = context.getString(R.string.app_name);
        }

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, HomeActivity_.class);
        // Request code 0 with no extras, so all of these notifications share one PendingIntent
        // that just opens the home screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Empty content falls back to the received-message text formatted with 1.
        if (content.isEmpty()) {
            content = String.format(context.getString(R.string.received_message), 1);
        }

        Notification notification = null;
        Notification.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channel_1";
            NotificationChannel channel = new NotificationChannel(channelId, "透传消息", NotificationManager.IMPORTANCE_HIGH);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            notificationBuilder = new Notification.Builder(context, channelId);
        } else {
            notificationBuilder = new Notification.Builder(context);
        }

        notificationBuilder.setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent);
        switch (notication) {
            case 0:
                // 仅声音
                notification = notificationBuilder.build();
                notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                break;
            case 1:
                // 仅振动
                long[] pattern2 = {1000, 1000};
                notification = notificationBuilder.setVibrate(pattern2).build();
                break;
            case 2:
                // 声音和振动
                long[] pattern3 = {1000, 1000};
                notification = notificationBuilder.setVibrate(pattern3).build();
                notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                break;
            default:
                notification = notificationBuilder.build();
                break;
        }

        // Same counter step as the other paths. This one's PendingIntent does not depend on the
        // id.
        NOTIFY_ID++;
        if (NOTIFY_ID > 100)
            NOTIFY_ID = 1;
        manager.notify(NOTIFY_ID, notification);
    }
}
