package com.obdevex.kids.logic;

import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.standin.StandInServerRule;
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
 * The watch list after login: getconfig over HTTP, then watchers and group members per watch
 * over the coded socket, all from the stand-in's seed.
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
    public void loadsTheSeededWatches() {
        List<List<Terminal>> emitted = load();

        List<Terminal> terminals = emitted.get(emitted.size() - 1);
        assertEquals(2, terminals.size());
        Terminal first = terminals.get(0);
        assertEquals("86d1e0a7c35b2f41", first.terminalid);
        assertEquals("e4b7a2c9d0f13b01", first.childrenid);
        assertEquals("乐乐", first.name);
        assertEquals(2, first.guardians.size());
        assertEquals("爸爸", first.groupInfos.get(1).relation);
        assertEquals("安安", terminals.get(1).name);
        assertEquals(1, terminals.get(1).groupInfos.size());
        UserDefault userDefault = new UserDefault(AuthServiceTest.USERID);
        assertEquals("c0a8e2b7d1f34a01;c0a8e2b7d1f34a02", userDefault.getTerminals());
        assertEquals("standin-ak", userDefault.getOssAccessKeyId());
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
}
