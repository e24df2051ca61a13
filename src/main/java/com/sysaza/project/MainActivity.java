/*
 * Hosts a three-tab bottom navigation bar whose tabs are fragments sharing the container
 * R.id.home_fragment. Each fragment is created and added the first time its tab is chosen, and
 * after that it is only hidden or shown, so its view and state survive tab switches.
 * initEventAndData wires the views, picks up fragments the manager already holds, and then selects
 * tab 0. setChoiceItem recolours the bar, hides every known fragment and adds or shows the chosen
 * one, all in one transaction. The static fields mainActivity and homeLinearLayout let other code
 * finish this screen or hide and show the bar, but only after initEventAndData has run. Storage,
 * camera and call permission denials lead to settings dialogs, and result code 5000 is passed on
 * to Tools.
 */
package com.sysaza.project;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.fragment.CenterFragment;
import com.sysaza.project.fragment.DevelopFragment;
import com.sysaza.project.fragment.HomeFragment;
import com.sysaza.project.utils.Tools;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    //底部切换
    private RelativeLayout home_1, home_2, home_3;
    /**
     * Static so that hide() and show() work without an instance; it is set only in
     * initEventAndData, so calling either one earlier throws NullPointerException.
     */
    private static LinearLayout homeLinearLayout;//底部导航的父容器
    private FragmentManager fManager;
    /**
     * Each tab fragment stays null until its tab is first chosen or it is found in the fragment
     * manager; null here means it has not been added yet.
     */
    private HomeFragment home;
    private CenterFragment center;
    private DevelopFragment develop;

    //图标和标题字体
    private TextView text_home1, text_home2, text_home3;
    private ImageView image_home1, image_home2, image_home3;
    private Intent intent;
    /**
     * Set in initEventAndData and cleared by ThisFinish, so other code can reach the running
     * instance.
     */
    public static MainActivity mainActivity;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * 初始化控件和数据
     */
    protected void initEventAndData() {
        // Published before the views are looked up, so the static callers can reach this instance.
        mainActivity = this;
        /*
         * 底部按钮
         */
        text_home1 = (TextView) this.findViewById(R.id.text_home1);
        text_home2 = (TextView) this.findViewById(R.id.text_home2);
        text_home3 = (TextView) this.findViewById(R.id.text_home3);

        image_home1 = (ImageView) this.findViewById(R.id.image_home1);
        image_home2 = (ImageView) this.findViewById(R.id.image_home2);
        image_home3 = (ImageView) this.findViewById(R.id.image_home3);
        //底部导航父容器
        homeLinearLayout = (LinearLayout) findViewById(R.id.home);

        /**
         * 设置底部的监听
         */
        home_1 = (RelativeLayout) this.findViewById(R.id.home_1);
        home_1.setOnClickListener(this);

        home_2 = (RelativeLayout) this.findViewById(R.id.home_2);
        home_2.setOnClickListener(this);

        home_3 = (RelativeLayout) this.findViewById(R.id.home_3);
        home_3.setOnClickListener(this);

        fManager = getSupportFragmentManager();
        // After a restore the manager already holds the tabs' fragments: they are kept, not added
        // again.
        for (Fragment fragment : fManager.getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = (HomeFragment) fragment;
            } else if (fragment instanceof CenterFragment) {
                center = (CenterFragment) fragment;
            } else if (fragment instanceof DevelopFragment) {
                // On a restore, home is found here, so the later setChoiceItem(0) shows the
                // existing fragment instead of adding a second copy.
                develop = (DevelopFragment) fragment;
            }
        }

        //首次初始化
        setChoiceItem(0);
    }

    @Override
    public void onClick(View v) {
        // Any tap makes the bottom bar visible again, in case hide() removed it; an id that is not
        // one of the three tabs does only this.
        MainActivity.show();
        switch (v.getId()) {
            case R.id.home_1:
                setChoiceItem(0);
                break;
            case R.id.home_2:
                setChoiceItem(1);
                break;
            case R.id.home_3:
                setChoiceItem(2);
                break;
        }
    }

    /**
     * 呈现所需的fragment
     */
    @SuppressWarnings("deprecation")
    public void setChoiceItem(int index) {
        // One transaction carries the hiding of every tab plus the add or show of the chosen one,
        // so the switch happens as a single step.
        FragmentTransaction transaction = fManager.beginTransaction();
        ChangeColor(index);
        // 把所有已经显示的fragment隐藏,防止重叠
        hideFragments(transaction);
        // Indexes 0, 1 and 2 map to home, center and develop; any other index leaves every
        // fragment hidden, but the transaction is still committed.
        switch (index) {
            case 0:
                // For example, tapping tab 1, then 0, then 1 adds center once and on the second
                // tap only shows it again.
                if (home == null) {
                    home = new HomeFragment();
                    transaction.add(R.id.home_fragment, home);
                } else {
                    transaction.show(home);
                }
                break;

            case 1:
                if (center == null) {
                    center = new CenterFragment();
                    transaction.add(R.id.home_fragment, center);
                } else {
                    transaction.show(center);
                }
                break;
            case 2:
                if (develop == null) {
                    develop = new DevelopFragment();
                    transaction.add(R.id.home_fragment, develop);
                } else {
                    transaction.show(develop);
                }
                break;
        }
        // commit() schedules the transaction to run later on the main thread; it does not apply
        // the change at once.
        transaction.commit();
    }

    /**
     * 隐藏所有fragment
     */
    @SuppressLint("NewApi")
    private void hideFragments(FragmentTransaction transaction) {
        MainActivity.show();
        // Only fragments that exist are hidden; a null one was never added, so there is nothing to
        // hide.
        if (home != null) {
            transaction.hide(home);
        }
        if (center != null) {
            transaction.hide(center);
        }
        if (develop != null) {
            transaction.hide(develop);
        }
    }

    @SuppressLint("NewApi")
    private void ChangeColor(int index) {
        // All three icons and labels are first reset to the unselected look, and then only the tab
        // at index is marked, so an index outside 0..2 leaves every tab unselected.
        MainActivity.show();
        image_home1.setImageDrawable(getResources().getDrawable(R.mipmap.homeunselect_icon));
        image_home2.setImageDrawable(getResources().getDrawable(R.mipmap.centerunselect_icon));
        image_home3.setImageDrawable(getResources().getDrawable(R.mipmap.developunselect_icon));

        text_home1.setTextColor(getResources().getColor(R.color.onkey_color));
        text_home2.setTextColor(getResources().getColor(R.color.onkey_color));
        text_home3.setTextColor(getResources().getColor(R.color.onkey_color));
        if (index == 0) {
            text_home1.setTextColor(getResources().getColor(R.color.textcolor2));
            image_home1.setImageDrawable(getResources().getDrawable(R.mipmap.homeselect_icon));
        }
        if (index == 1) {
            text_home2.setTextColor(getResources().getColor(R.color.textcolor2));
            image_home2.setImageDrawable(getResources().getDrawable(R.mipmap.centerselect_icon));
        }
        if (index == 2) {
            text_home3.setTextColor(getResources().getColor(R.color.textcolor2));
            image_home3.setImageDrawable(getResources().getDrawable(R.mipmap.developselect_icon));
        }

    }

    /**
     * Throws NullPointerException if called before initEventAndData, or again after this method
     * has cleared the field.
     */
    public static void ThisFinish() {
        mainActivity.finish();
        mainActivity = null;
    }

    /**
     * 隐藏底部
     */
    public static void hide() {
        // GONE also takes the bar out of layout, so it uses no space until show() is called.
        homeLinearLayout.setVisibility(LinearLayout.GONE);
    }

    /**
     * 显示底部
     */
    public static void show() {
        homeLinearLayout.setVisibility(LinearLayout.VISIBLE);
    }

    /**
     * 权限请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is tested, and an interrupted request has none.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            //如果没有获取权限，那么可以提示用户去设置界面--->应用权限开启权限
            for (String permission : permissions) {
                // Permissions are checked in order, and the method returns at the first one that
                // matches any of the four, so at most one dialog appears per result. If rationale
                // is not to be shown after a denial, only the settings screen can grant the
                // permission, so the dialog is offered. Example: a denied request for [CAMERA,
                // CALL_PHONE] shows only the camera dialog.
                if (permission.equalsIgnoreCase(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Tools.StorageSetting_Dialog(this);//文件读写权限
                    }
                    return;
                }
                if (permission.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Tools.StorageSetting_Dialog(this);//文件读写权限
                    }
                    return;
                }
                if (permission.equalsIgnoreCase(Manifest.permission.CAMERA)) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CAMERA)) {
                        Tools.CaremaSetting_Dialog(this);//运行时权限相机
                    }
                    return;
                }
                if (permission.equalsIgnoreCase(Manifest.permission.CALL_PHONE)) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CALL_PHONE)) {
                        Tools.CallPhoneSetting_Dialog(this);//运行时拨号权限
                    }
                    return;
                }
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 5000 reaches Tools.onActivityResult; every
        // other result is only passed to super.
        if(resultCode==RESULT_OK){
            if(requestCode== 5000){
                System.out.println("--------------===666666");
                Tools.onActivityResult(this);
            }
        }
    }
}
