/*
 * Exercises the sign-in screens against the test server: the agreement dialog and tick box, SMS
 * code requests and their countdown, and code login that leads to MainActivity or JoinSchoolAct.
 * It also covers server rejections shown as toasts, one-key login from the device's number, and
 * joining a school by code. openLogin accepts the agreement and ticks the box, and type fills the
 * phone and optionally requests a code; most tests start from these two. Codes are read back from
 * the server's record of sent messages, not written into the tests.
 */
package com.sysaza.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.sysaza.project.activity.classes.AddClassAct;
import com.sysaza.project.activity.login.JoinSchoolAct;
import com.sysaza.project.activity.login.LoginAct;
import com.sysaza.project.activity.login.OneKeyLoginActivity;
import com.sysaza.project.activity.webviews.H5Webview;
import com.sysaza.project.activity.webviews.MyWebview;
import com.sysaza.project.tool.Contants;
import com.sysaza.project.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginTest extends AppTest {

    /**
     * Tapping sure closes the dialog but leaves the screen open. The agree tick is a separate
     * condition that login checks, as the test without the tick shows.
     */
    private LoginAct openLogin() {
        LoginAct login = start(LoginAct.class);
        // The agreement dialog comes first; agreeing keeps the screen.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.sure).performClick();
        assertFalse(agreement.isShowing());
        click(login, R.id.agree);
        return login;
    }

    /**
     * When a code is requested, the helper waits for both the server's record and the 30s label.
     * Later steps can then read the code and rely on the button being disabled by the countdown.
     */
    private void type(LoginAct login, String phone, boolean requestCode) {
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        if (requestCode) {
            click(login, R.id.get_yzm);
            until(() -> server.smsTo(phone) != null);
            until(() -> "30s".equals(text(login, R.id.get_yzm)));
            assertFalse(login.findViewById(R.id.get_yzm).isEnabled());
        }
    }

    @Test
    public void newTeacherLogsInWithTheSentCodeAndIsSentToJoinSchool() {
        LoginAct login = openLogin();
        type(login, "13912345678", true);
        // Login stays disabled while the code field is empty, even with a valid phone filled in.
        assertFalse(login.findViewById(R.id.login).isEnabled());
        ((EditText) login.findViewById(R.id.login_password)).setText(server.smsTo("13912345678"));
        assertTrue(login.findViewById(R.id.login).isEnabled());
        click(login, R.id.login);
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        follow(login, JoinSchoolAct.class);
        // A teacher without a school gets no stored token; the token appears only after a school
        // is joined, as joinSchoolByCodeAfterConfirming checks.
        assertNull(SharedPreferencesUtil.getString(app, "save_token", null));
    }

    @Test
    public void teacherOfASchoolLandsOnMainWithTheTokenStored() {
        LoginAct login = openLogin();
        type(login, "13800000001", true);
        ((EditText) login.findViewById(R.id.login_password)).setText(server.smsTo("13800000001"));
        click(login, R.id.login);
        until(() -> login.isFinishing());
        follow(login, MainActivity.class);
        assertFalse(SharedPreferencesUtil.getString(app, "save_token", "").isEmpty());
    }

    @Test
    public void codeCanBeRequestedAgainAfterTheCountdown() {
        LoginAct login = openLogin();
        type(login, "13800000001", true);
        String first = server.smsTo("13800000001");
        // A tap during the countdown has no effect. 28 more seconds leave the button disabled, and
        // 3 more (31 in total, past the 30 shown) bring back the retry label and enable it. The
        // server still holds the first code.
        click(login, R.id.get_yzm);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(28));
        assertFalse(login.findViewById(R.id.get_yzm).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("重新获取", text(login, R.id.get_yzm));
        assertTrue(login.findViewById(R.id.get_yzm).isEnabled());
        assertEquals(first, server.smsTo("13800000001"));
    }

    @Test
    public void leavingBeforeTheCodeIsSentIsHarmless() {
        // The activity is destroyed while the code request is in flight, so its reply arrives
        // after the screen is gone; the server must still have recorded the SMS.
        LoginAct login = openLogin();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        click(login, R.id.get_yzm);
        destroy(login);
        settle();
        assertTrue(server.smsTo("13800000001") != null);
    }

    @Test
    public void rejectedPhoneOrCodeShowsTheServersMessage() {
        LoginAct login = openLogin();
        // A five-digit phone is sent unchanged. The server's message appears as a toast and the
        // button stays enabled, so no countdown starts on a rejected request.
        type(login, "12345", false);
        click(login, R.id.get_yzm);
        until(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.get_yzm).isEnabled());

        type(login, "13800000001", true);
        ((EditText) login.findViewById(R.id.login_password)).setText("000000".equals(server.smsTo("13800000001")) ? "111111" : "000000");
        click(login, R.id.login);
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void withoutTheTickLoginAsksForTheAgreementAndDecliningCloses() {
        // Without the agree tick, login is refused with a toast and no request. On a fresh start,
        // tapping concle in the agreement dialog finishes the activity.
        LoginAct login = start(LoginAct.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        click(login, R.id.login);
        assertEquals(login.getString(R.string.err_surexieyi_text), ShadowToast.getTextOfLatestToast());

        LoginAct again = start(LoginAct.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.concle).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        LoginAct login = start(LoginAct.class);
        TextView terms = ShadowDialog.getLatestDialog().findViewById(R.id.tv_xie_yi);
        Spanned text = (Spanned) terms.getText();
        // The agreement text must hold exactly two clickable spans, in this order. Each opens
        // H5Webview with its page path appended to Contants.WebUrl and its title without the
        // surrounding brackets, since substring(1, length - 1) drops the first and last
        // characters.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] titles = {"《用户服务协议》", "《个人信息保护政策》"};
        String[] pages = {"/agreement", "/privacy"};
        for (int i = 0; i < 2; i++) {
            assertEquals(titles[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(terms);
            Intent page = shadowOf(login).getNextStartedActivity();
            assertEquals(H5Webview.class.getName(), page.getComponent().getClassName());
            assertEquals(Contants.WebUrl + pages[i], page.getStringExtra("url"));
            assertEquals(titles[i].substring(1, titles[i].length() - 1), page.getStringExtra("title"));
        }
        // The separate informationprotect link opens MyWebview rather than H5Webview, with the
        // same privacy path.
        click(login, R.id.informationprotect);
        Intent privacy = shadowOf(login).getNextStartedActivity();
        assertEquals(MyWebview.class.getName(), privacy.getComponent().getClassName());
        assertEquals(Contants.WebUrl + "/privacy", privacy.getStringExtra("url"));
    }

    @Test
    public void oneKeyLoginUsesTheDevicesNumber() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setLine1Number("13800000002");
        OneKeyLoginActivity oneKey = start(OneKeyLoginActivity.class);
        // The switch option in the one-key dialog must have a listener, so the user can leave for
        // code login.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_switch).hasOnClickListeners());
        until(() -> oneKey.isFinishing());
        follow(oneKey, MainActivity.class);
        assertFalse(SharedPreferencesUtil.getString(app, "save_token", "").isEmpty());

        shadowOf(telephony).setLine1Number(null);
        OneKeyLoginActivity failed = start(OneKeyLoginActivity.class);
        until(() -> failed.isFinishing());
        assertEquals("授权失败，请使用验证码登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinSchoolByCodeAfterConfirming() {
        LoginAct login = openLogin();
        type(login, "13912340000", true);
        ((EditText) login.findViewById(R.id.login_password)).setText(server.smsTo("13912340000"));
        click(login, R.id.login);
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        JoinSchoolAct join = follow(login, JoinSchoolAct.class);

        ((EditText) join.findViewById(R.id.name)).setText("孙老师");
        // Join needs both the name and the code filled in. An unknown code shows the server's
        // message, while a known one first opens a confirm dialog naming the school, and only sure
        // completes the join and stores the token.
        assertFalse(join.findViewById(R.id.join).isEnabled());
        ((EditText) join.findViewById(R.id.code)).setText("NOPE");
        assertTrue(join.findViewById(R.id.join).isEnabled());
        click(join, R.id.join);
        until(() -> "入园码不存在，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) join.findViewById(R.id.code)).setText("SUN2026");
        click(join, R.id.join);
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.school_name) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("阳光幼儿园", text(confirm, R.id.school_name));
        confirm.findViewById(R.id.sure).performClick();
        until(() -> join.isFinishing());
        assertFalse(SharedPreferencesUtil.getString(app, "save_token", "").isEmpty());

        // A teacher new to the school has no class yet: home offers to join one.
        MainActivity main = follow(join, MainActivity.class);
        ViewGroup home = main.findViewById(R.id.home_L);
        // The last home section offers an add button when the teacher has no class, and the wait
        // also covers the arrival of the home reply.
        until(() -> home.getChildCount() > 0 && home.getChildAt(home.getChildCount() - 1).findViewById(R.id.add) != null);
        home.getChildAt(home.getChildCount() - 1).findViewById(R.id.add).performClick();
        assertEquals(AddClassAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
