package com.obdevex.kids.logic;

import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.standin.StandInServerRule;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.UserDefault;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Password login through AuthService, NetworkClient and the real codec against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthServiceTest {
    static final String USERNAME = "13800000001";
    static final String PASSWORD = "leer2024";
    static final String USERID = "5f2b7c9e41d3a860";

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void loginStoresTheSession() {
        boolean ok = new AuthService().eiotAuth(USERNAME, PASSWORD, "86", false).blockingFirst();

        assertTrue(ok);
        assertTrue(MyApplication.getInstance().isLogin);
        assertEquals(USERID, new AppDefault().getUserid());
        assertEquals(USERID, MyApplication.USER_ID);
        UserDefault userDefault = new UserDefault(USERID);
        assertEquals(0, userDefault.getAuthType());
        assertEquals(USERNAME, userDefault.getLoginUsername());
        assertEquals("乐乐妈妈", userDefault.getDisplayUsername());
    }

    @Test
    public void wrongPasswordFailsAndStoresNothing() {
        boolean ok = new AuthService().eiotAuth(USERNAME, "wrong", "86", false).blockingFirst();

        assertFalse(ok);
        assertFalse(MyApplication.getInstance().isLogin);
        assertEquals("", new AppDefault().getUserid());
    }

    @Test
    public void staleKeyIsReplacedAndTheRequestSentAgain() {
        assertTrue(new AuthService().eiotAuth(USERNAME, PASSWORD, "86", false).blockingFirst());
        assertEquals(1, server.get().getKeyRequests());

        // the backend no longer knows the stored key: it answers "key timeout" once
        server.get().forgetKeys();
        assertTrue(new AuthService().eiotAuth(USERNAME, PASSWORD, "86", true).blockingFirst());
        assertEquals(2, server.get().getKeyRequests());
    }
}
