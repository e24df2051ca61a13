/*
 * Builds the home screen from server replies. On view creation it wires the header, the add menu
 * and pull-to-refresh, and asks for an update check; on resume, on being shown again and on
 * refresh it asks for home data for the stored user's phone. Both replies reach onSuccess, which
 * dispatches by reply type: an update reply may open an update dialog and clear isShow_add, while
 * a successful home reply is kept in homeBean, saves three values to preferences, clears home_L
 * and rebuilds it through AddView in a fixed order: banner, then tasks or an empty-tasks block,
 * then classes or an add-class block. Banner, task and class taps read back from homeBean by
 * position.
 */
package com.sysaza.project.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.project.R;
import com.sysaza.project.activity.classes.AddClassAct;
import com.sysaza.project.activity.classes.ClassDetailAct;
import com.sysaza.project.activity.classes.TaskAiDetailAct;
import com.sysaza.project.activity.classes.TaskDetailAct;
import com.sysaza.project.activity.webviews.MyWebview;
import com.sysaza.project.adapter.HomeTaskAdapter;
import com.sysaza.project.adapter.Homeclass_Adapter;
import com.sysaza.project.base.BaseFragment;
import com.sysaza.project.beans.AppUpdateBean;
import com.sysaza.project.beans.HomeBean;
import com.sysaza.project.beans.UserSession;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.CustomRoundedImageLoader;
import com.sysaza.project.utils.NewSpaceItemDecoration;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.SharedPreferencesUtil;
import com.sysaza.project.utils.Tools;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 *  主页
 */
public class HomeFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, RetrofitListener, View.OnClickListener {
    /**
     * Static, so every instance shares it. Once an update dialog opens it becomes false, which
     * keeps both home dialogs at the end of onSuccess from opening; nothing in this class sets it
     * back to true.
     */
    public static boolean isShow_add = true;//可以显示弹窗

    private HomeBean homeBean;//首页数据
    /**
     * Refilled from each successful home reply in the same order as getAppBannerPageVOList, so a
     * banner position also indexes that list when a click looks up its URL.
     */
    private ArrayList<String> BannerimageUrl = new ArrayList<>();//banner图片的引用
    private SmartRefreshLayout refreshlayout;//刷新
    private LinearLayout home_L;//布局
    private View AddView; //布局的view
    private RoundedImageView image;//学校图片
    private TextView name;//学校名字
    private Banner banner;//Banner
    private ImageView add;//+
    private RelativeLayout add_image;
    /**
     * Both are reassigned by AddView on every rebuild, because each rebuild inflates fresh layouts
     * into a cleared home_L.
     */
    private RecyclerView recycleview, recyclerView_task;//班级
    /**
     * Backing list for Homeclass_Adapter, copied from homeBean's class list before AddView(2);
     * class taps index homeBean's list, which holds the same rows in the same order.
     */
    private ArrayList<HomeBean.DataBean.GardenClassInfoVoListBean> classlist = new ArrayList<>();
    private Intent intent;//跳转
    private AppUpdateBean appUpdateBean;//更新
    private Homeclass_Adapter adapter;//班级
    /**
     * True when the reply's update mode is 0, false otherwise; passed as the last argument of the
     * update dialog.
     */
    private boolean colseflag;//更新弹窗是否关闭弹窗
    /**
     * Mirrors whether add_image is visible; the add icon flips both together.
     */
    private boolean addshow = false;
    private LinearLayoutManager layoutManager, layoutManager_task;//任务
    /**
     * Rows the task adapter shows: the first two of myTaskList when collapsed, all of them when
     * expanded.
     */
    private ArrayList<HomeBean.DataBean.MyTask> tasklist = new ArrayList<>();//任务
    private HomeTaskAdapter homeTaskAdapter;//任务
    /**
     * Holds the reply's own task list by reference; it is replaced, not copied, on each successful
     * reply.
     */
    private List<HomeBean.DataBean.MyTask> myTaskList = new ArrayList<>();//任务
    /**
     * These four stay null until AddView(8) runs, which happens only when there are more than two
     * tasks, so their listeners exist only in that case.
     */
    private TextView task_all = null;
    private ImageView taskchevron_down = null;
    private ImageView taskchevron_up = null;
    private LinearLayout click_task = null;

    private UserSession userSession;

    /**
     * Reads the stored session first, because GetData reads userSession.phone and would fail if a
     * fetch ran before this method.
     */
    @Override
    protected void initFgBaseView(View view) {
        //用户
        userSession = (UserSession) SharedPreferencesUtil.getBean(getActivity(), "user");
        //首页
        home_L = view.findViewById(R.id.home_L);
        add_image = view.findViewById(R.id.add_image);
        // Routes to this fragment's onClick, whose only handled id opens AddClassAct.
        add_image.setOnClickListener(this);
        image = view.findViewById(R.id.image);
        //学校名字
        name = view.findViewById(R.id.name);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        add = view.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips addshow and shows or hides add_image to match, so the two always
                // agree.
                if (addshow) {
                    addshow = false;
                    add_image.setVisibility(View.GONE);
                } else {
                    addshow = true;
                    add_image.setVisibility(View.VISIBLE);
                }

            }
        });
        //刷新
        refreshlayout = view.findViewById(R.id.refreshlayout);
        // A fresh header per view creation, since the refresh layout belongs to this view.
        refreshlayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新
                // GetData only sends the request, and finishRefresh runs right after, so the
                // spinner closes before the reply arrives; the screen is rebuilt later in
                // onSuccess.
                GetData();
                refreshLayout.finishRefresh();
            }
        });
        //更新
        NetWorkUtil.Updata(getActivity(), this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetch only when the fragment becomes visible again, not when it is being hidden.
        if (!hidden) {
            GetData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches, so coming back from any activity started here reloads tasks and
        // classes.
        GetData();
    }

    //获取首页数据
    private void GetData() {
        // The reply comes back through this fragment as RetrofitListener, to onSuccess or onError.
        NetWorkUtil.Home(getActivity(), userSession.phone, this);
    }

    @Override
    public int getFgLayoutId() {
        return R.layout.fragment_home;
    }

    //添加布局
    private void AddView(int i) {
        // Codes: 0 banner, 1 no tasks, 2 class list, 3 no classes, 7 task list, 8 expand/collapse
        // row; any other code adds nothing. Each case inflates a new layout and appends it to
        // home_L, so the calling order is the on-screen order.
        switch (i) {
            case 0:
                //首页banner
                AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_banner, null, false);
                banner = (Banner) AddView.findViewById(R.id.banner);
                // Must run after BannerimageUrl is filled, because setBanner hands that list to
                // the banner.
                setBanner();
                home_L.addView(AddView);
                break;
            case 1:
                //首页 无发布
                AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_fabu, null, false);
                home_L.addView(AddView);
                break;
            case 2:
                //首页返回有班级信息 列表
                AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_class, null, false);

                recycleview = AddView.findViewById(R.id.mRecyclerView);
                recycleview.setHasFixedSize(true);
                layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setAutoMeasureEnabled(true);
                layoutManager.setOrientation(OrientationHelper.VERTICAL);
                recycleview.setLayoutManager(layoutManager);
                recycleview.addItemDecoration(new NewSpaceItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.qb_px_8)));
                adapter = new Homeclass_Adapter();
                // classlist is filled by onSuccess before this case is reached.
                adapter.setNewData(classlist);
                recycleview.setAdapter(adapter);
                // Child taps in class rows go to this fragment's onItemChildClick.
                adapter.setOnItemChildClickListener(this);
                home_L.addView(AddView);
                break;
            case 3:
                //首页返回有班级信息 无班级
                AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_addclass, null, false);
                TextView add = AddView.findViewById(R.id.add);
                add.setOnClickListener(new View.OnClickListener() {//添加班级
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), AddClassAct.class);
                        startActivity(intent);
                    }
                });
                home_L.addView(AddView);
                break;
            case 7://任务列表
                AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_fabu_list, null, false);

                recyclerView_task = AddView.findViewById(R.id.mRecyclerView);
                recyclerView_task.setHasFixedSize(true);
                layoutManager_task = new LinearLayoutManager(getActivity());
                layoutManager_task.setSmoothScrollbarEnabled(true);
                layoutManager_task.setAutoMeasureEnabled(true);
                layoutManager_task.setOrientation(OrientationHelper.VERTICAL);
                recyclerView_task.setLayoutManager(layoutManager_task);
                recyclerView_task.addItemDecoration(new NewSpaceItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.qb_px_8)));
                homeTaskAdapter = new HomeTaskAdapter(0);
                homeTaskAdapter.setNewData(tasklist);
                recyclerView_task.setAdapter(homeTaskAdapter);
                homeTaskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position is looked up in homeBean's full task list rather than
                        // tasklist; tasklist is always its first two or all of its items, so the
                        // index matches either way.
                        HomeBean.DataBean.MyTask bean = homeBean.getData().getMyTaskList().get(position);
                        // Task type "0" opens TaskDetailAct, any other value opens
                        // TaskAiDetailAct; both get the task id as a string.
                        if ("0".equals(bean.getTaskType())) {
                            Intent intent = new Intent(getActivity(), TaskDetailAct.class);
                            intent.putExtra("taskId", "" + bean.getTaskId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), TaskAiDetailAct.class);
                            intent.putExtra("taskId", "" + bean.getTaskId());
                            startActivity(intent);
                        }
                    }
                });
                home_L.addView(AddView);
                break;
            case 8://查看全部
                AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_task_all, null, false);
                click_task = AddView.findViewById(R.id.click_task);
                // This listener and the one on task_all do the same thing, so tapping the row or
                // its label toggles alike. It reads task_all, assigned a few lines below, which is
                // fine because it only runs on a later tap.
                click_task.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = task_all.getText().toString();
                        // The label's text is the state. The view-all text shows every task,
                        // switches the label to the collapse text and shows the up chevron; the
                        // collapse text goes back to the first two tasks and the down chevron. Any
                        // other text does nothing.
                        if ("查看全部".equals(content)) {
                            //设置展开
                            task_all.setText("收起");
                            taskchevron_up.setVisibility(View.VISIBLE);
                            taskchevron_down.setVisibility(View.GONE);
                            tasklist.clear();
                            tasklist.addAll(myTaskList);
                            homeTaskAdapter.setNewData(tasklist);
                        } else if ("收起".equals(content)) {
                            //收起
                            task_all.setText("查看全部");
                            taskchevron_up.setVisibility(View.GONE);
                            taskchevron_down.setVisibility(View.VISIBLE);
                            tasklist.clear();
                            tasklist.addAll(myTaskList.subList(0, 2));
                            homeTaskAdapter.setNewData(tasklist);
                        }
                    }
                });
                task_all = (TextView) AddView.findViewById(R.id.task_all);
                task_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = task_all.getText().toString();
                        if ("查看全部".equals(content)) {
                            //设置展开
                            task_all.setText("收起");
                            taskchevron_up.setVisibility(View.VISIBLE);
                            taskchevron_down.setVisibility(View.GONE);
                            tasklist.clear();
                            tasklist.addAll(myTaskList);
                            homeTaskAdapter.setNewData(tasklist);
                        } else if ("收起".equals(content)) {
                            //收起
                            task_all.setText("查看全部");
                            taskchevron_up.setVisibility(View.GONE);
                            taskchevron_down.setVisibility(View.VISIBLE);
                            tasklist.clear();
                            tasklist.addAll(myTaskList.subList(0, 2));
                            homeTaskAdapter.setNewData(tasklist);
                        }
                    }
                });
                taskchevron_down = (ImageView) AddView.findViewById(R.id.taskchevron_down);//展开
                // The chevrons only swap the list contents; the label text and chevron visibility
                // stay as they were.
                taskchevron_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tasklist.clear();
                        tasklist.addAll(myTaskList);
                        homeTaskAdapter.setNewData(tasklist);
                    }
                });
                taskchevron_up = (ImageView) AddView.findViewById(R.id.taskchevron_up);//收起
                taskchevron_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tasklist.clear();
                        tasklist.addAll(myTaskList.subList(0, 2));
                        homeTaskAdapter.setNewData(tasklist);
                    }
                });
                // Widens the label's touch area by 100 px on every side; see
                // expandViewTouchDelegate.
                expandViewTouchDelegate(task_all, 100, 100, 100, 100);
                home_L.addView(AddView);
                break;
            default:
                break;
        }
    }


    /**
     * 开启轮播
     */
    private void setBanner() {
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new CustomRoundedImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes getAppBannerPageVOList, whose order matches BannerimageUrl;
                // the page URL goes to MyWebview under "url".
                intent = new Intent(getActivity(), MyWebview.class);
                intent.putExtra("url", homeBean.getData().getAppBannerPageVOList().get(position).getUrl());
                startActivity(intent);
            }
        });
        // Images are set before start, so the first cycle already has them; the delay is 3000 ms
        // per slide.
        banner.setImages(BannerimageUrl); //添加图片
        banner.start(); //加载
    }


    //班级点击
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Both ids open ClassDetailAct with the row's class id and a fixed teacher id of "4";
        // other child ids do nothing.
        switch (view.getId()) {
            case R.id.content:
                intent = new Intent(getActivity(), ClassDetailAct.class);
                intent.putExtra("classid", homeBean.getData().getGardenClassInfoVoList().get(position).getClassId() + "");
                intent.putExtra("teacherid", "4");
                startActivity(intent);
                break;
            case R.id.null_class:
                intent = new Intent(getActivity(), ClassDetailAct.class);
                intent.putExtra("classid", homeBean.getData().getGardenClassInfoVoList().get(position).getClassId() + "");
                intent.putExtra("teacherid", "4");
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onSuccess(Object object) {
        // A reply that comes after the tab was closed, as on a rotation, has no screen to fill.
        if (!isAdded()) {
            return;
        }
        // The update reply from the check started in initFgBaseView.
        if (object instanceof AppUpdateBean) {
            appUpdateBean = (AppUpdateBean) object;
            // A failed update reply only shows its message; no flag changes.
            if (!appUpdateBean.isSuccess()) {
                Tools.ShowToast(getActivity(), appUpdateBean.getMsg());
            } else {
                //是否显示关闭弹窗
                if (appUpdateBean.getData().getUpdateMode() == 0) {
                    colseflag = true;
                } else {
                    colseflag = false;
                }
                // Only a value of 1 opens the update dialog, and clearing isShow_add keeps this
                // and later home replies from opening the home dialogs.
                if (appUpdateBean.getData().getIsHigherVersion() == 1) {
                    //是否更新
                    Tools.NewVisionDialog(getActivity(), appUpdateBean.getData().getVersionDesc(), appUpdateBean.getData().getAppPackage(), "版本号：" + appUpdateBean.getData().getVersionNo(), colseflag);
                    isShow_add = false;
                }
            }
        }
        // The home reply from GetData; its sections are rebuilt from scratch each time.
        if (object instanceof HomeBean) {
            // Only a successful reply replaces homeBean, which the banner and list taps read.
            HomeBean reply = (HomeBean) object;
            if (reply.isSuccess()) {
                homeBean = reply;
                //查看老师首页跳转的H5的地址
                SharedPreferencesUtil.putString(getActivity(), "teacherDevelopUrl", homeBean.getData().getTeacherDevelopUrl() + "");
                //是否有授权
                SharedPreferencesUtil.putString(getActivity(), "authorizeStatus", homeBean.getData().getAuthorizeStatus() + "");
                //账号类型
                SharedPreferencesUtil.putString(getActivity(), "accountType", homeBean.getData().getAccountType() + "");

                // Clears the previous sections first, so repeated fetches don't stack a second
                // copy of each block.
                home_L.removeAllViews();
                Glide.with(getActivity()).load(homeBean.getData().getLogo()).centerCrop().into(image);
                name.setText(homeBean.getData().getGardenName());
                BannerimageUrl.clear();
                // Copies each banner's image URL in list order, keeping positions aligned with the
                // click lookup.
                for (int i = 0; i < homeBean.getData().getAppBannerPageVOList().size(); i++)
                    BannerimageUrl.add(homeBean.getData().getAppBannerPageVOList().get(i).getBannerUrl());
                AddView(0);//banner
                //任务列表
                myTaskList = homeBean.getData().getMyTaskList();
                // Example: five tasks put two in tasklist and add sections 7 and 8; two tasks put
                // both in and add only 7, so no toggle; zero tasks add section 1 instead.
                if (myTaskList.size() > 0) {
                    tasklist.clear();
                    if (myTaskList.size() > 2) {
                        tasklist.addAll(myTaskList.subList(0, 2));
                        AddView(7);
                        AddView(8);
                        // The list starts collapsed, so the up chevron is hidden; this must follow
                        // AddView(8), which assigns taskchevron_up.
                        taskchevron_up.setVisibility(View.GONE);
                    } else {
                        tasklist.addAll(myTaskList);
                        AddView(7);
                    }
                } else {
                    AddView(1);
                }
                // A non-empty class list copies into classlist and adds section 2; an empty one
                // adds the add-class block, section 3.
                if (homeBean.getData().getGardenClassInfoVoList().size() > 0) {//有班级
                    classlist.clear();
                    classlist.addAll(homeBean.getData().getGardenClassInfoVoList());
                    AddView(2);//添加班级布局
                } else {//无班级
                    AddView(3);
                }
            } else {
                // A failed reply leaves homeBean and the current sections untouched and shows its
                // message.
                Tools.ShowToast(getActivity(), reply.getMsg());
            }
            // These read the values just written to preferences above, so only after a successful
            // reply. Authorize status "1" opens dialog type 2, and account type "1" opens dialog
            // type 1.
            if (reply.isSuccess() && SharedPreferencesUtil.getString(getActivity(), "authorizeStatus", "").equals("1") && isShow_add) {
                // Checked before the account-type dialog; if both conditions hold, both dialogs
                // are opened, type 2 first.
                Tools.Home_Dialog(getActivity(), homeBean.getData().getGardenName(), 2);
            }
            if (reply.isSuccess() && SharedPreferencesUtil.getString(getActivity(), "accountType", "").equals("1") && isShow_add) {
                Tools.Home_Dialog(getActivity(), homeBean.getData().getGardenName(), 1);
            }
        }
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onError(String msg) {
        // Network errors only show the message; the current screen stays as it is.
        Tools.ShowToast(getActivity(), msg);
    }

    @Override
    public void onClick(View v) {
        // Only add_image is registered with this listener, so it is the single handled id.
        switch (v.getId()) {
            case R.id.add_image:
                startActivity(new Intent(getActivity(), AddClassAct.class));
                break;
            default:
                break;
        }
    }

    /**
     * 扩大view的点击区域
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {

        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                // Runs posted to the parent's queue, after layout, when the hit rectangle has its
                // real size in the parent's coordinates.
                Rect bounds = new Rect();
                // Forces the view enabled before the delegate is made.
                view.setEnabled(true);
                view.getHitRect(bounds);
                // Example: hit rect (10, 10, 60, 40) grown by 100 on each side becomes (-90, -90,
                // 160, 140); touches there reach the view.
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                // A parent holds one touch delegate, so this replaces whatever the parent had
                // before.
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

                // Sets the delegate only when the parent is a View.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * 还原view的点击区域
     */
    public static void restoreViewTouchDelegate(final View view) {
        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                // An empty rectangle contains no point, so this delegate forwards no touches and
                // the view is hit only within its own bounds again.
                Rect bounds = new Rect();
                bounds.setEmpty();
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                // Replaces the parent's current delegate, undoing an earlier
                // expandViewTouchDelegate on it.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }
}
