/*
 * Drives the teacher's task screens under Robolectric. The tests cover choosing course tasks and
 * handing them to the publish web page, previewing a task with its audio and pictures, and
 * publishing it for a number of days. They also cover reading and withdrawing published tasks, the
 * image pager, the music service and two network helpers. Most tests sign in, start an activity
 * with the intent extras it reads, then wait with until for asynchronous answers before checking
 * views, toasts, dialogs and the next started intent. Dialogs are reached through
 * ShadowDialog.getLatestDialog, so each check reads the dialog shown most recently. Titles, ids
 * and counts are fixed by the data the app loads, so changing that data means changing these
 * assertions.
 */
package com.sysaza.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sysaza.project.activity.DemoAct;
import com.sysaza.project.activity.classes.ClassDetailAct;
import com.sysaza.project.activity.classes.CourseTaskAct;
import com.sysaza.project.activity.classes.ImageActivity;
import com.sysaza.project.activity.classes.PreviewTaskAct;
import com.sysaza.project.activity.classes.TaskAiDetailAct;
import com.sysaza.project.activity.classes.TaskDetailAct;
import com.sysaza.project.activity.webviews.MyH5Webview;
import com.sysaza.project.adapter.TaskPreviewAdapter;
import com.sysaza.project.adapter.ViewPagerAdapter;
import com.sysaza.project.beans.CourseTaskDetailBean;
import com.sysaza.project.beans.TaskPreviewBean;
import com.sysaza.project.beans.UpdateUserImageBean;
import com.sysaza.project.beans.UserSession;
import com.sysaza.project.fragment.ImageFragment;
import com.sysaza.project.tool.MusicService;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.SharedPreferencesUtil;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The helpers called without a receiver (loginAs, start, until, row, laidOut, text, click, tap,
 * returnTo, destroy) and the app field come from AppTest.
 */
public class TasksTest extends AppTest {

    /** The task rows of the open unit, in order. */
    private static RecyclerView tasks(CourseTaskAct course, int unit, int node) {
        // Takes row unit of the outer course list; inside its node_L, the child at index node
        // carries its own task_recycler, the nested list of task rows.
        View unitRow = row(course, R.id.recycler, unit);
        return laidOut((RecyclerView) ((android.view.ViewGroup) unitRow.findViewById(R.id.node_L)).getChildAt(node).findViewById(R.id.task_recycler));
    }

    /**
     * Unit and node positions follow the order of the course data. Each tasks call below is made
     * while that unit is the open one.
     */
    @Test
    public void courseTasksAreTickedCheckedForTeachingAndHandedToThePublishPage() {
        loginAs("13800000001");
        CourseTaskAct course = start(CourseTaskAct.class, new Intent().putExtra("classId", "1").putExtra("className", "小一班").putExtra("gardenCourseId", "1"));
        // Two units are expected, and waiting on the count makes sure the course answer is bound
        // before any row is clicked.
        until(() -> laidOut(course, R.id.recycler).getAdapter().getItemCount() == 2);
        assertEquals("小班语言·上", course.getTitle().toString());
        row(course, R.id.recycler, 0).findViewById(R.id.unit_R).performClick();
        assertEquals(View.VISIBLE, row(course, R.id.recycler, 0).findViewById(R.id.node_L).getVisibility());
        // Opening the second unit closes the first, so only one unit's nodes show at a time.
        row(course, R.id.recycler, 1).findViewById(R.id.unit_R).performClick();
        assertEquals(View.GONE, row(course, R.id.recycler, 0).findViewById(R.id.node_L).getVisibility());
        // Publish starts disabled and is enabled only while at least one task is ticked.
        assertFalse(course.findViewById(R.id.publish).isEnabled());
        View tick = tasks(course, 1, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.task_check);
        tick.performClick();
        assertTrue(course.findViewById(R.id.publish).isEnabled());
        // A second tap on the same box unticks it, taking the count back to 0.
        tick.performClick();
        assertEquals("0", text(course, R.id.task_select_num));
        assertFalse(course.findViewById(R.id.publish).isEnabled());
        // Tapping a task's text rather than its box opens the preview for that task, id 105, with
        // intType 1.
        tasks(course, 1, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.task_content).performClick();
        Intent preview = shadowOf(course).getNextStartedActivity();
        assertEquals(PreviewTaskAct.class.getName(), preview.getComponent().getClassName());
        assertEquals("105", preview.getStringExtra("taskId"));
        assertEquals(1, preview.getIntExtra("intType", 0));
        // Reopening the first unit closes the second; 105 is no longer ticked, so the count below
        // covers only the three ticked next.
        row(course, R.id.recycler, 0).findViewById(R.id.unit_R).performClick();

        // 101 is in a node already taught; 103 and 104 are in one that is not.
        tasks(course, 0, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.task_check).performClick();
        tasks(course, 0, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.task_check).performClick();
        tasks(course, 0, 1).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.task_check).performClick();
        assertEquals("3", text(course, R.id.task_select_num));
        assertTrue(course.findViewById(R.id.publish).isEnabled());

        // Because 103 and 104 belong to a node not yet taught, publish stops at a dialog listing
        // that one unit and lesson by title instead of opening the page.
        click(course, R.id.publish);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.finish_recycler) != null);
        Dialog unfinished = ShadowDialog.getLatestDialog();
        RecyclerView rows = laidOut((RecyclerView) unfinished.findViewById(R.id.finish_recycler));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("第一单元 我爱幼儿园-我的小书包", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.finish_course_title));
        // The row's button dismisses the dialog, and the next publish no longer stops there.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.finish_course_button).performClick();
        until(() -> !unfinished.isShowing());

        click(course, R.id.publish);
        until(() -> shadowOf(course).peekNextStartedActivity() != null);
        Intent page = shadowOf(course).getNextStartedActivity();
        assertEquals(MyH5Webview.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        // The address carries the class id, the ticked ids in a bracketed list and the saved login
        // token last. Only the presence of each id is checked, not their order.
        assertTrue(url, url.startsWith("https://web.app-service.example/taskweb/#/publishTask?classId=1&platformTaskIdList=["));
        assertTrue(url, url.contains("101") && url.contains("103") && url.contains("104"));
        assertTrue(url, url.endsWith("&token=" + SharedPreferencesUtil.getString(app, "save_token", "")));

        // The page hands two ids back; they stay selected when the list shows again.
        MyH5Webview web = Robolectric.buildActivity(MyH5Webview.class, page).setup().get();
        // The page loads exactly the address it was started with.
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        ((MyH5Webview.TaskBridge) shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("android")).selectedTask("101,105");
        assertTrue(web.isFinishing());
        returnTo(course);
        // Back on the list, the selection becomes the two returned ids, 101 and 105, so the count
        // reads 2 and publish stays enabled.
        until(() -> "2".equals(text(course, R.id.task_select_num)));
        assertTrue(course.findViewById(R.id.publish).isEnabled());

        // A course without units may come with no unit list.
        course.onSuccess(new Gson().fromJson("{\"success\":true,\"data\":{\"gardenCourseName\":\"新课程\"}}", CourseTaskDetailBean.class));
        assertEquals(0, laidOut(course, R.id.recycler).getAdapter().getItemCount());
        destroy(course);
        // Destroying the activity must unregister it from the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(course));
    }

    @Test
    public void previewShowsTheTaskAndPublishesItForDays() {
        loginAs("13800000001");
        // intType 1 is what makes the publish button visible; the single-picture task opened later
        // without it has the button hidden.
        PreviewTaskAct preview = start(PreviewTaskAct.class, new Intent().putExtra("taskId", "101").putExtra("classId", "2").putExtra("intType", 1));
        until(() -> "和新朋友打招呼".equals(text(preview, R.id.tv_sounds)));
        // The play-all label carries the track count, 3, matching the three rows.
        assertEquals("播放全部  (3)", text(preview, R.id.tv_sounds_play));
        assertEquals(3, laidOut(preview, R.id.rv_task_preview).getAdapter().getItemCount());
        assertEquals("第1段", text(row(preview, R.id.rv_task_preview, 0), R.id.item_text));
        // Tapping row 1's music frame flags that track as playing and leaves the flag off the
        // others, here row 0.
        row(preview, R.id.rv_task_preview, 1).findViewById(R.id.fl_music).performClick();
        List<TaskPreviewBean.DataBean.TaskVideoListBean> tracks = ((TaskPreviewAdapter) laidOut(preview, R.id.rv_task_preview).getAdapter()).getData();
        assertTrue(tracks.get(1).isPlay());
        assertFalse(tracks.get(0).isPlay());
        // This task has several pictures, so the grid shows and the single-picture layout is
        // hidden.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ll_imgs).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.ll_img_one).getVisibility());
        click(preview, R.id.iv_two);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.large_image));
        // Closing the enlarged-image dialog first keeps it from being the latest dialog when the
        // days dialog is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_pic_cancel).performClick();

        assertEquals(View.VISIBLE, preview.findViewById(R.id.tv_fabu).getVisibility());
        click(preview, R.id.tv_fabu);
        Dialog days = ShadowDialog.getLatestDialog();
        assertTrue(text(days, R.id.content).startsWith("派发班级:"));
        ((EditText) days.findViewById(R.id.et_task_num)).setText("3");
        // Minus lowers the typed count by one, so 3 becomes 2, the number of days published.
        days.findViewById(R.id.tv_minus).performClick();
        assertEquals("2", text(days, R.id.et_task_num));
        days.findViewById(R.id.sure).performClick();
        until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        // The class detail for class 2 then lists that task once, with the 2 days just published
        // left to run.
        ClassDetailAct detail = start(ClassDetailAct.class, new Intent().putExtra("classid", "2").putExtra("teacherid", "4"));
        until(() -> laidOut(detail, R.id.rv_task).getAdapter().getItemCount() == 1);
        assertEquals("剩2天到期", text(row(detail, R.id.rv_task, 0), R.id.count));

        PreviewTaskAct single = start(PreviewTaskAct.class, new Intent().putExtra("taskId", "102").putExtra("classId", "1"));
        until(() -> "跟读：你好".equals(text(single, R.id.tv_sounds)));
        // Task 102 has one picture, so the single-picture layout shows.
        assertEquals(View.VISIBLE, single.findViewById(R.id.ll_img_one).getVisibility());
        assertEquals(View.INVISIBLE, single.findViewById(R.id.tv_fabu).getVisibility());
    }

    @Test
    public void previewAudioPlaysOncePreparedAndPublishWaitsForIt() throws Exception {
        // Every address takes 1.5 s to prepare and plays for 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 1500));
        PreviewTaskAct preview = start(PreviewTaskAct.class, new Intent().putExtra("taskId", "101").putExtra("classId", "1"));
        until(() -> "和新朋友打招呼".equals(text(preview, R.id.tv_sounds)));
        // mediaPlayer is private, so it is read by reflection; the same object is checked again
        // after the track changes.
        Field field = PreviewTaskAct.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(preview);
        // Idling 1500 ms matches the prepare delay, so the first track starts by itself with 3000
        // ms still to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(player.isPlaying());
        // Tapping another track prepares it on the same player, and after another 1500 ms that
        // player is playing again.
        row(preview, R.id.rv_task_preview, 1).findViewById(R.id.fl_music).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(player.isPlaying());

        // Publish waits for a preview.
        PreviewTaskAct missing = start(PreviewTaskAct.class, new Intent().putExtra("taskId", "999").putExtra("classId", "1").putExtra("intType", 1));
        click(missing, R.id.tv_fabu);
        // The latest dialog is taken across the whole test, so this holds only because no dialog
        // was shown earlier in it.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void runningTaskIsWithdrawnAndItsPreviewOpens() {
        loginAs("13800000001");
        // Published task 1 is running: a 7-day task with 6 days left, so the withdraw button
        // shows.
        TaskDetailAct detail = start(TaskDetailAct.class, new Intent().putExtra("taskId", "1"));
        until(() -> "进行中".equals(text(detail, R.id.tv_task_type)));
        assertEquals("小一班", text(detail, R.id.tv_publish_class_class));
        assertEquals("7天", text(detail, R.id.tv_task_day_class));
        assertEquals("剩6天到期", text(detail, R.id.count));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_fabu_cancel).getVisibility());

        // Publish here opens the preview of the task it was made from, id 101, not of published
        // task 1.
        click(detail, R.id.tv_fabu);
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(PreviewTaskAct.class.getName(), preview.getComponent().getClassName());
        assertEquals("101", preview.getStringExtra("taskId"));

        // Withdrawing asks first; confirming turns the status to withdrawn and hides the button.
        click(detail, R.id.tv_fabu_cancel);
        assertEquals("撤回任务", text(ShadowDialog.getLatestDialog(), R.id.title));
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        until(() -> "已撤回".equals(text(detail, R.id.tv_task_type)));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_fabu_cancel).getVisibility());
    }

    @Test
    public void publishDaysMustBeGivenAndPositive() {
        loginAs("13800000001");
        PreviewTaskAct preview = start(PreviewTaskAct.class, new Intent().putExtra("taskId", "105").putExtra("classId", "1").putExtra("intType", 1));
        until(() -> "早晨问候歌".equals(text(preview, R.id.tv_sounds)));
        click(preview, R.id.tv_fabu);
        Dialog days = ShadowDialog.getLatestDialog();
        EditText count = days.findViewById(R.id.et_task_num);
        // At 1 the minus button is disabled and plus stays enabled, so the buttons cannot take the
        // count below one day.
        count.setText("1");
        assertFalse(days.findViewById(R.id.tv_minus).isEnabled());
        assertTrue(days.findViewById(R.id.tv_add).isEnabled());
        // An empty count is refused at once with a toast asking for the number of days.
        count.setText("");
        days.findViewById(R.id.sure).performClick();
        assertEquals("请先输入天数", ShadowToast.getTextOfLatestToast());

        click(preview, R.id.tv_fabu);
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.et_task_num)).setText("0");
        again.findViewById(R.id.sure).performClick();
        until(() -> "请输入正确的天数".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void taskStatusFollowsItsDates() {
        loginAs("13800000001");
        // Task 3 has ended, so it shows no days-left count and no withdraw button.
        TaskDetailAct ended = start(TaskDetailAct.class, new Intent().putExtra("taskId", "3"));
        until(() -> "已结束".equals(text(ended, R.id.tv_task_type)));
        assertEquals(View.INVISIBLE, ended.findViewById(R.id.count).getVisibility());
        assertEquals(View.GONE, ended.findViewById(R.id.tv_fabu_cancel).getVisibility());
        // Task 4 has not started: the count stays visible but withdraw is still hidden, so in
        // these tests only a running task offers withdrawal.
        TaskDetailAct coming = start(TaskDetailAct.class, new Intent().putExtra("taskId", "4"));
        until(() -> "未开始".equals(text(coming, R.id.tv_task_type)));
        assertEquals(View.VISIBLE, coming.findViewById(R.id.count).getVisibility());
        assertEquals(View.GONE, coming.findViewById(R.id.tv_fabu_cancel).getVisibility());
    }

    @Test
    public void aiTaskCountsOpenTheirStatisticsPages() {
        loginAs("13800000001");
        TaskAiDetailAct detail = start(TaskAiDetailAct.class, new Intent().putExtra("taskId", "2"));
        until(() -> "2".equals(text(detail, R.id.studentfinishnum)));
        assertEquals("1", text(detail, R.id.studentnotfinishnum));
        // 2 finished out of 3 gives 0.666…, shown as 66%, so the rate is cut down, not rounded to
        // 67%.
        assertEquals("66%", text(detail, R.id.studentfinishrate));
        assertEquals("AI任务", text(detail, R.id.tv_task_notice));
        // Tapping the unfinished count opens the statistics page with taskFinishStatus=0, the task
        // id and the saved token, under the completion-details title.
        click(detail, R.id.studentnotfinishnum_R);
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyH5Webview.class.getName(), page.getComponent().getClassName());
        assertEquals("https://web.app-service.example/taskweb/#/taskStatisticsPage?taskId=2&taskFinishStatus=0&token="
                + SharedPreferencesUtil.getString(app, "save_token", ""), page.getStringExtra("url"));
        assertEquals("完成详情", page.getStringExtra("title"));

        // AI tasks are withdrawn through the same confirm dialog as other tasks.
        click(detail, R.id.tv_fabu_cancel);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        until(() -> "已撤回".equals(text(detail, R.id.tv_task_type)));
    }

    @Test
    public void imagePagerOpensAtTheGivenPage() {
        ImageActivity images = start(ImageActivity.class, new Intent()
                .putStringArrayListExtra("url", new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg"))).putExtra("pos", 1));
        ViewPager pager = images.findViewById(R.id.vp_image);
        assertEquals(3, pager.getAdapter().getCount());
        // pos 1 opens on the second of the three pages.
        assertEquals(1, pager.getCurrentItem());
        for (int page = 0; page < 3; page++) {
            // Each page's fragment holds the address at the same index, so a, b, c in order.
            assertEquals("abc".charAt(page) + ".jpg", ((ImageFragment) ((ViewPagerAdapter) pager.getAdapter()).getItem(page)).url);
        }
        // The background around the pager takes the tap that closes the screen, as the icon does.
        View background = images.findViewById(R.id.rl_image);
        // The tap lands 8 px in from the left and bottom edges of rl_image.
        tap(images, background, 8, background.getHeight() - 8);
        assertTrue(images.isFinishing());
        // A new screen is started from the same extras so that it can be closed through the cancel
        // icon instead.
        ImageActivity again = start(ImageActivity.class, new Intent(images.getIntent()));
        click(again, R.id.iv_pic_cancel);
        assertTrue(again.isFinishing());
    }

    @Test
    public void demoScreenOpensAndTheMusicServiceBindsItsPlayer() {
        DemoAct demo = start(DemoAct.class);
        assertFalse(demo.isFinishing());
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class).create();
        MusicService service = controller.get();
        // onBind hands back a MyBinder whose getService is the service itself, with mp set and
        // equal to the static play field.
        IBinder binder = service.onBind(new Intent(demo, MusicService.class));
        MusicService bound = ((MusicService.MyBinder) binder).getService();
        assertTrue(bound.mp != null && bound.mp == MusicService.play);
        // A sticky restart brings no intent; stopping the service releases its player.
        service.onStartCommand(null, 0, 2);
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(service.mp).getState());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deviceTokenAndImageUploadComeBackParsed() throws Exception {
        loginAs("13800000001");
        // The saved user gets id 1 and a device token is stored before the call. The call takes
        // only the context and listener, so these stored values are the ones it can read.
        UserSession user = (UserSession) SharedPreferencesUtil.getBean(app, "user");
        user.userid = "1";
        SharedPreferencesUtil.putBean(app, "user", user);
        SharedPreferencesUtil.putString(app, "deviceToken", "device-1");
        Answer registered = new Answer();
        // Answer is cast to the raw RetrofitListener, hence the suppressed warnings; its value is
        // filled in by the callback.
        NetWorkUtil.PostDeiveToken(app, (RetrofitListener) registered);
        until(() -> registered.value != null);
        // The answer comes back parsed as a UserSession carrying the stored id and the signed-in
        // phone number.
        assertEquals("1", ((UserSession) registered.value).userid);
        assertEquals("13800000001", ((UserSession) registered.value).phone);

        File file = File.createTempFile("photo", ".jpg");
        // Five known bytes are written so the upload can be checked by size.
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4, 5});
        Answer answer = new Answer();
        NetWorkUtil.UploadImage(app, file, "photo.jpg", (RetrofitListener) answer);
        until(() -> answer.value != null);
        UpdateUserImageBean uploaded = (UpdateUserImageBean) answer.value;
        assertTrue(uploaded.isSuccess());
        // The returned data is an address, and reading it back yields the same 5 bytes, so the
        // file arrived whole.
        try (InputStream in = new URL(uploaded.getData()).openStream()) {
            assertEquals(5, in.readAllBytes().length);
        }
    }
}
