/*
 * Checks the main screen after a teacher logs in. It covers tab switching in the fragment manager,
 * the home page's school name, banner, task and class lists, the notices a school's state
 * triggers, the update offer, and the page the develop tab loads. openMain logs in as a seeded
 * phone, starts MainActivity and waits for the school name to fill; most tests build on it. Some
 * tests set the installed versionName through the package manager shadow before starting, because
 * the update offer depends on it.
 */
package com.sysaza.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.project.activity.classes.ClassDetailAct;
import com.sysaza.project.activity.classes.TaskAiDetailAct;
import com.sysaza.project.activity.classes.TaskDetailAct;
import com.sysaza.project.activity.webviews.MyWebview;
import com.sysaza.project.base.BaseFragment;
import com.sysaza.project.beans.UserSession;
import com.sysaza.project.fragment.CenterFragment;
import com.sysaza.project.fragment.DevelopFragment;
import com.sysaza.project.fragment.HomeFragment;
import com.sysaza.project.utils.SharedPreferencesUtil;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class HomeTest extends AppTest {

    /**
     * A non-empty school name is the sign that the home reply has been applied; asserting earlier
     * could see an empty page.
     */
    private MainActivity openMain(String phone) {
        loginAs(phone);
        MainActivity main = start(MainActivity.class);
        until(() -> !text(main, R.id.name).isEmpty());
        return main;
    }

    @Test
    public void tabsAddEachFragmentOnceThenShowAndHide() {
        // These clicks visit every tab, return home and end on tab two. So exactly three tab
        // fragments should exist, with only CenterFragment visible; a tab added again on a revisit
        // would push the count above three.
        MainActivity main = openMain("13800000001");
        click(main, R.id.home_2);
        click(main, R.id.home_3);
        click(main, R.id.home_1);
        click(main, R.id.home_2);
        assertTabs(main, CenterFragment.class, 3);
        // Recreated, as on a rotation, it keeps the restored tabs and shows home.
        assertTabs(recreate(main), HomeFragment.class, 3);
    }

    /**
     * Counts only BaseFragment instances, so other fragments the manager holds are ignored, and
     * requires each one to be hidden exactly when it is not of the shown class. Pending
     * transactions run first, because committed show and hide transactions are otherwise applied
     * later and the hidden flags would be stale.
     */
    private static void assertTabs(MainActivity main, Class<?> shown, int count) {
        main.getSupportFragmentManager().executePendingTransactions();
        int tabs = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                tabs++;
                assertEquals(!shown.isInstance(fragment), fragment.isHidden());
            }
        }
        assertEquals(count, tabs);
    }

    @Test
    public void failedHomeReplyShowsItsMessageAndNoNotice() {
        // The installed versionName is set to 1.1.0, the version the home test sees offered, so
        // that no update offer is expected in this run.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1.0";
        // A saved user whose phone the server rejects, with an authorize status stored, makes the
        // home request fail; the toast must carry the server's own message.
        UserSession unknown = new UserSession();
        unknown.phone = "13899999999";
        SharedPreferencesUtil.putBean(app, "user", unknown);
        SharedPreferencesUtil.putString(app, "authorizeStatus", "1");
        start(MainActivity.class);
        until(() -> ShadowToast.getLatestToast() != null && "账号不存在".equals(text(ShadowToast.getLatestToast().getView(), R.id.text)));
        // No shown dialog may contain home_title, the view the school notices use, so a failed
        // reply must not open a notice.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(dialog.findViewById(R.id.home_title));
        }
    }

    @Test
    public void homeShowsSchoolBannerTasksAndClasses() {
        MainActivity main = openMain("13800000001");
        assertEquals("阳光幼儿园", text(main, R.id.name));
        // 1.1.0 is offered over the installed 1.0.0.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.vision_text) != null);
        assertEquals("版本号：1.1.0", text(ShadowDialog.getLatestDialog(), R.id.vision_text));

        ViewGroup home = main.findViewById(R.id.home_L);
        // The home container keeps its sections as children in a fixed order: 0 banner, 1 task
        // list, 2 task toggle row, 3 class list. The indices used below depend on that order.
        Banner banner = home.getChildAt(0).findViewById(R.id.banner);
        // Two pages are expected in the banner, and the height check makes sure it was laid out,
        // so that the centre tap lands on a page and opens its URL in MyWebview.
        assertEquals(2, banner.getChildCount());
        assertTrue(banner.getHeight() > 0);
        tap(main, banner, banner.getWidth() / 2, banner.getHeight() / 2);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWebview.class.getName(), web.getComponent().getClassName());
        assertEquals("https://web.app-service.example/news/1", web.getStringExtra("url"));

        // Three running tasks: two shown, then all, then two again.
        RecyclerView tasks = laidOut((RecyclerView) home.getChildAt(1).findViewById(R.id.mRecyclerView));
        assertEquals(2, tasks.getAdapter().getItemCount());
        home.getChildAt(2).findViewById(R.id.task_all).performClick();
        assertEquals(3, tasks.getAdapter().getItemCount());
        assertEquals("收起", text(home.getChildAt(2), R.id.task_all));
        // click_task collapses the list again, and the RecyclerView is looked up anew before
        // counting, so the two-item check runs on the current view.
        home.getChildAt(2).findViewById(R.id.click_task).performClick();
        tasks = laidOut((RecyclerView) home.getChildAt(1).findViewById(R.id.mRecyclerView));
        assertEquals(2, tasks.getAdapter().getItemCount());

        // Position 0 is an ordinary task and opens TaskDetailAct with its id as a string extra,
        // while position 1 opens TaskAiDetailAct, so the row's task kind chooses the screen.
        tasks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("taskId"));
        tasks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content).performClick();
        assertEquals(TaskAiDetailAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        RecyclerView classes = laidOut((RecyclerView) home.getChildAt(3).findViewById(R.id.mRecyclerView));
        assertEquals(2, classes.getAdapter().getItemCount());
        // The class at position 1 carries id 3, which shows that the classid extra comes from the
        // item, not from its position.
        classes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content).performClick();
        Intent clazz = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassDetailAct.class.getName(), clazz.getComponent().getClassName());
        assertEquals("3", clazz.getStringExtra("classid"));
    }

    @Test
    public void homeNoticesAnExpiredSchoolAndAClosedAccount() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1.0";
        MainActivity main = openMain("13800000003");
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        Dialog last = dialogs.get(dialogs.size() - 1);
        Dialog before = dialogs.get(dialogs.size() - 2);
        assertEquals(main.getString(R.string.homeattention_text), text(before, R.id.home_title));
        assertEquals(main.getString(R.string.homenotopen_text), text(last, R.id.home_title));
    }

    @Test
    public void developTabShowsThePageHomeStored() {
        MainActivity main = openMain("13800000001");
        click(main, R.id.home_3);
        main.getSupportFragmentManager().executePendingTransactions();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DevelopFragment) {
                WebView web = fragment.getView().findViewById(R.id.webview);
                assertEquals("https://web.app-service.example/develop?garden=1", shadowOf(web).getLastLoadedUrl());
                return;
            }
        }
        throw new AssertionError("no develop tab");
    }
}
