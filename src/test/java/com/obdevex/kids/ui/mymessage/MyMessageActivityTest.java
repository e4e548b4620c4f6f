package com.obdevex.kids.ui.mymessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;

import com.google.gson.JsonObject;
import com.obdevex.kids.R;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dao.AuthPhoneDao;
import com.obdevex.kids.dao.DaoSession;
import com.obdevex.kids.entities.AuthPhone;
import com.obdevex.kids.entities.SosMsg;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.home.fragment.FindFragmentTest;
import com.obdevex.kids.ui.subscribe.PipiNoticeSubscribeActivity;
import com.obdevex.kids.ui.subscribe.PipiNoticeSubscribeActivity_;
import com.obdevex.kids.ui.tool.Watches;
import com.obdevex.kids.utils.AppDefault;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void watchNoticesAreApprovedAndReadAndAppMessagesListed() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        String userid = new AppDefault().getUserid();
        DaoSession session = MyApplication.getInstance().getDefaultSession();
        session.getSosMsgDao().insert(new SosMsg(null, userid, "86d1e0a7c35b2f41", "乐乐", "2024-09-02 08:10:00", 22540503, 113934528, false));
        session.getAuthPhoneDao().insert(new AuthPhone(null, userid, "86d1e0a7c35b2f41", "log1", "13900000099", "860000000000011", "2024-09-02 08:20:00", false, false, false));
        Terminal terminal = new Terminal();
        terminal.terminalid = "86d1e0a7c35b2f41";
        terminal.name = "乐乐";
        ArrayList<Terminal> terminals = new ArrayList<>();
        terminals.add(terminal);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity_.class).putExtra("list", (Serializable) terminals);
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity_.class, intent).setup().get();
        List<String> texts = texts(activity, "13900000099申请绑定乐乐的手表");
        assertTrue(texts.toString(), texts.contains("乐乐发出了SOS求救，请确认是否安全"));

        // 同意家人的绑定申请：authphone 发到服务器，通知记为已同意
        activity.findViewById(R.id.pass_tv).performClick();
        texts = texts(activity, "已同意绑定");
        assertTrue(texts.toString(), texts.contains("已同意绑定"));
        AuthPhone stored = session.getAuthPhoneDao().queryBuilder().where(AuthPhoneDao.Properties.Logid.eq("log1")).unique();
        assertTrue(stored.getIsProcessed());
        assertTrue(stored.getIsauth());

        // 点一条通知记为已读
        View sosRow = (View) findText(activity.findViewById(R.id.view_pager), "乐乐发出了SOS求救，请确认是否安全");
        while (!(sosRow instanceof MessageView2)) {
            sosRow = (View) sosRow.getParent();
        }
        sosRow.performClick();
        for (int i = 0; i < 100 && !session.getSosMsgDao().loadAll().get(0).getIsRead(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(session.getSosMsgDao().loadAll().get(0).getIsRead());

        // 应用消息页：服务器的两条应用消息
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        texts = texts(activity, "中秋节活动上线");
        assertTrue(texts.toString(), texts.contains("新学期手表使用指南"));
    }

    @Test
    public void theSubscribeTitleShowsTheFirstWatchsSwitchesAndSavesAChange() throws Exception {
        List<Terminal> terminals = Watches.login();
        final String userid = new AppDefault().getUserid();
        final JsonObject watch = new JsonObject();
        watch.addProperty("terminalid", terminals.get(0).terminalid);
        JsonObject saved = watch.deepCopy();
        for (String field : new String[]{"gjyc", "yctl", "ddxdd", "zhtq", "bsyc", "ydbs", "xgyc", "flhd"}) {
            saved.addProperty(field, "yctl".equals(field) ? "0" : "1");
        }
        server.store().set(userid, "remindopen", watch, saved);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity_.class).putExtra("list", new ArrayList<>(terminals));
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity_.class, intent).setup().get();
        findText(messages.findViewById(R.id.title), "订阅").performClick();
        PipiNoticeSubscribeActivity page = Robolectric.buildActivity(PipiNoticeSubscribeActivity_.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        final CompoundButton arrive = (CompoundButton) page.findViewById(R.id.pipi_notice_switch_3);
        Watches.idleUntil(() -> arrive.isChecked());
        assertTrue(arrive.isChecked());
        assertFalse(((CompoundButton) page.findViewById(R.id.pipi_notice_switch_2)).isChecked());

        // 关掉“到达和离开”：八个开关一起存到服务器
        arrive.performClick();
        Watches.idleUntil(() -> "0".equals(server.store().query(userid, "remindopen", watch).get(0).get("ddxdd").getAsString()));
        JsonObject stored = server.store().query(userid, "remindopen", watch).get(0);
        assertEquals("0", stored.get("ddxdd").getAsString());
        assertEquals("0", stored.get("yctl").getAsString());
        assertEquals("1", stored.get("gjyc").getAsString());
    }

    private static List<String> texts(MyMessageActivity activity, String wanted) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 200 && !texts.contains(wanted); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            FindFragmentTest.collect(activity.findViewById(R.id.view_pager), texts);
        }
        assertTrue(texts.toString(), texts.contains(wanted));
        return texts;
    }

    private static android.widget.TextView findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return (android.widget.TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
