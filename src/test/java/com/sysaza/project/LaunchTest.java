/*
 * Checks where the splash screen sends the user after its delay: to LoginAct on the first run,
 * which also sets isfrist to false, to LoginAct again when the saved token is empty, and to
 * MainActivity once loginAs has stored a session. Each run idles the main looper for two seconds
 * so the splash timer fires before follow inspects the started activity.
 */
package com.sysaza.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysaza.project.activity.SplashAct;
import com.sysaza.project.activity.login.LoginAct;
import com.sysaza.project.utils.SharedPreferencesUtil;

import org.junit.Test;

import java.time.Duration;

public class LaunchTest extends AppTest {

    @Test
    public void splashRoutesFirstRunToLoginThenBySavedToken() {
        SplashAct splash = start(SplashAct.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        LoginAct login = follow(splash, LoginAct.class);
        assertFalse(SharedPreferencesUtil.getBoolean(app, "isfrist", true));
        assertEquals("获取验证码", text(login, R.id.get_yzm));

        // An empty save_token must count as logged out, the same as a missing one.
        SharedPreferencesUtil.putString(app, "save_token", "");
        splash = start(SplashAct.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        follow(splash, LoginAct.class);

        loginAs("13800000001");
        splash = start(SplashAct.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        follow(splash, MainActivity.class);
    }
}
