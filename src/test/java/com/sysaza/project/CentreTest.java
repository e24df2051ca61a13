/*
 * Tests of the teacher's personal centre and the screens behind it, run under Robolectric against
 * the test server. They cover the figures and navigation, the call and logout rows, the avatar
 * upload, the class list, feedback, the update download, and the about and agreement pages. Five
 * of the eight tests log in first with loginAs; the update, about and agreement tests start their
 * screens without a login. Each test uses until to run the main looper while replies arrive, so
 * its assertions see the handled reply.
 */
package com.sysaza.project;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.project.activity.about.AboutAct;
import com.sysaza.project.activity.advice.AdviceAct;
import com.sysaza.project.activity.classes.MyClassAct;
import com.sysaza.project.activity.information.InformationAct;
import com.sysaza.project.activity.login.LoginAct;
import com.sysaza.project.activity.protocols.ProtocolAct;
import com.sysaza.project.activity.update.UpdateAct;
import com.sysaza.project.activity.webviews.MyWebview;
import com.sysaza.project.utils.MessageEvent;
import com.sysaza.project.utils.SharedPreferencesUtil;
import com.sysaza.project.utils.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class CentreTest extends AppTest {

    private MainActivity openCentre(String phone) {
        // The installed version name is set to 1.1.0 before MainActivity starts, the same number
        // the update test expects to see offered.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1.0";
        loginAs(phone);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.home_2);
        // An empty username means the centre reply has not been handled yet, so waiting on it
        // makes the figures below readable.
        until(() -> !text(main, R.id.username).isEmpty());
        return main;
    }

    @Test
    public void centreShowsTheTeachersFiguresOpensItsScreensAndLogsOut() {
        MainActivity main = openCentre("13800000001");
        assertEquals("王老师", text(main, R.id.username));
        assertEquals("教师号：T00001", text(main, R.id.usernum));
        assertEquals("2", text(main, R.id.classcount));
        assertEquals("4", text(main, R.id.studentcount));
        assertEquals("3", text(main, R.id.fabucount));

        // The two arrays are matched by index, so row i must start screen i.
        // getNextStartedActivity takes each intent off the queue, so every turn sees only the one
        // its own click started.
        int[] rows = {R.id.information_L, R.id.myclass_R, R.id.advice_R, R.id.update_R, R.id.xieyi_R, R.id.about_R};
        Class<?>[] screens = {InformationAct.class, MyClassAct.class, AdviceAct.class, UpdateAct.class, ProtocolAct.class, AboutAct.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // Without the call permission the hotline asks for it first.
        click(main, R.id.lianxiphone_R);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // After the grant, the second phone row's confirm places the call directly instead of
        // asking for the permission again.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(main, R.id.jubaophone_R);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());

        click(main, R.id.login_out);
        // getString is given a null default, so an empty string shows that the token was
        // overwritten with "" rather than removed.
        assertEquals("", SharedPreferencesUtil.getString(app, "save_token", null));
        assertTrue(main.isFinishing());
        assertEquals(LoginAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileRowWaitsForTheCentreReply() {
        loginAs("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.home_2);
        // executePendingTransactions builds the centre fragment's views without idling the main
        // looper. Its reply is therefore still unhandled when the profile row is tapped, and no
        // screen may open.
        main.getSupportFragmentManager().executePendingTransactions();
        click(main, R.id.information_L);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pickedAvatarIsUploadedAndSavedWithTheName() throws Exception {
        MainActivity main = openCentre("13800000002");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // The ten bytes are written as me.jpg in the public pictures folder. The same bytes must
        // later come back from the address the server keeps as the teacher's logo.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.jpg"))) {
            out.write(jpeg);
        }

        click(main, R.id.information_L);
        InformationAct info = follow(main, InformationAct.class);
        Uploaded uploaded = new Uploaded();
        // The subscriber is registered before the avatar tap so that it cannot miss the upload's
        // MessageEvent, and it is unregistered once the address arrives.
        EventBus.getDefault().register(uploaded);
        click(info, R.id.userimage);
        // Position 0 of the picker's list is chosen; until then waits for the upload to report its
        // address.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        until(() -> uploaded.address != null);
        EventBus.getDefault().unregister(uploaded);
        ((EditText) info.findViewById(R.id.name)).setText("李静");
        click(info, R.id.save);
        until(() -> info.isFinishing());
        // Under Robolectric, finishing alone does not run onDestroy, so the screen is destroyed
        // explicitly before its EventBus registration is checked.
        destroy(info);
        assertFalse(EventBus.getDefault().isRegistered(info));

        // A second openCentre logs in again with the same phone and starts a new main screen,
        // whose centre reply must carry the saved name.
        MainActivity again = openCentre("13800000002");
        assertEquals("李静", text(again, R.id.username));
        String logo = server.teacherLogo("13800000002");
        // The logo address must point into the server's teacher avatar folder, and reading it over
        // HTTP must give back the exact file bytes.
        assertTrue(logo.startsWith(server.base() + "/teacher-avatar/teacherAvatar/"));
        try (InputStream in = new URL(logo).openStream()) {
            assertArrayEquals(jpeg, in.readAllBytes());
        }
    }

    /**
     * Catches the MessageEvent posted after an upload and keeps its message as the address; null
     * means nothing has arrived yet.
     */
    public static class Uploaded {
        volatile String address;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUploaded(MessageEvent event) {
            address = event.getMessage();
        }
    }

    @Test
    public void myClassesCopyTheCodeAndLeaveAClass() {
        loginAs("13800000001");
        MyClassAct classes = start(MyClassAct.class);
        RecyclerView list = classes.findViewById(R.id.mRecyclerView);
        // The wait is for this teacher's two classes. Rows can be reached through
        // findViewHolderForAdapterPosition only after laidOut measures and lays out the list.
        until(() -> list.getAdapter().getItemCount() == 2);
        laidOut(list);
        assertEquals("入班码：C1001", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.code));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The row shows C1001 with a label before it, while the copy button puts only the bare
        // code on the clipboard.
        assertEquals("C1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // Leaving the second class and confirming reloads the list down to one row, the first
        // class.
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("小一班", text(laidOut(list).findViewHolderForAdapterPosition(0).itemView, R.id.name));
    }

    @Test
    public void feedbackCountsItsTextAndCloses() {
        loginAs("13800000001");
        AdviceAct advice = start(AdviceAct.class);
        ((EditText) advice.findViewById(R.id.advice_edit)).setText("希望增加更多课程");
        // The counter shows typed characters out of 200; the text here has 8 characters, which
        // gives 8/200.
        assertEquals("8/200", text(advice, R.id.count));
        click(advice, R.id.submit);
        until(() -> advice.isFinishing());
        assertEquals(1, server.feedbackCount());
    }

    @Test
    public void updateDownloadsTheNewerPackageButTheSignatureCheckStopsTheInstall() {
        // External storage is reported as mounted before the update screen starts, and the screen
        // runs without a login.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UpdateAct update = start(UpdateAct.class);
        assertEquals("版本号：V1.0.0", text(update, R.id.vision));
        // The version dialog is recognised as the one whose layout holds the progress bar; until
        // it appears, the server's version reply is still pending.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.numberbar) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本：1.1.0", text(update, R.id.update));
        dialog.findViewById(R.id.sure).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.numberbar).getVisibility());
        // Closing the dialog is what the test waits on before it checks the file: Tools.APKfile
        // must then hold downloaded bytes, and the bar must stand at 100.
        until(() -> !dialog.isShowing());
        assertNotNull(Tools.APKfile);
        assertTrue(Tools.APKfile.length() > 0);
        assertEquals(100, ((com.daimajia.numberprogressbar.NumberProgressBar) dialog.findViewById(R.id.numberbar)).getProgress());
        // Without the install grant the settings come first; with it the signature check refuses.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(update).getNextStartedActivity().getAction());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // onActivityResult is called by hand, in place of the return from the settings screen.
        Tools.onActivityResult(update);
        assertNull(shadowOf(update).getNextStartedActivity());
    }

    @Test
    public void aboutShowsTheUpdateRowOnlyForAHigherVersion() {
        AboutAct about = start(AboutAct.class);
        // The first screen keeps the default version name, the 1.0.0 shown in the update test. The
        // second starts after the name is changed to 1.1.0, so the two screens show opposite rows.
        until(() -> about.findViewById(R.id.update1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, about.findViewById(R.id.update).getVisibility());

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1.0";
        AboutAct current = start(AboutAct.class);
        until(() -> current.findViewById(R.id.update).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, current.findViewById(R.id.update1).getVisibility());
        assertEquals("版本号：V1.1.0", text(current, R.id.vision));
    }

    @Test
    public void agreementsOpenTheirPages() {
        ProtocolAct protocol = start(ProtocolAct.class);
        click(protocol, R.id.userxieyi);
        MyWebview agreement = follow(protocol, MyWebview.class);
        // The agreement row is followed into MyWebview to check what its WebView loaded. The
        // privacy row is checked only through the url extra of the intent it queued.
        assertEquals("https://web.app-service.example/garden/agreement", shadowOf((android.webkit.WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());
        click(protocol, R.id.informationprotect);
        assertEquals("https://web.app-service.example/garden/privacy", shadowOf(protocol).getNextStartedActivity().getStringExtra("url"));
    }
}
