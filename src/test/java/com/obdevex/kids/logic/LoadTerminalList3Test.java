package com.obdevex.kids.logic;

import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.UserDefault;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;

/**
 * The watch-list loader when the backend is gone after a first load (the loaded list itself is
 * checked through Home, HomeActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LoadTerminalList3Test {
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Before
    public void login() {
        new AuthService().eiotAuth(AuthServiceTest.USERNAME, AuthServiceTest.PASSWORD, "86", false).blockingFirst();
    }

    private static List<List<Terminal>> load() {
        return Observable.create(new LoadTerminalList3())
                .subscribeOn(Schedulers.io())
                .timeout(60, TimeUnit.SECONDS)
                .toList().blockingGet();
    }

    @Test
    public void serverGoneGivesTheCachedWatches() {
        load();
        server.get().stop();

        List<List<Terminal>> emitted = load();

        // cached list first, then the same list again once getconfig fails
        assertEquals(2, emitted.size());
        List<Terminal> cached = emitted.get(1);
        assertEquals(2, cached.size());
        assertEquals("乐乐", cached.get(0).name);
        assertEquals("妈妈", cached.get(0).groupInfos.get(0).relation);
        assertEquals(2, cached.get(0).guardians.size());
    }

    @Test
    public void aRefusedAutoLoginEndsTheLoad() {
        // the stored password was changed on another phone
        MyApplication.getInstance().isLogin = false;
        new UserDefault(new AppDefault().getUserid()).setLoginPassword("leer2023");

        assertEquals(0, load().size());
    }
}
