/*
 * Runs the app from the splash screen through SMS login as one printed walkthrough, with no
 * checks. print dumps the visible texts of an activity's window and, if one is showing, of the
 * latest dialog. collect walks the view tree depth first and skips invisible branches. The login
 * steps mirror the tests: accept the agreement, tick agree, request a code, wait for the countdown
 * label, type the code the server recorded, log in, then follow whichever activity was started.
 */
package com.sysaza.project;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sysaza.project.activity.SplashAct;
import com.sysaza.project.activity.login.JoinSchoolAct;
import com.sysaza.project.activity.login.LoginAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The README's start command: the stand-in server and the app's launcher under Robolectric. It
 * prints each screen the app reaches, then logs in as the phone in app.phone (a seed teacher by
 * default) with the code the server printed, as a person reading that SMS would.
 */
public class StartApp extends AppTest {

    private static void print(String title, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("==== " + title + " ====\n" + texts);
    }

    /**
     * A view that is not visible is skipped together with its whole subtree. A TextView prints its
     * text or, if that is empty, its hint in brackets, so an empty field with hint H prints [H];
     * an EditText counts as a TextView here, and lines with nothing to show are dropped.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                texts.append("  ").append(shown).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void print(Activity activity) {
        print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        // Only the latest dialog is printed, and only while it is showing, so an agreement dialog
        // that was already dismissed is not dumped again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print(activity.getClass().getSimpleName() + " dialog", dialog.getWindow().getDecorView());
        }
    }

    @Test
    public void start() {
        System.out.println("stand-in server on " + server.base());
        SplashAct splash = start(SplashAct.class);
        print(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoginAct login = follow(splash, LoginAct.class);
        print(login);

        // The phone comes from the app.phone system property and falls back to the seeded teacher
        // when that property is unset.
        String phone = System.getProperty("app.phone", "13800000001");
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        click(login, R.id.agree);
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        click(login, R.id.get_yzm);
        // A label ending in s means the countdown has started, so a code has been requested by
        // this point.
        until(() -> text(login, R.id.get_yzm).endsWith("s"));
        ((EditText) login.findViewById(R.id.login_password)).setText(server.smsTo(phone));
        print(login);
        click(login, R.id.login);
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        String next = shadowOf(login).peekNextStartedActivity().getComponent().getClassName();
        // Any started activity whose name does not end in MainActivity is treated as
        // JoinSchoolAct, the only other screen that login leads to in these tests.
        Class<? extends Activity> type = next.endsWith("MainActivity") ? MainActivity.class : JoinSchoolAct.class;
        Activity reached = follow(login, type);
        // MainActivity is printed only after the school name fills in, so the dump shows the
        // loaded home page and not an empty one.
        if (reached instanceof MainActivity) {
            until(() -> !text(reached, R.id.name).isEmpty());
        }
        print(reached);
    }
}
