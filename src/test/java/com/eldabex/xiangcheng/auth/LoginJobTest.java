package com.eldabex.xiangcheng.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldabex.xiangcheng.AppHost;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** K1: logging in through the login screen against the stand-in stores the session and closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void smsLoginStoresTokenAndFinishes() throws Exception {
        PassportActivity passport = AppHost.login();
        assertTrue(Auth.token(passport).length() > 0);
        assertEquals("0", Auth.xcMember(passport));
        assertTrue(passport.isFinishing());
    }
}
