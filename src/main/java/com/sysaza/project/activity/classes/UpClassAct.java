/*
 * Edits a class: it shows the grade from the launching intent's classtype, lets the user rename
 * the class, and lets the user pick courses from a list fetched for that class. On save it passes
 * the collected values to a confirmation dialog. The selectable courses (list, shown in
 * mRecyclerView) and the picked courses (list1, shown horizontally in editRecyclerView) hold the
 * same bean objects. idlist mirrors list1 as id strings, and every toggle or delete updates all
 * three together. Network responses arrive in onSuccess and are handled by their type.
 */
package com.sysaza.project.activity.classes;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.project.R;
import com.sysaza.project.adapter.ChoiceLession_Adapter;
import com.sysaza.project.adapter.UpEditItem_Adapter;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.LessionListBean;
import com.sysaza.project.beans.PopBean;
import com.sysaza.project.beans.UpClassBean;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.NewSpaceItemDecoration;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.Tools;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class UpClassAct extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {
    private ImageView btn_toolbar_back;
    private EditText grade;
    private EditText name;
    private ImageView lession_image;
    private LinearLayout lession_L;
    private TextView lession;
    private TextView save;
    private RecyclerView mRecyclerView;
    private RecyclerView editRecyclerView;
    private LinearLayoutManager layoutManager1;
    private Intent intent;
    /**
     * True while the course dropdown (mRecyclerView) is open; both toggle paths in onClick and
     * onItemChildClick read and flip it.
     */
    private Boolean show = false;
    private LinearLayoutManager layoutManager;
    private LessionListBean classLessionBean;
    private ChoiceLession_Adapter choiceLession_adapter;

    /**
     * Every course returned for the class; each bean's show flag marks whether it is currently
     * picked.
     */
    private ArrayList<LessionListBean.DataBean> list = new ArrayList<>();
    /**
     * Picked courses, holding the same bean instances taken from list, so removal by object finds
     * them.
     */
    private ArrayList<LessionListBean.DataBean> list1 = new ArrayList<>();
    /**
     * Ids of picked courses as strings, kept in step with list1 and joined with commas on save.
     */
    private ArrayList<String> idlist = new ArrayList<>();
    private UpClassBean upClassBean;
    private UpEditItem_Adapter upEditItemAdapter;
    private String idlist1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upclass;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            // Tapping the header or the picked-course strip opens or closes the dropdown, swapping
            // between the rounded backgrounds and the up and down arrow icons.
            case R.id.lession_L:
            case R.id.editRecyclerView:
                if (show) {
                    show = false;
                    lession_L.setBackground(getResources().getDrawable(R.drawable.whitecircle10dp));
                    lession_image.setImageDrawable(getResources().getDrawable(R.mipmap.choicelessondown_icon));
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    show = true;
                    lession_L.setBackground(getResources().getDrawable(R.drawable.whitecircletop10dp));
                    lession_image.setImageDrawable(getResources().getDrawable(R.mipmap.choicelessonup_icon));
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.save:
                // Reset before joining so a second save does not append to the previous string.
                idlist1 = "";
                PopBean updateClassPop = new PopBean();
                updateClassPop.setClassid(getIntent().getExtras().getString("classid", ""));
                updateClassPop.setGardenid(getIntent().getExtras().getString("gardenid", ""));
                // classtype must be a decimal integer string, or parseInt throws; the value sent
                // is one higher, so classtype "0" goes out as "1".
                updateClassPop.setClasstype((Integer.parseInt(getIntent().getExtras().getString("classtype", "")) + 1) + "");
                updateClassPop.setClassname(name.getText().toString());
                // Joins ids with commas and no trailing comma: ids 3, 7, 9 give "3,7,9", and an
                // empty idlist leaves an empty string.
                for (int i = 0; i < idlist.size(); i++) {
                    if (i == idlist.size() - 1) {
                        idlist1 += idlist.get(i);
                    } else {
                        idlist1 += idlist.get(i) + ",";
                    }
                }
                updateClassPop.setClasscourse(idlist1);
                // No request is made here; the values go to a confirmation dialog tagged
                // "upclass", with this activity passed as the listener.
                Tools.Re_Dialog(UpClassAct.this, getResources().getString(R.string.homeattention_text), getResources().getString(R.string.upclass_text), "upclass", updateClassPop, UpClassAct.this);
                break;
            default:
                break;
        }

    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        setTitle(getResources().getString(R.string.classup_text));
        save = (TextView) findViewById(R.id.save);
        save.setOnClickListener(this);
        grade = (EditText) findViewById(R.id.grade);
        // Grade text depends on classtype: "0" and "1" each map to a fixed label, and any other
        // value leaves the field as laid out.
        if (getIntent().getExtras().getString("classtype", "").equals("0")) {
            grade.setText("中班");
        } else if (getIntent().getExtras().getString("classtype", "").equals("1")) {
            grade.setText("大班");
        }
        name = (EditText) findViewById(R.id.name);
        // Each edit to the name rechecks whether save may be enabled.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSave();
            }
        });
        lession = (TextView) findViewById(R.id.lession);
        lession_image = (ImageView) findViewById(R.id.lession_image);
        lession_L = (LinearLayout) findViewById(R.id.lession_L);
        lession_L.setOnClickListener(this);
        btn_toolbar_back = (ImageView) findViewById(R.id.btn_toolbar_back);
        btn_toolbar_back.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new NewSpaceItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.qb_px_4)));
        choiceLession_adapter = new ChoiceLession_Adapter();
        choiceLession_adapter.setNewData(list);
        mRecyclerView.setAdapter(choiceLession_adapter);
        choiceLession_adapter.setOnItemChildClickListener(this);
        editRecyclerView = (RecyclerView) findViewById(R.id.editRecyclerView);
        editRecyclerView.setOnClickListener(this);
        editRecyclerView.setHasFixedSize(true);
        layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setSmoothScrollbarEnabled(true);
        layoutManager1.setAutoMeasureEnabled(true);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        editRecyclerView.setLayoutManager(layoutManager1);
        editRecyclerView.addItemDecoration(new NewSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.qb_px_12), 0));
        upEditItemAdapter = new UpEditItem_Adapter();
        upEditItemAdapter.setNewData(list1);
        editRecyclerView.setAdapter(upEditItemAdapter);
        upEditItemAdapter.setOnItemChildClickListener(this);
        // Requests the courses for this class, and the response is handled in onSuccess through
        // this listener.
        NetWorkUtil.ClassLessionList(UpClassAct.this, getIntent().getExtras().getString("classid", ""), this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        switch (view.getId()) {

            case R.id.lession:
                // Toggling a course flips its show flag and adds or removes the same bean in list1
                // and its id string in idlist, so the three collections stay in step.
                if (list.get(position).isShow()) {
                    list.get(position).setShow(false);
                    list1.remove(list.get(position));
                    idlist.remove(list.get(position).getId() + "");
                } else {
                    list.get(position).setShow(true);
                    list1.add(list.get(position));
                    idlist.add(list.get(position).getId() + "");
                }
                // Both adapters are reset so the dropdown's marks and the picked strip redraw.
                choiceLession_adapter.setNewData(list);
                upEditItemAdapter.setNewData(list1);
                // With nothing picked, the strip is hidden and the lession placeholder shows in
                // its place.
                if (list1.size() == 0) {
                    editRecyclerView.setVisibility(View.GONE);
                    lession.setVisibility(View.VISIBLE);
                } else {
                    editRecyclerView.setVisibility(View.VISIBLE);
                    lession.setVisibility(View.GONE);
                }
                updateSave();
                break;
            // Tapping a picked item opens or closes the dropdown exactly as the header does.
            case R.id.editcontent_L:
                if (show) {
                    show = false;
                    lession_L.setBackground(getResources().getDrawable(R.drawable.whitecircle10dp));
                    lession_image.setImageDrawable(getResources().getDrawable(R.mipmap.choicelessondown_icon));
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    show = true;
                    lession_L.setBackground(getResources().getDrawable(R.drawable.whitecircletop10dp));
                    lession_image.setImageDrawable(getResources().getDrawable(R.mipmap.choicelessonup_icon));
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.delete:
                // Here position indexes list1, not list, so the matching entry in list is found by
                // id to clear its pick flag.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId() == list1.get(position).getId()) {
                        list.get(i).setShow(false);
                    }
                }
                choiceLession_adapter.setNewData(list);
                // The id is removed before list1.remove(position) because it is read from the
                // entry about to be removed.
                idlist.remove(list1.get(position).getId() + "");
                list1.remove(position);
                upEditItemAdapter.setNewData(list1);
                if (list1.size() == 0) {
                    editRecyclerView.setVisibility(View.GONE);
                    lession.setVisibility(View.VISIBLE);
                } else {
                    editRecyclerView.setVisibility(View.VISIBLE);
                    lession.setVisibility(View.GONE);
                }
                updateSave();
                break;
            default:
                break;
        }
    }

    /**
     * Save is enabled only with a name, a grade and at least one picked course.
     */
    private void updateSave() {
        // Called after name edits and after every pick change; an alpha of 0.5 dims the button
        // while it is disabled.
        boolean filled = name.length() > 0 && grade.length() > 0 && list1.size() > 0;
        save.setEnabled(filled);
        save.setAlpha(filled ? 1.0f : 0.5f);
    }

    @Override
    public void onSuccess(Object o) {
        // A course-list response replaces the selectable courses, and on failure the server's
        // message is shown.
        if (o instanceof LessionListBean) {
            classLessionBean = (LessionListBean) o;
            if (classLessionBean.isSuccess()) {
                list.clear();
                list.addAll(classLessionBean.getData());
                choiceLession_adapter.setNewData(list);
            } else {
                showToast(classLessionBean.getMsg());
            }
        }
        // An update response, on success, opens a dialog tagged "choicelession" that shows the
        // returned data as text.
        if (o instanceof UpClassBean) {
            upClassBean = (UpClassBean) o;
            if (upClassBean.isSuccess()) {
                Tools.H_Dialog(UpClassAct.this, getResources().getString(R.string.homeattention_text), getResources().getString(R.string.upclasssuccess_text), upClassBean.getData() + "", "choicelession");
            } else {
                showToast(upClassBean.getMsg());
            }
        }
    }

    @Override
    public void onError(String error) {
        // Errors only show a toast and change no state.
        showToast(error);
    }

    @Override
    public void closeRefresh() {
    }
}
