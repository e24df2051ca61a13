/*
 * Shows one class's details and its two task lists, fetched by NetWorkUtil.ClassDetail from the
 * classid and teacherid extras each time the activity resumes. The reply arrives in onSuccess,
 * which stores it in classDetailBean, fills the header, picks a course card from the course
 * status, and hands willTaskList or endTaskList to the adapter according to changeId. Click
 * handlers switch tabs, copy the class code, and open student, teacher, course, task and
 * management screens, mostly building their extras from classDetailBean, so they depend on a reply
 * having arrived. changeId and the two lists are the state that the reply handler and the tab
 * clicks share.
 */
package com.sysaza.project.activity.classes;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.project.R;
import com.sysaza.project.adapter.HomeTaskClassAdapter;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.ClassDetailBean;
import com.sysaza.project.beans.HomeBean;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.tool.Tool;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.NewSpaceItemDecoration;
import com.sysaza.project.utils.RetrofitListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailAct extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, RetrofitListener {
    private RelativeLayout sutdent_R;
    private LinearLayout mannager;
    private RelativeLayout teacher_R;
    private TextView choice;
    /**
     * Holds the last successful ClassDetail reply and stays null until the first one arrives;
     * several click handlers check for null before reading it.
     */
    private ClassDetailBean classDetailBean;
    private TextView classname;
    private TextView classcode;
    private TextView sutdentcount;
    private TextView managername;
    private TextView teachercount;
    private TextView tasked_text;
    private TextView tasking_text;
    private ImageView btn_toolbar_back;
    private ImageView copy;
    private Intent intent;
    private RelativeLayout tasked_R;
    private RelativeLayout tasking_R;
    private RelativeLayout tasked_line;
    private RelativeLayout tasking_line;
    ImageView iv_task_finish;
    ImageView iv_tasking;


    private TextView fabu;
    private RelativeLayout lost_R;

    private ImageView tast_image;

    private RoundedImageView classimage;
    private TextView lessionname;
    private TextView keshi;
    private TextView danyuan;
    private TextView change;
    RecyclerView rv_task;
    private HomeTaskClassAdapter homeTaskAdapter;

    private ShadowLayout havenolession;
    private ShadowLayout havelession;

    private LinearLayout jingpin_L, zhuti_L;
    private RelativeLayout line1, line2;
    private TextView text1, text2;
    private LinearLayoutManager layoutManager_task;
    private RoundedImageView null_classimage;

    /**
     * Task lists from the latest reply; onSuccess replaces both references, and the jingpin_L and
     * zhuti_L taps hand one of them to the adapter without fetching again.
     */
    private List<HomeBean.DataBean.MyTask> willTaskList = new ArrayList<>();
    private List<HomeBean.DataBean.MyTask> endTaskList = new ArrayList<>();
    /**
     * Selects the shown list: 1 means willTaskList and 2 means endTaskList. It survives onResume,
     * so a reload keeps the tab last chosen.
     */
    public int changeId = 1;
    /**
     * Static, so every instance of this activity shares it; it is set to the size of whichever
     * list was last handed to homeTaskAdapter.
     */
    public static int listSize;

    @Override
    protected void initEventAndData() {
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        AppManager.getAppManager().addActivity(this);
        setTitle("班级详情");
        btn_toolbar_back = findViewById(R.id.btn_toolbar_back);
        tast_image = findViewById(R.id.tast_image);
        managername = findViewById(R.id.managername);
        btn_toolbar_back.setOnClickListener(this);
        havenolession = findViewById(R.id.havenolession);
        havelession = findViewById(R.id.havelession);
        // Starts with the course card showing; onSuccess swaps it for havenolession when the class
        // has no course or its course status is 0.
        havelession.setVisibility(View.VISIBLE);
        havenolession.setVisibility(View.GONE);
        choice = findViewById(R.id.choice);
        choice.setOnClickListener(this);
        sutdent_R = findViewById(R.id.sutdent_R);
        sutdent_R.setOnClickListener(this);
        teacher_R = findViewById(R.id.teacher_R);
        teacher_R.setOnClickListener(this);
        tasked_line = findViewById(R.id.tasked_line);
        tasking_line = findViewById(R.id.tasking_line);
        tasking_text = findViewById(R.id.tasking_text);
        tasked_text = findViewById(R.id.tased_text);
        tasked_R = findViewById(R.id.tasked_R);
        tasked_R.setOnClickListener(this);
        tasking_R = findViewById(R.id.tasking_R);
        tasking_R.setOnClickListener(this);
        lost_R = findViewById(R.id.lost_R);
        fabu = findViewById(R.id.fabu);
        fabu.setOnClickListener(this);
        // The publish button stays disabled until a reply reports course status 1.
        fabu.setEnabled(false);
        classimage = findViewById(R.id.classimage);
        null_classimage = findViewById(R.id.null_classimage);

        danyuan = findViewById(R.id.danyuan);
        keshi = findViewById(R.id.keshi);
        lessionname = findViewById(R.id.lessionname);

        change = findViewById(R.id.change);
        change.setOnClickListener(this);
        teachercount = findViewById(R.id.teachercount);
        sutdentcount = findViewById(R.id.sutdentcount);
        classname = findViewById(R.id.classname);
        classcode = findViewById(R.id.classcode);
        mannager = findViewById(R.id.mannager);
        mannager.setOnClickListener(this);
        copy = findViewById(R.id.copy);
        copy.setOnClickListener(this);
        rv_task = findViewById(R.id.rv_task);
        layoutManager_task = new LinearLayoutManager(this);
        layoutManager_task.setSmoothScrollbarEnabled(true);
        layoutManager_task.setAutoMeasureEnabled(true);
        layoutManager_task.setOrientation(LinearLayoutManager.VERTICAL);
        rv_task.setLayoutManager(layoutManager_task);
        // The adapter is attached once here and later only receives new lists through setNewData.
        rv_task.addItemDecoration(new NewSpaceItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.qb_px_8)));
        homeTaskAdapter = new HomeTaskClassAdapter(1);
        rv_task.setAdapter(homeTaskAdapter);
        homeTaskAdapter.setOnItemChildClickListener(this);

        jingpin_L = findViewById(R.id.jingpin_L);
        jingpin_L.setOnClickListener(this);
        zhuti_L = findViewById(R.id.zhuti_L);
        zhuti_L.setOnClickListener(this);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        iv_task_finish = findViewById(R.id.iv_task_finish);
        iv_tasking = findViewById(R.id.iv_tasking);
        // Styles the jingpin_L/zhuti_L tabs for the initial changeId of 1 before any data has
        // loaded.
        Change(changeId);
        Tool.Point(this, "Look_CourseDetails");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first launch, so coming back from any screen started
        // here fetches the class again and onSuccess redraws everything. The launching intent has
        // to carry extras, since getExtras() is dereferenced directly.
        NetWorkUtil.ClassDetail(this, getIntent().getExtras().getString("classid", ""), getIntent().getExtras().getString("teacherid", ""), this);
        // Restyles the tabs from changeId so the highlighted tab matches the list onSuccess will
        // show.
        Change(changeId);
    }

    @Override
    public void onSuccess(Object data) {
        // Replies of any other type are ignored.
        if (data instanceof ClassDetailBean) {
            // Only a successful reply replaces classDetailBean, so the taps below keep the data
            // the views show.
            ClassDetailBean reply = (ClassDetailBean) data;
            if (reply.isSuccess()) {
                classDetailBean = reply;
                // managername is visible only for users with manage status; the mannager tap
                // checks the same flag.
                if (classDetailBean.getData().isManageStatus()) {
                    managername.setVisibility(View.VISIBLE);
                } else {
                    managername.setVisibility(View.GONE);
                }
                // Empties the previous lists before the references are replaced with the lists of
                // the new reply.
                willTaskList.clear();
                endTaskList.clear();
                willTaskList = classDetailBean.getData().getClassTask().getWillTaskList();
                endTaskList = classDetailBean.getData().getClassTask().getEndTaskList();
                classname.setText(classDetailBean.getData().getClassName());
                // The shown code is the classma_text prefix plus the code, and the copy button
                // copies this whole text.
                classcode.setText(getResources().getString(R.string.classma_text) + classDetailBean.getData().getAuthorizeCode());
                sutdentcount.setText("" + classDetailBean.getData().getStudentNum());
                teachercount.setText("" + classDetailBean.getData().getTeacherNum());

                if (classDetailBean.getData().getClassCourse() == null) {
                    // no course bound to this class: there is no logo to load
                    havelession.setVisibility(View.GONE);
                    havenolession.setVisibility(View.VISIBLE);
                } else if (classDetailBean.getData().getClassCourse().getCourseStatus() == 0) {
                    havelession.setVisibility(View.GONE);
                    havenolession.setVisibility(View.VISIBLE);
                    Glide.with(ClassDetailAct.this).load(classDetailBean.getData().getClassCourse().getLogo()).centerCrop().into(null_classimage);
                } else if (classDetailBean.getData().getClassCourse().getCourseStatus() == 1) {
                    havelession.setVisibility(View.VISIBLE);
                    havenolession.setVisibility(View.GONE);
                    danyuan.setText(classDetailBean.getData().getClassCourse().getUnitSum() + "话题");
                    keshi.setText(classDetailBean.getData().getClassCourse().getCourseSum() + "活动");
                    fabu.setAlpha(1f);
                    Glide.with(ClassDetailAct.this).load(classDetailBean.getData().getClassCourse().getLogo()).centerCrop().into(classimage);
                    lessionname.setText(classDetailBean.getData().getClassCourse().getCourseName());
                    lost_R.setVisibility(View.GONE);
                } else if (classDetailBean.getData().getClassCourse().getCourseStatus() == 2) {
                    havelession.setVisibility(View.VISIBLE);
                    havenolession.setVisibility(View.GONE);
                    danyuan.setText(classDetailBean.getData().getClassCourse().getUnitSum() + "话题");
                    keshi.setText(classDetailBean.getData().getClassCourse().getCourseSum() + "活动");
                    fabu.setAlpha(1f);
                    Glide.with(ClassDetailAct.this).load(classDetailBean.getData().getClassCourse().getLogo()).centerCrop().into(classimage);
                    lessionname.setText(classDetailBean.getData().getClassCourse().getCourseName());
                    lost_R.setVisibility(View.VISIBLE);
                }


                // Recomputes the publish button after the branches above: only status 1 enables
                // it, so for status 2 the 1f alpha set above becomes 0.5f. Example: status 2 gives
                // havelession visible, lost_R visible and fabu disabled at half opacity.
                if (classDetailBean.getData().getClassCourse() != null && classDetailBean.getData().getClassCourse().getCourseStatus() == 1) {
                    fabu.setEnabled(true);
                    fabu.setAlpha(1f);
                } else {
                    fabu.setEnabled(false);
                    fabu.setAlpha(0.5f);
                }
                // Redraws the list that changeId selects; each list has its own empty-state image,
                // and the other image is hidden so at most one shows.
                if (changeId == 1) {
                    listSize = willTaskList.size();
                    homeTaskAdapter.setNewData(willTaskList);

                    if (willTaskList.size() == 0) {
                        iv_tasking.setVisibility(View.VISIBLE);
                    } else {
                        iv_tasking.setVisibility(View.GONE);
                    }
                    iv_task_finish.setVisibility(View.GONE);
                    System.out.println("--------------111===" + willTaskList.size());

                } else {
                    listSize = endTaskList.size();
                    homeTaskAdapter.setNewData(endTaskList);
                    if (endTaskList.size() == 0) {
                        iv_task_finish.setVisibility(View.VISIBLE);
                    } else {
                        iv_task_finish.setVisibility(View.GONE);
                    }
                    iv_tasking.setVisibility(View.GONE);
                }
                System.out.println("--------------===" + changeId);

            } else {
                // A failed reply keeps the old classDetailBean and views and only shows the server
                // message.
                showToast(reply.getMsg());
            }
        }


    }

    @Override
    public void onError(String message) {
        showToast(message);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof HomeTaskClassAdapter) {
            // Reads the tapped task from the adapter's current data, so position refers to
            // whichever list is showing.
            HomeBean.DataBean.MyTask myTask = homeTaskAdapter.getData().get(position);
            // taskType "0" opens TaskDetailAct; any other value, null included, opens
            // TaskAiDetailAct. Both get taskId as a string.
            if ("0".equals(myTask.getTaskType())) {
                Intent intent = new Intent(this, TaskDetailAct.class);
                intent.putExtra("taskId", myTask.getTaskId() + "");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, TaskAiDetailAct.class);
                intent.putExtra("taskId", myTask.getTaskId() + "");
                startActivity(intent);
            }
        }


    }

    /**
     * 设置tab切换选中状态
     *
     * @param type
     */
    private void setChange(int type) {
        // Resets both tasking/tasked tabs to the grey style, then highlights the one for type and
        // loads its icon into tast_image; a type other than 1 or 2 leaves both unselected.
        tasking_text.setTextColor(getResources().getColor(R.color.textcolor9));
        tasked_text.setTextColor(getResources().getColor(R.color.textcolor9));
        tasking_line.setVisibility(View.INVISIBLE);
        tasked_line.setVisibility(View.INVISIBLE);
        if (type == 1) {
            tasking_text.setTextColor(getResources().getColor(R.color.nomaltextcolor));
            tasking_line.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.mipmap.errtask_icon).centerCrop().into(tast_image);
        } else if (type == 2) {
            tasked_text.setTextColor(getResources().getColor(R.color.nomaltextcolor));
            tasked_line.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.mipmap.errtask1_icon).centerCrop().into(tast_image);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switches to willTaskList from the last reply without a network call, updating
            // listSize, the tab style and the empty-state images.
            case R.id.jingpin_L:
                changeId = 1;
                listSize = willTaskList.size();
                homeTaskAdapter.setNewData(willTaskList);
                Change(changeId);
                if (willTaskList.size() == 0) {
                    iv_tasking.setVisibility(View.VISIBLE);
                } else {
                    iv_tasking.setVisibility(View.GONE);
                }
                iv_task_finish.setVisibility(View.GONE);
                break;
            case R.id.zhuti_L:
                // Same as jingpin_L, but for endTaskList and iv_task_finish.
                changeId = 2;
                listSize = endTaskList.size();
                homeTaskAdapter.setNewData(endTaskList);
                Change(changeId);
                if (endTaskList.size() == 0) {
                    iv_task_finish.setVisibility(View.VISIBLE);
                } else {
                    iv_task_finish.setVisibility(View.GONE);
                }
                iv_tasking.setVisibility(View.GONE);
                break;
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            // These two tabs only set changeId and restyle; the shown list changes at the next
            // onSuccess, which reads changeId.
            case R.id.tasked_R:
                changeId = 2;
                setChange(changeId);
                break;
            case R.id.tasking_R:
                changeId = 1;
                setChange(changeId);
                break;
            // change and choice both open ChoiceLessionAct with the class id.
            case R.id.change:
                if (classDetailBean != null) {
                    Intent intent = new Intent(this, ChoiceLessionAct.class);
                    intent.putExtra("id", classDetailBean.getData().getId() + "");
                    startActivity(intent);
                }
                break;
            // fabu is enabled only after a reply with course status 1, so classDetailBean and its
            // course are set whenever this runs.
            case R.id.fabu: {
                Intent intent = new Intent(this, CourseTaskAct.class);
                intent.putExtra("classId", classDetailBean.getData().getId() + "");
                intent.putExtra("className", classDetailBean.getData().getClassName() + "");
                intent.putExtra("gardenCourseId", classDetailBean.getData().getClassCourse().getCourseId());
                startActivity(intent);
                Tool.Point(this, "CourseDetails_ReleaseTask");
                break;
            }
            // Copies the class code text, prefix included, as plain text with an empty label.
            case R.id.copy:
                ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("", classcode.getText().toString()));
                showToast(getResources().getString(R.string.copy_success_text));
                break;
            // These entries read classDetailBean, so a tap before a successful response does
            // nothing.
            case R.id.sutdent_R:
                if (classDetailBean != null) {
                    intent = new Intent(this, ClassStudentAct.class);
                    intent.putExtra("gardenId", classDetailBean.getData().getGardenId() + "");
                    intent.putExtra("classId", classDetailBean.getData().getId() + "");
                    startActivity(intent);
                }
                break;
            case R.id.teacher_R:
                if (classDetailBean != null) {
                    intent = new Intent(this, ClassTeacherAct.class);
                    intent.putExtra("classId", classDetailBean.getData().getId() + "");
                    startActivity(intent);
                }
                break;
            case R.id.choice:
                if (classDetailBean != null) {
                    intent = new Intent(this, ChoiceLessionAct.class);
                    intent.putExtra("id", classDetailBean.getData().getId() + "");
                    startActivity(intent);
                }
                break;
            // Only users with manage status reach ClassManagerAct. Numbers are turned into strings
            // with + "" because ClassManagerAct reads every extra with getString.
            case R.id.mannager:
                if (classDetailBean != null && classDetailBean.getData().isManageStatus()) {
                    intent = new Intent(this, ClassManagerAct.class);
                    intent.putExtra("classname", classname.getText().toString());
                    intent.putExtra("classma", classDetailBean.getData().getAuthorizeCode());
                    intent.putExtra("classstudent", classDetailBean.getData().getStudentNum() + "");
                    intent.putExtra("classteacher", classDetailBean.getData().getTeacherNum() + "");
                    intent.putExtra("gardenId", classDetailBean.getData().getGardenId() + "");
                    intent.putExtra("classId", classDetailBean.getData().getId() + "");
                    intent.putExtra("classtype", classDetailBean.getData().getClassType() + "");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * There is no refresh view to close here, so this RetrofitListener callback does nothing.
     */
    @Override
    public void closeRefresh() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classdetail;
    }

    /**
     * Highlights the jingpin_L/zhuti_L tab for type: resets text1/text2 and line1/line2, then
     * marks text1 and line1 for 1 or text2 and line2 for 2.
     */
    private void Change(int type) {
        text1.setTextColor(getResources().getColor(R.color.textcolor9));
        text2.setTextColor(getResources().getColor(R.color.textcolor9));
        line1.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.INVISIBLE);
        if (type == 1) {
            text1.setTextColor(getResources().getColor(R.color.nomaltextcolor));
            line1.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            text2.setTextColor(getResources().getColor(R.color.nomaltextcolor));
            line2.setVisibility(View.VISIBLE);
        }
    }
}
