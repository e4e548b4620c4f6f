package com.obdevex.kids.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obdevex.kids.dao.ChatMessageDao;
import com.obdevex.kids.entities.ChatMessage;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.home.HomeActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A transparent push for a seeded watch, through the Getui stand-in into GetuiIntentService: the
 * app fetches the watch's new single-chat messages from the stand-in server, stores them and
 * notifies.
 */
@RunWith(RobolectricTestRunner.class)
public class GetuiIntentServiceTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void singleChatPushIsFetchedStoredAndNotified() throws Exception {
        Context app = loginAndStartPush();

        String payload = "{\"pushTtype\":\"218\",\"pType\":\"101\",\"title\":\"单聊提醒\","
                + "\"content\":\"宝贝给您发来一条语音\",\"terminalid\":\"86d1e0a7c35b2f41\"}";
        assertTrue(com.igexin.sdk.PushManager.getInstance().deliver(app, payload.getBytes("UTF-8")));
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(GetuiIntentService.class, push).create().startCommand(0, 1);

        ChatMessageDao dao = MyApplication.getInstance().getDefaultSession().getChatMessageDao();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 200 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<ChatMessage> stored = dao.queryBuilder().list();
        assertEquals(2, stored.size());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("单聊提醒", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
    }

    @Test
    public void eachSharePushOpensItsOwnPage() throws Exception {
        Context app = loginAndStartPush();
        for (int i = 1; i <= 2; i++) {
            String payload = "{\"pushflag\":\"1\",\"pushtype\":\"1\",\"shareUrl\":\"https://share.example/" + i
                    + "\",\"title\":\"活动" + i + "\",\"usertitle\":\"通知" + i + "\"}";
            assertTrue(com.igexin.sdk.PushManager.getInstance().deliver(app, payload.getBytes("UTF-8")));
            Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            Robolectric.buildService(GetuiIntentService.class, push).create().startCommand(0, i);
        }

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            String i = shadowOf(n).getContentTitle().toString().substring(2);
            assertEquals("https://share.example/" + i, shadowOf(n.contentIntent).getSavedIntent().getStringExtra("url"));
        }
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
    }

    /** Logs in and lets Home start the push client; its own service and client id report are passed over. */
    private static Context loginAndStartPush() {
        assertTrue(new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        Robolectric.buildActivity(HomeActivity_.class).setup();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // the push client's own service and its client id report come first
        }
        return RuntimeEnvironment.getApplication();
    }
}
