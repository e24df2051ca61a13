/*
 * Lets a teacher browse the units, nodes and tasks of one garden course for a class, tick tasks,
 * and publish the ticked set through a web page. Course detail comes from
 * NetWorkUtil.getCourseTaskDetailInfo, called at setup and on every onResume. onSuccess rebuilds
 * the unit list and re-ticks each task whose platform id is in platformTaskIdList. onCheckPos
 * keeps that id list, the counter and the publish button in step. Publishing first calls
 * checkCourseTask; its reply either opens a dialog of unfinished courses, finished one by one
 * through deleteItem, or opens MyH5Webview with the ids. A MessageTaskEvent can replace the ids
 * and set toBackFlag so onResume keeps them.
 */
package com.sysaza.project.activity.classes;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.project.R;
import com.sysaza.project.activity.webviews.MyH5Webview;
import com.sysaza.project.adapter.CourseAdapter;
import com.sysaza.project.adapter.CourseChildPublishAdapter;
import com.sysaza.project.adapter.CourseFinishAdapter;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.CourseTaskCheckDetailBean;
import com.sysaza.project.beans.CourseTaskDetailBean;
import com.sysaza.project.beans.NomalBean;
import com.sysaza.project.tool.Contants;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.tool.Tool;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.MessageTaskEvent;
import com.sysaza.project.utils.NewSpaceItemDecoration;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.SharedPreferencesUtil;
import com.sysaza.project.utils.Tools;
import com.sysaza.project.views.CustomInputDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseTaskAct extends BaseActivity implements RetrofitListener, View.OnClickListener, CourseAdapter.OnClickPosListener, CourseChildPublishAdapter.OnClickCheckBoxPosListener, CourseFinishAdapter.OnClickFinishCoursePosListener {
    private RecyclerView recyclerView;
    private ImageView btn_toolbar_back;
    private LinearLayoutManager layoutManager;
    /**
     * Unit rows as last loaded, rebuilt on each successful detail reply. onClickPos toggles their
     * show flags by index.
     */
    List<CourseTaskDetailBean.DataBean.UnitCourseListBean> courseListBeanList = new ArrayList<>();
    public CourseAdapter courseAdapter;
    CourseTaskDetailBean courseTaskDetailBean;
    private TextView publish, task_select_num;
    /**
     * Index of the last tapped unit, used by onClickPos to scroll. It is reset to -1 on each
     * detail reply.
     */
    private int locationposition = -1;
    String classId, gardenCourseId;
    /**
     * Static, so other classes can read it without an instance. It is overwritten from the intent
     * each time this activity is set up.
     */
    public static String className;
    /**
     * Platform ids of the ticked tasks. onCheckPos adds an id only when it is absent. onResume
     * resets the list unless toBackFlag is set, and onMoonEvent replaces it outright.
     */
    List<Integer> platformTaskIdList = new ArrayList<>();
    NomalBean nomalBean;
    CustomInputDialog checkDialog;
    CourseTaskCheckDetailBean courseTaskCheckDetailBean;
    CourseFinishAdapter courseFinishAdapter;
    /**
     * Unfinished courses from the last check reply. The dialog shows them, and entries are removed
     * as each one is finished.
     */
    List<CourseTaskCheckDetailBean.DataBean.CourseNotFinishListBean> courseNotFinishList;
    /**
     * The entry last passed to deleteItem. It is matched by cocos flag when its finish reply
     * arrives.
     */
    CourseTaskCheckDetailBean.DataBean.CourseNotFinishListBean courseNotFinishListBean;

    @Override
    protected void initEventAndData() {
        Tool.Point(this, "Look_TaskList");
        AppManager.getAppManager().addActivity(this);
        // getStringExtra returns null for an absent extra, and these values go straight into the
        // requests below.
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        gardenCourseId = getIntent().getStringExtra("gardenCourseId");
        btn_toolbar_back = findViewById(R.id.btn_toolbar_back);
        btn_toolbar_back.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);  //设置固定高度
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new NewSpaceItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.qb_px_15)));
        task_select_num = findViewById(R.id.task_select_num);
        publish = findViewById(R.id.publish);
        publish.setOnClickListener(this);
        courseAdapter = new CourseAdapter(this, classId, this);
        recyclerView.setAdapter(courseAdapter);
        courseAdapter.setOnClickPosListener(this);
        // Marks only the tapped unit as shown: the loop matches index to position and touches no
        // other entry.
        courseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < courseListBeanList.size(); i++) {
                    if (i == position) {
                        courseListBeanList.get(i).setShow(true);
                    }
                }
            }
        });
        // Registered here and unregistered in onDestroy, so onMoonEvent receives events for as
        // long as the activity lives.
        EventBus.getDefault().register(this);
        NetWorkUtil.getCourseTaskDetailInfo(this, gardenCourseId, classId, this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_course;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // toBackFlag is true when ids arrived through onMoonEvent. The selection is then kept and
        // publish enabled. Otherwise selection starts empty with a half-transparent, disabled
        // button. Either way the detail is re-fetched so the ticks match the list.
        if (toBackFlag) {
            // The counter shows the number of ids, e.g. three selected ids display "3".
            task_select_num.setText(platformTaskIdList.size() + "");
            publish.setClickable(true);
            publish.setEnabled(true);
            publish.setAlpha(1f);
        } else {
            platformTaskIdList = new ArrayList<>();
            task_select_num.setText(platformTaskIdList.size() + "");
            publish.setClickable(false);
            publish.setEnabled(false);
            publish.setAlpha(0.5f);
        }
        NetWorkUtil.getCourseTaskDetailInfo(this, gardenCourseId, classId, this);
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof CourseTaskDetailBean) {
            courseTaskDetailBean = (CourseTaskDetailBean) object;
            // A fresh layout invalidates the previously tapped index.
            locationposition = -1;
            if (courseTaskDetailBean.isSuccess()) {
                courseListBeanList.clear();
                List<CourseTaskDetailBean.DataBean.UnitCourseListBean> unitCourseList = courseTaskDetailBean.getData().getUnitCourseList();
                if (unitCourseList != null && unitCourseList.size() > 0) {
                    for (CourseTaskDetailBean.DataBean.UnitCourseListBean unitCourseListBean : unitCourseList) {
                        List<CourseTaskDetailBean.DataBean.UnitCourseListBean.NodeDetailListBean> nodeDetailList = unitCourseListBean.getNodeDetailList();
                        if (nodeDetailList != null && nodeDetailList.size() > 0) {
                            for (CourseTaskDetailBean.DataBean.UnitCourseListBean.NodeDetailListBean nodeDetailListBean : nodeDetailList) {
                                List<CourseTaskDetailBean.DataBean.UnitCourseListBean.NodeDetailListBean.WillTaskDetailListBean> willTaskDetailList = nodeDetailListBean.getWillTaskDetailList();
                                if (willTaskDetailList != null && willTaskDetailList.size() > 0) {
                                    for (CourseTaskDetailBean.DataBean.UnitCourseListBean.NodeDetailListBean.WillTaskDetailListBean willTaskDetailListBean : willTaskDetailList) {
                                        // Each task is first unticked, then ticked only if its id
                                        // is selected. For example, with ids [12, 40] only tasks
                                        // 12 and 40 come back checked after a reload.
                                        willTaskDetailListBean.setChecked(false);
                                        if (platformTaskIdList != null && platformTaskIdList.size() > 0) {
                                            if (platformTaskIdList.contains(willTaskDetailListBean.getPlatformTaskId())) {
                                                willTaskDetailListBean.setChecked(true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // A course without units may come with no list at all.
                if (unitCourseList != null) {
                    courseListBeanList.addAll(unitCourseList);
                }
                // The adapter receives unitCourseList itself, while courseListBeanList holds its
                // elements for onClickPos.
                courseAdapter.setNewData(unitCourseList);
                setTitle(courseTaskDetailBean.getData().getGardenCourseName() + "");
            }
        }
        // Reply to finishCourseTask from deleteItem. On success, every entry sharing the finished
        // entry's cocos flag is removed and the dialog's adapter is refreshed.
        if (object instanceof NomalBean) {
            nomalBean = (NomalBean) object;
            if (nomalBean.isSuccess()) {
                showToast("操作成功");
                if (courseNotFinishList.size() > 0) {
                    // Iterator.remove drops entries while walking without a
                    // ConcurrentModificationException.
                    Iterator<CourseTaskCheckDetailBean.DataBean.CourseNotFinishListBean> iterator = courseNotFinishList.iterator();
                    while (iterator.hasNext()) {
                        CourseTaskCheckDetailBean.DataBean.CourseNotFinishListBean courseNotFinishListBean1 = iterator.next();
                        if (courseNotFinishListBean != null) {
                            if (courseNotFinishListBean.getCocosFlag().equals(courseNotFinishListBean1.getCocosFlag())) {
                                iterator.remove();
                            }
                        }
                    }
                }
                courseFinishAdapter.setNewData(courseNotFinishList);
                // The dialog closes only once no unfinished course remains.
                if (checkDialog != null && courseNotFinishList.size() == 0) {
                    checkDialog.dismiss();
                }
            } else {
                showToast(nomalBean.getMsg());
            }
        }
        // Reply to the publish check. If checkFlag is false, the unfinished courses are shown
        // first. Otherwise the selected ids go to the web page.
        if (object instanceof CourseTaskCheckDetailBean) {
            courseTaskCheckDetailBean = (CourseTaskCheckDetailBean) object;
            if (courseTaskCheckDetailBean.isSuccess()) {
                boolean checkFlag = courseTaskCheckDetailBean.getData().isCheckFlag();
                courseNotFinishList = courseTaskCheckDetailBean.getData().getCourseNotFinishList();
                if (!checkFlag) {
                    courseFinishAdapter = new CourseFinishAdapter(this, classId, this);
                    checkDialog = new CustomInputDialog(this, R.style.ActionSheetDialogStyle);
                    // The dialog lists courseNotFinishList with this activity as listener, so each
                    // finish request comes back through deleteItem.
                    Tools.publish_task_finish_dialog(checkDialog, this, courseFinishAdapter, classId, courseNotFinishList, this);
                } else {
                    // The HashSet drops repeated ids; its iteration order is not the order of
                    // selection.
                    Set<Integer> taskIdList = new HashSet<>();
                    for (int i = 0; i < platformTaskIdList.size(); i++) {
                        taskIdList.add(platformTaskIdList.get(i));
                    }
                    // join the distinct task ids with commas
                    Iterator<Integer> it = taskIdList.iterator();
                    // This local String shadows the platformTaskIdList field inside this block
                    // only.
                    String platformTaskIdList = "";
                    while (it.hasNext()) {
                        platformTaskIdList = platformTaskIdList + it.next() + ",";
                    }
                    // Drops the trailing comma, e.g. {12, 40} gives "12,40," and then "12,40".
                    // This assumes at least one id; onCheckPos enables publish only while ids are
                    // selected.
                    platformTaskIdList = platformTaskIdList.substring(0, platformTaskIdList.length() - 1);
                    // Builds a hash route carrying the class id, the ids in brackets (e.g.
                    // [12,40]), and the token saved under "save_token", which defaults to "".
                    String WebTaskUrl = Contants.WebTaskUrl + "/#/publishTask?classId=" + classId + "&platformTaskIdList=[" + platformTaskIdList + "]&token=" + SharedPreferencesUtil.getString(this, "save_token", "");
                    // Cleared before leaving, so that onResume starts a fresh selection unless an
                    // event brings ids back.
                    toBackFlag = false;
                    Intent intent = new Intent(this, MyH5Webview.class);
                    intent.putExtra("url", WebTaskUrl);
                    startActivity(intent);
                }
            } else {
                showToast(courseTaskCheckDetailBean.getMsg());
            }
        }
    }


    /**
     * Errors produce no message on this screen.
     */
    @Override
    public void onError(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.publish:
                // Sends the current selection; the reply is handled in the
                // CourseTaskCheckDetailBean branch of onSuccess.
                NetWorkUtil.checkCourseTask(this, platformTaskIdList, classId, this);
                break;
        }

    }

    @Override
    public void onClickPos(int location, int workFlag) {
        locationposition = location;
        for (int i = 0; i < courseListBeanList.size(); i++) {
            if (i == location) {
                CourseTaskDetailBean.DataBean.UnitCourseListBean unitCourseListBean = courseListBeanList.get(i);
                if (unitCourseListBean.isShow()) {
                    unitCourseListBean.setShow(false);
                } else {
                    unitCourseListBean.setShow(true);
                }
                courseListBeanList.set(i, unitCourseListBean);

            } else {
                CourseTaskDetailBean.DataBean.UnitCourseListBean unitCourseListBean = courseListBeanList.get(i);
                unitCourseListBean.setShow(false);
                courseListBeanList.set(i, unitCourseListBean);
            }

        }
        courseAdapter.setNewData(courseListBeanList);
        // Offset 0 brings the tapped unit to the top of the list.
        layoutManager.scrollToPositionWithOffset(locationposition, 0);
    }

    @Override
    public void onCheckPos(CourseTaskDetailBean.DataBean.UnitCourseListBean.NodeDetailListBean.WillTaskDetailListBean bean) {
        int id = bean.getPlatformTaskId();
        if (bean.isChecked()) {
            if (platformTaskIdList.size() != 0) {
                Boolean istrue = false;
                for (int i = 0; i < platformTaskIdList.size(); i++) {
                    // An Integer compared with an int is unboxed, so this compares values, not
                    // references.
                    if (platformTaskIdList.get(i) == id) {
                        istrue = true;
                        break;
                    }
                }
                if (!istrue) {
                    platformTaskIdList.add(id);
                }
            } else {
                platformTaskIdList.add(id);
            }
        } else {
            if (platformTaskIdList.size() > 0) {
                Iterator<Integer> iterator = platformTaskIdList.iterator();
                while (iterator.hasNext()) {
                    Integer pa = iterator.next();
                    // Value comparison by unboxing; every copy of the id is removed, not just the
                    // first.
                    if (pa == id) {
                        iterator.remove();
                    }
                }
            }
        }
        task_select_num.setText(platformTaskIdList.size() + "");
        // Disabled first, then re-enabled if any ids remain. Unticking the last task shows "0" and
        // greys the button.
        publish.setClickable(false);
        publish.setEnabled(false);
        publish.setAlpha(0.5f);
        if (platformTaskIdList.size() > 0) {
            publish.setClickable(true);
            publish.setEnabled(true);
            publish.setAlpha(1f);
        }

    }

    @Override
    public void deleteItem(CourseTaskCheckDetailBean.DataBean.CourseNotFinishListBean courseNotFinishList, String cocosName, CourseTaskAct activity, RetrofitListener retrofitListener) {
        courseNotFinishListBean = courseNotFinishList;
        NetWorkUtil.finishCourseTask(activity, courseNotFinishList.getCocosFlag(), cocosName, retrofitListener);

    }

    /**
     * Set by onMoonEvent when ids arrive and cleared before opening the web page; onResume reads
     * it to decide whether to keep the selection.
     */
    boolean toBackFlag = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageTaskEvent event) {
        if (event != null) {
            if (!TextUtils.isEmpty(event.getMessage())) {
                if (event.getMessage() != null) {
                    // split discards trailing empty strings, so "12,40," yields two parts.
                    List<String> taskIdlList = Arrays.asList(event.getMessage().split(","));
                    platformTaskIdList = new ArrayList<>();
                    if (taskIdlList != null && taskIdlList.size() > 0) {
                        for (String str : taskIdlList) {
                            // Any part that is not a plain integer makes parseInt throw
                            // NumberFormatException.
                            platformTaskIdList.add(Integer.parseInt(str));
                            toBackFlag = true;
                        }
                    }
                }
            }
        }
    }

}
