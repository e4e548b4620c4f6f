package com.obdevex.kids.ui.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.obdevex.kids.R;
import com.obdevex.kids.components.CoreService;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.AuthService;
import com.obdevex.kids.logic.LoadTerminalList3;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.ui.home.fragment.FindFragmentTest;
import com.obdevex.kids.ui.medal.MedalActivity_;
import com.obdevex.kids.utils.AppDefault;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ContestActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theContestShowsTodaysStepsFromTheStepServiceAndTheServersRankingAndMedals() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        Terminal terminal = Observable.create(new LoadTerminalList3()).blockingLast().get(0);
        // 系统绑定服务：Robolectric 里把计步服务的 Binder 交给 bindService
        Application app = RuntimeEnvironment.getApplication();
        CoreService service = Robolectric.setupService(CoreService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class), service.onBind(null));

        ActivityController<ContestActivity_> controller = Robolectric.buildActivity(ContestActivity_.class,
                new Intent(app, ContestActivity_.class).putExtra("terminal", terminal)).setup();
        ContestActivity contest = controller.get();
        idleUntil(contest, "5230");
        List<String> texts = idleUntil(contest, "第2名  乐乐  5230步");
        assertTrue(texts.toString(), texts.contains("第1名  小宇  6120步"));
        assertTrue(texts.toString(), texts.contains("8月赛事 2024-08-26"));

        contest.findViewById(R.id.contest_log).performClick();
        Intent medal = shadowOf(contest).getNextStartedActivity();
        assertEquals(MedalActivity_.class.getName(), medal.getComponent().getClassName());
        texts = idleUntil(Robolectric.buildActivity(MedalActivity_.class, medal).setup().get(), "金牌  8月赛事 2024-08-26  41230步");
        assertTrue(texts.toString(), texts.contains("铜牌  7月赛事 2024-07-29  38760步"));
        // 关掉页面：它从计步服务注销（1004）
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aContestWithoutTextShowsTheDefaultLine() throws Exception {
        assertEquals(true, new AuthService().eiotAuth("13800000001", "leer2024", "86", false).blockingFirst());
        JsonObject noText = new JsonObject();
        noText.add("content", JsonNull.INSTANCE);
        server.store().update(new AppDefault().getUserid(), "gamebs", new JsonObject(), noText);
        Terminal terminal = Observable.create(new LoadTerminalList3()).blockingLast().get(0);

        ContestActivity contest = Robolectric.buildActivity(ContestActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), ContestActivity_.class).putExtra("terminal", terminal)).setup().get();
        idleUntil(contest, "宝宝的比赛正在进行，为宝宝加油吧~");
    }

    private static List<String> idleUntil(android.app.Activity activity, String text) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 200 && !texts.contains(text); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            FindFragmentTest.collect(activity.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.contains(text));
        return texts;
    }
}
