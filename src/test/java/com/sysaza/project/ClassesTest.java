/*
 * Tests of class management against the test server: joining by code, the class detail and its
 * course card, choosing and upgrading a course, renaming, and the student and teacher lists. Each
 * test logs in with loginAs, opens a screen with the extras it reads, acts through clicks and
 * confirm dialogs, and uses until to run the main looper until the server's reply shows. Later
 * checks often reopen ClassDetailAct through detail to see that the server kept the change.
 */
package com.sysaza.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.project.activity.classes.AddClassAct;
import com.sysaza.project.activity.classes.AddStudentAct;
import com.sysaza.project.activity.classes.ChangeClassAct;
import com.sysaza.project.activity.classes.ChoiceLessionAct;
import com.sysaza.project.activity.classes.ClassDetailAct;
import com.sysaza.project.activity.classes.ClassManagerAct;
import com.sysaza.project.activity.classes.ClassStudentAct;
import com.sysaza.project.activity.classes.ClassTeacherAct;
import com.sysaza.project.activity.classes.CourseTaskAct;
import com.sysaza.project.activity.classes.UpClassAct;
import com.sysaza.project.activity.classes.UpdateClassNameAct;
import com.sysaza.project.adapter.ClassStudent_Adapter;
import com.sysaza.project.beans.StudentListBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ClassesTest extends AppTest {

    private ClassDetailAct detail(String classId) {
        // The teacherid extra is 4 for every call. classname stays empty until the detail reply is
        // handled, so waiting on it makes every field read afterwards valid.
        ClassDetailAct detail = start(ClassDetailAct.class, new Intent().putExtra("classid", classId).putExtra("teacherid", "4"));
        until(() -> !text(detail, R.id.classname).isEmpty());
        return detail;
    }

    private static void confirm() {
        // Taps the sure button of the newest dialog, so it must run right after the action that
        // opened the confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
    }

    @Test
    public void joinClassByCodeThenChooseItsCourse() {
        loginAs("13800000001");
        AddClassAct add = start(AddClassAct.class);
        ((EditText) add.findViewById(R.id.name)).setText("C9999");
        click(add, R.id.save);
        // An unknown code is answered with a toast and the screen stays open, so the same screen
        // is reused for the second code.
        until(() -> "入班码不存在，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) add.findViewById(R.id.name)).setText("C1002");
        click(add, R.id.save);
        // The success dialog is recognised by its colse button. Closing it finishes the join
        // screen and opens course choice for the joined class, id 2.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.colse) != null);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("成功加入班级“小二班”", text(success, R.id.title));
        success.findViewById(R.id.colse).performClick();
        assertTrue(add.isFinishing());
        ChoiceLessionAct choice = follow(add, ChoiceLessionAct.class);
        assertEquals("2", choice.getIntent().getStringExtra("id"));
    }

    @Test
    public void classDetailShowsTheClassItsCourseAndTaskTabs() {
        loginAs("13800000001");
        ClassDetailAct detail = detail("1");
        assertEquals("小一班", text(detail, R.id.classname));
        assertEquals("入班码：C1001", text(detail, R.id.classcode));
        assertEquals("3", text(detail, R.id.sutdentcount));
        assertEquals("2", text(detail, R.id.teachercount));
        assertEquals("小班语言·上", text(detail, R.id.lessionname));
        assertEquals("2话题", text(detail, R.id.danyuan));
        assertEquals("4活动", text(detail, R.id.keshi));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.managername).getVisibility());
        assertTrue(detail.findViewById(R.id.fabu).isEnabled());
        assertEquals(3, laidOut(detail, R.id.rv_task).getAdapter().getItemCount());
        click(detail, R.id.zhuti_L);
        // The zhuti_L tab narrows the task list from three rows to one; laidOut runs again so that
        // the changed list has rows to read.
        assertEquals(1, laidOut(detail, R.id.rv_task).getAdapter().getItemCount());
        assertEquals("已结束", text(row(detail, R.id.rv_task, 0), R.id.tv_task_type));

        click(detail, R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Unlike the class list's copy button in CentreTest, this one puts the labelled text, not
        // the bare code, on the clipboard.
        assertEquals("入班码：C1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(detail, R.id.fabu);
        // Each row click is checked by the intent it queued. Only the students screen is followed,
        // so that it can be closed later.
        Intent publish = shadowOf(detail).getNextStartedActivity();
        assertEquals(CourseTaskAct.class.getName(), publish.getComponent().getClassName());
        assertEquals("1", publish.getStringExtra("gardenCourseId"));
        assertEquals("小一班", publish.getStringExtra("className"));
        click(detail, R.id.sutdent_R);
        ClassStudentAct students = follow(detail, ClassStudentAct.class);
        assertEquals("1", students.getIntent().getStringExtra("classId"));
        click(detail, R.id.teacher_R);
        assertEquals(ClassTeacherAct.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        click(detail, R.id.mannager);
        Intent manage = shadowOf(detail).getNextStartedActivity();
        assertEquals("C1001", manage.getStringExtra("classma"));
        assertEquals("0", manage.getStringExtra("classtype"));

        // Students closed by the back key, one tap on this screen's back arrow closes it.
        students.onBackPressed();
        click(detail, R.id.btn_toolbar_back);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void classRowsWaitForASuccessfulDetail() {
        loginAs("13800000001");
        ClassDetailAct missing = start(ClassDetailAct.class, new Intent().putExtra("classid", "99").putExtra("teacherid", "4"));
        // Class 99 makes the detail request fail with a toast, which leaves the screen without
        // class data.
        until(() -> "班级不存在".equals(ShadowToast.getTextOfLatestToast()));
        for (int id : new int[]{R.id.sutdent_R, R.id.teacher_R, R.id.choice, R.id.mannager}) {
            click(missing, id);
        }
        // Each of the four clicks would have queued an intent, so a null next intent shows that
        // none of the rows opened anything.
        assertNull(shadowOf(missing).getNextStartedActivity());
    }

    @Test
    public void courseCardFollowsTheCourseStatus() {
        loginAs("13800000001");
        ClassDetailAct expired = detail("3");
        assertEquals(View.VISIBLE, expired.findViewById(R.id.lost_R).getVisibility());
        assertFalse(expired.findViewById(R.id.fabu).isEnabled());

        // Logging in as the second teacher replaces the stored token, so the class 2 detail is
        // requested under that account.
        loginAs("13800000002");
        ClassDetailAct none = detail("2");
        assertEquals(View.VISIBLE, none.findViewById(R.id.havenolession).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.havelession).getVisibility());
        assertFalse(none.findViewById(R.id.fabu).isEnabled());
    }

    @Test
    public void choosingACourseBindsItToTheClass() {
        loginAs("13800000002");
        ChoiceLessionAct choice = start(ChoiceLessionAct.class, new Intent().putExtra("id", "2"));
        until(() -> laidOut(choice, R.id.mRecyclerView).getAdapter().getItemCount() == 2);
        // Row 1's content is tapped and confirmed. The screen finishes once the server accepts the
        // binding, and the class 2 detail then names that course.
        row(choice, R.id.mRecyclerView, 1).findViewById(R.id.content).performClick();
        confirm();
        until(() -> choice.isFinishing());
        assertEquals("小班科学·上", text(detail("2"), R.id.lessionname));
    }

    @Test
    public void renamedClassComesBackToTheManager() {
        loginAs("13800000001");
        ClassManagerAct manager = start(ClassManagerAct.class, new Intent().putExtra("classname", "小一班").putExtra("classma", "C1001")
                .putExtra("classId", "1").putExtra("gardenId", "1").putExtra("classtype", "0"));
        click(manager, R.id.classname_L);
        {
            // The rename screen is built from the intent the manager started for a result. Its
            // result is passed back with receiveResult, as the system would, and the block keeps
            // these names out of the rest of the test.
            Intent intent = shadowOf(manager).getNextStartedActivityForResult().intent;
            ActivityController<UpdateClassNameAct> controller = Robolectric.buildActivity(UpdateClassNameAct.class, intent).setup();
            UpdateClassNameAct rename = controller.get();
            // The name field arrives filled with the current name from the classname extra.
            assertEquals("小一班", text(rename, R.id.name));
            ((EditText) rename.findViewById(R.id.name)).setText("向日葵班");
            click(rename, R.id.save);
            until(() -> rename.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(rename).getResultCode());
            shadowOf(manager).receiveResult(intent, Activity.RESULT_OK, shadowOf(rename).getResultIntent());
        }
        assertEquals("向日葵班", text(manager, R.id.classname));
        // The manager shows the returned name at once, and a fresh detail of class 1 shows that
        // the server stored it.
        assertEquals("向日葵班", text(detail("1"), R.id.classname));
    }

    @Test
    public void upgradeTakesThePickedCoursesAndOffersCourseChoice() {
        loginAs("13800000001");
        UpClassAct up = start(UpClassAct.class, new Intent().putExtra("classid", "1").putExtra("gardenid", "1").putExtra("classtype", "0"));
        assertEquals("中班", text(up, R.id.grade));
        ((EditText) up.findViewById(R.id.name)).setText("中一二班");
        click(up, R.id.lession_L);
        until(() -> laidOut(up, R.id.mRecyclerView).getAdapter().getItemCount() == 3);
        assertFalse(up.findViewById(R.id.save).isEnabled());
        row(up, R.id.mRecyclerView, 0).findViewById(R.id.lession).performClick();
        row(up, R.id.mRecyclerView, 2).findViewById(R.id.lession).performClick();
        // Picking rows 0 and 2 of the course list adds two chips to editRecyclerView.
        assertEquals(2, laidOut(up, R.id.editRecyclerView).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, up.findViewById(R.id.editRecyclerView).getVisibility());
        assertTrue(up.findViewById(R.id.save).isEnabled());
        // A chip's delete unpicks its course; with none left, save is off again.
        row(up, R.id.editRecyclerView, 1).findViewById(R.id.delete).performClick();
        // Deleting chip 1 first leaves chip 0 at position 0 for this second tap; the other order
        // would leave no row 1 to tap.
        row(up, R.id.editRecyclerView, 0).findViewById(R.id.delete).performClick();
        assertFalse(up.findViewById(R.id.save).isEnabled());
        assertEquals(View.GONE, up.findViewById(R.id.editRecyclerView).getVisibility());
        // Without a name a pick leaves save off.
        ((EditText) up.findViewById(R.id.name)).setText("");
        row(up, R.id.mRecyclerView, 0).findViewById(R.id.lession).performClick();
        assertFalse(up.findViewById(R.id.save).isEnabled());
        ((EditText) up.findViewById(R.id.name)).setText("中一二班");
        row(up, R.id.mRecyclerView, 2).findViewById(R.id.lession).performClick();
        click(up, R.id.save);
        confirm();
        // The result dialog is recognised by its home_title view, and closing it starts course
        // choice for class 1.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.home_title) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.colse).performClick();
        assertEquals("1", shadowOf(up).getNextStartedActivity().getStringExtra("id"));

        ClassDetailAct detail = detail("1");
        assertEquals("中一二班", text(detail, R.id.classname));
        // The upgraded class keeps its new name and shows havenolession, so no course is bound to
        // it after the upgrade.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.havenolession).getVisibility());
    }

    @Test
    public void studentsAreAddedEditedMovedAndRemoved() {
        loginAs("13800000001");
        Intent forClass = new Intent().putExtra("classId", "1").putExtra("gardenId", "1");
        ClassStudentAct students = start(ClassStudentAct.class, new Intent(forClass));
        // Class 1 starts with three students, and the counts later in this test build on that
        // number.
        until(() -> laidOut(students, R.id.mRecyclerView).getAdapter().getItemCount() == 3);

        click(students, R.id.toolbar_right);
        AddStudentAct add = follow(students, AddStudentAct.class);
        click(add, R.id.save);
        until(() -> "请输入学生姓名".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.name)).setText("郑小亮");
        ((EditText) add.findViewById(R.id.phone)).setText("13900000009");
        click(add, R.id.save);
        until(() -> add.isFinishing());

        row(students, R.id.mRecyclerView, 0).findViewById(R.id.update).performClick();
        AddStudentAct edit = follow(students, AddStudentAct.class);
        // The edit screen fills its fields once its reply is handled, so the test waits for the
        // name before changing it.
        until(() -> "张小明".equals(text(edit, R.id.name)));
        assertEquals("13900000001", text(edit, R.id.phone));
        ((EditText) edit.findViewById(R.id.name)).setText("张明明");
        click(edit, R.id.save);
        until(() -> edit.isFinishing());

        // returnTo takes the students screen through restart and resume. The count then reaches
        // four, the three rows first shown plus the added student, with row 0 renamed.
        returnTo(students);
        until(() -> laidOut(students, R.id.mRecyclerView).getAdapter().getItemCount() == 4);
        assertEquals("张明明", text(row(students, R.id.mRecyclerView, 0), R.id.name));

        row(students, R.id.mRecyclerView, 1).findViewById(R.id.zhuanban).performClick();
        ChangeClassAct change = follow(students, ChangeClassAct.class);
        until(() -> laidOut(change, R.id.mRecyclerView).getAdapter().getItemCount() == 2);
        click(change, R.id.zhuanban);
        // Moving with no target picked only gives a toast, which is read right after the click
        // with no wait.
        assertEquals("请选择要转入的班级", ShadowToast.getTextOfLatestToast());
        row(change, R.id.mRecyclerView, 1).findViewById(R.id.content).performClick();
        click(change, R.id.zhuanban);
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.content).contains("中一班"));
        confirm();
        until(() -> change.isFinishing());

        row(students, R.id.mRecyclerView, 2).findViewById(R.id.remove).performClick();
        confirm();
        // The reload after removal drops two rows from four: the student moved out above and the
        // one removed here.
        until(() -> laidOut(students, R.id.mRecyclerView).getAdapter().getItemCount() == 2);
        assertEquals("张明明", text(row(students, R.id.mRecyclerView, 0), R.id.name));
        assertEquals("郑小亮", text(row(students, R.id.mRecyclerView, 1), R.id.name));
        assertEquals("2", text(detail("3"), R.id.sutdentcount));

        // A failed reload leaves the rows, and what their taps send, as they were.
        students.onSuccess(new Gson().fromJson("{\"success\":false,\"msg\":\"班级不存在\"}", StudentListBean.class));
        row(students, R.id.mRecyclerView, 1).findViewById(R.id.update).performClick();
        // The expected id comes from the adapter's own row 1 data, so the check holds whatever id
        // the server gave that student.
        StudentListBean.DataBean shown = ((ClassStudent_Adapter) laidOut(students, R.id.mRecyclerView).getAdapter()).getData().get(1);
        assertEquals(shown.getId() + "", shadowOf(students).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void removingATeacherReloadsTheList() {
        loginAs("13800000001");
        ClassTeacherAct teachers = start(ClassTeacherAct.class, new Intent().putExtra("classId", "1"));
        until(() -> laidOut(teachers, R.id.mRecyclerView).getAdapter().getItemCount() == 2);
        // Removing row 0 is refused with a toast, and the list keeps both rows until row 1 is
        // removed.
        row(teachers, R.id.mRecyclerView, 0).findViewById(R.id.remove).performClick();
        confirm();
        until(() -> "不能移除班主任".equals(ShadowToast.getTextOfLatestToast()));
        row(teachers, R.id.mRecyclerView, 1).findViewById(R.id.remove).performClick();
        confirm();
        until(() -> laidOut(teachers, R.id.mRecyclerView).getAdapter().getItemCount() == 1);
        // The teacher who remains is the one logged in, whose name the centre test also shows.
        assertEquals("王老师", text(row(teachers, R.id.mRecyclerView, 0), R.id.name));
    }
}
