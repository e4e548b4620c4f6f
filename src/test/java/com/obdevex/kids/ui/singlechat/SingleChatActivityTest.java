package com.obdevex.kids.ui.singlechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdevex.kids.R;
import com.obdevex.kids.components.GetuiIntentService;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.ChatMessage;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.home.HomeActivity;
import com.obdevex.kids.ui.home.HomeActivity_;
import com.obdevex.kids.ui.home.WatchCard;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleChatActivityTest {

    private static final String USER = "5f2b7c9e41d3a860";
    private static final String WATCH = "86d1e0a7c35b2f41";

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private WatchCard card;
    private ActivityController<SingleChatActivity_> chat;

    /** The chat and Home leave (stop listening for pushes) before the next test opens them. */
    @After
    public void close() {
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        card.close();
    }

    /** The microphone: a recording writes a few bytes to its file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void setOutputFile(String path) {
            super.setOutputFile(path);
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write("#!AMR\n recorded".getBytes("UTF-8"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    @Config(shadows = Microphone.class)
    public void theWatchsMessagesComeInAndARecordedVoiceGoesOut() throws Exception {
        SingleChatActivity chat = openChatFromTheWatchCard();
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.recycler_view);
        // the watch's voice and picture, fetched from the stand-in and downloaded
        waitFor(() -> stored(2) == 2 && list.getChildCount() == 2);

        View record = chat.findViewById(R.id.record_btn);
        long now = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        record.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 10, 10, 0));

        waitFor(() -> stored(2) == 3 && list.getChildCount() == 3);
        List<JsonObject> sent = server.store().query(USER, "file", new JsonObject());
        assertEquals(1, sent.size());
        assertEquals(WATCH, sent.get(0).get("terminalid").getAsString());
        assertTrue(new String(server.store().getFile(USER, sent.get(0).get("msgid").getAsString()), "UTF-8").endsWith("recorded"));
    }

    @Test
    public void aPushedWatchMessageAppearsInTheOpenChat() throws Exception {
        SingleChatActivity chat = openChatFromTheWatchCard();
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 2);

        JsonObject voice = new JsonObject();
        voice.addProperty("terminalid", WATCH);
        voice.addProperty("msgid", "9003");
        voice.addProperty("datetime", "2024-09-02 08:01:00");
        voice.addProperty("kind", "voice");
        server.store().add(USER, "chatmsgnew", "chatmsgnewid", voice);
        server.store().putFile(USER, "9003", "#!AMR\n".getBytes("UTF-8"));
        pushFromTheWatch();

        waitFor(() -> stored(2) == 3 && list.getChildCount() == 3);
    }

    @Test
    public void aChatPushsNotificationOpensTheWatchsChatFromHome() throws Exception {
        card = new WatchCard("乐乐");
        pushFromTheWatch();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        ActivityController<HomeActivity_> tapped = Robolectric.buildActivity(HomeActivity_.class, tap).setup();
        HomeActivity home = tapped.get();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SingleChatActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("乐乐", ((Terminal) next.getParcelableExtra("terminal")).name);
        tapped.pause().stop().destroy();
    }

    /** A single-chat push of the watch, through the Getui stand-in into GetuiIntentService. */
    private static void pushFromTheWatch() throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // the push client's own service and its client id report come first
        }
        String payload = "{\"pushTtype\":\"218\",\"pType\":\"101\",\"title\":\"单聊提醒\",\"terminalid\":\"" + WATCH + "\"}";
        assertTrue(com.igexin.sdk.PushManager.getInstance().deliver(RuntimeEnvironment.getApplication(), payload.getBytes("UTF-8")));
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(GetuiIntentService.class, push).create().startCommand(0, 1);
    }

    @Test
    public void aPhoneCallGoesToTheDialerAndAVideoCallThatCannotConnectSaysSo() throws Exception {
        SingleChatActivity chat = openChatFromTheWatchCard();
        chat.findViewById(R.id.call_view).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打");
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+8613900000011", dial.getDataString());

        // bought outside the app (the payment stand-in never pays): the video service's sign-in
        // fails, and the call ends with its message
        JsonObject key = new JsonObject();
        key.addProperty("terminalid", WATCH);
        JsonObject paid = new JsonObject();
        paid.addProperty("ifbuy", "1");
        server.store().update("5f2b7c9e41d3a860", "videocallinfo", key, paid);
        chat.findViewById(R.id.more_view).performClick();
        chat.findViewById(R.id.take_video).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "视频通话没有接通") != null);
    }

    private static void click(View root, String text) {
        find(root, text).performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The watch card's chat button of 乐乐 opens its chat. */
    private SingleChatActivity openChatFromTheWatchCard() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        card = new WatchCard("乐乐");
        Intent next = card.click(R.id.chat_tv);
        assertEquals(SingleChatActivity_.class.getName(), next.getComponent().getClassName());
        chat = Robolectric.buildActivity(SingleChatActivity_.class, next).setup();
        return chat.get();
    }

    /** Stored messages of the watch's chat that are done (sent or downloaded). */
    private static int stored(int status) {
        int count = 0;
        for (ChatMessage message : MyApplication.getInstance().getDefaultSession().getChatMessageDao().loadAll()) {
            if (message.getStatus() == status) {
                count++;
            }
        }
        return count;
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.holds());
    }
}
