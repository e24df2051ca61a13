/*
 * Lets the user change a display name and profile picture that arrive as intent extras, then saves
 * both to the server. Picking an image records its local path, shows a loading overlay and starts
 * a network request. A successful AliOSSBean response passes that path, the returned credentials,
 * the bucket name and the "teacherid" extra to Tools.ReturnImageUrl. A non-empty MessageEvent
 * message is then taken as the new image URL and shown. Save sends the teacher id, the current
 * image URL and the typed name, and a successful NomalBean closes the screen. All network results
 * come back through onSuccess or onError and are told apart by type.
 */
package com.sysaza.project.activity.information;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sysaza.project.R;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.AliOSSBean;
import com.sysaza.project.beans.NomalBean;
import com.sysaza.project.beans.UpdateUserImageBean;
import com.sysaza.project.beans.UserSession;
import com.sysaza.project.styles.RedBookPresenter;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.MessageEvent;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.SharedPreferencesUtil;
import com.sysaza.project.utils.TDevice;
import com.sysaza.project.utils.Tools;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformationAct extends BaseActivity implements View.OnClickListener, RetrofitListener {

    private ImageView btn_toolbar_back;

    private RoundedImageView userimage;

    private EditText name;

    private TextView save;

    /**
     * Local file path of the most recently picked image, used when onSuccess handles an
     * AliOSSBean.
     */
    private String imagepath;

    private AliOSSBean aliOSSBean;

    private UpdateUserImageBean updateUserImageBean;

    private NomalBean nomalBean;

    /**
     * URL sent on save: starts as the "image" extra and is replaced by each non-empty MessageEvent
     * message.
     */
    private String imageurl;

    private UserSession userSession;

    private RelativeLayout loading_R;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information;
    }

    @Override
    protected void initEventAndData() {
        // The launching intent must carry extras, because getExtras() is read without a null check
        // here and in onClick.
        userSession = (UserSession) SharedPreferencesUtil.getBean(this, "user");
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(this);
        setTitle(getResources().getString(R.string.baseinfor_text));
        userimage = findViewById(R.id.userimage);
        userimage.setOnClickListener(this);
        name = findViewById(R.id.name);
        loading_R = findViewById(R.id.loading_R);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        // Save is enabled at full opacity only while the name field is non-empty, and otherwise
        // dimmed to half opacity.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    save.setEnabled(true);
                    save.setAlpha(1.0f);
                } else {
                    save.setEnabled(false);
                    save.setAlpha(0.5f);
                }
            }
        });
        btn_toolbar_back = findViewById(R.id.btn_toolbar_back);
        btn_toolbar_back.setOnClickListener(this);
        // The watcher is attached before this setText, so the initial name already sets the save
        // button state: an empty or missing "name" extra leaves it disabled.
        name.setText(getIntent().getExtras().getString("name", ""));
        // An empty or missing "image" extra falls back to the bundled default icon. Both branches
        // skip Glide's disk and memory caches.
        if (TextUtils.isEmpty(getIntent().getExtras().getString("image", ""))) {
            Glide.with(this)
                    .load(R.mipmap.defult_icon)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .into(userimage);
        } else {
            Glide.with(this)
                    .load(getIntent().getExtras().getString("image", ""))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .into(userimage);
        }
        imageurl = getIntent().getExtras().getString("image", "");
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden on every click, before the switch.
        TDevice.hideSoftKeyboard(name);
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.userimage:
                // Both storage permissions are checked before the camera. A missing storage
                // permission shows the storage dialog, and a missing camera permission shows the
                // camera dialog.
                if (ContextCompat.checkSelfPermission(InformationAct.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(InformationAct.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(InformationAct.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // The picker is set up for at most one JPEG, four columns and a camera
                        // entry, with no preview.
                        ImagePicker.withMulti(new RedBookPresenter())//指定presenter
                                .setMaxCount(1)//设置选择的最大数
                                .setColumnCount(4)//设置列数
                                .setOriginal(false)
                                .mimeTypes(MimeType.JPEG)//展示格式
                                .setSelectMode(0)//设置选择模式
                                .setDefaultOriginal(false)//默认原图或压缩
                                .setPreviewVideo(false)//预览里是否要视频
                                .showCamera(true)//显示相机
                                .showCameraOnlyInAllMediaSet(true)
                                .setPreview(false)//预览
                                .setVideoSinglePick(false)//单选视频
                                .setSinglePickWithAutoComplete(false)//单独选图的时候是否同步返回
                                .setSinglePickImageOrVideoType(true)//单选时选图还是视频
                                .setSingleCropCutNeedTop(false)
                                .setSinglePickImageOrVideoType(true)
                                .pick(this, new OnImagePickCompleteListener2() {
                                    @Override
                                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                                        // With a maximum count of 1, the first item is the only
                                        // one selected.
                                        imagepath = items.get(0).path;
                                        Log.e("ddd", imagepath);
                                        loading_R.setVisibility(View.VISIBLE);
                                        // This activity is both context and listener, so the
                                        // response to this request is handled in onSuccess.
                                        NetWorkUtil.UplodImage(InformationAct.this, InformationAct.this);
                                        // This repeats the watcher's rule so the button state
                                        // matches the current name after the picker returns.
                                        if (name.getText().toString().length() > 0) {
                                            save.setEnabled(true);
                                            save.setAlpha(1.0f);
                                        } else {
                                            save.setEnabled(false);
                                            save.setAlpha(0.5f);
                                        }
                                    }

                                    @Override
                                    public void onPickFailed(PickerError error) {
                                    }
                                });
                    } else {
                        Tools.Camera_Dialog(InformationAct.this);
                    }
                } else {
                    Tools.Storage_Dialog(InformationAct.this);
                }
                break;
            case R.id.save:
                // If no MessageEvent URL has arrived yet, the original "image" extra is sent. The
                // name is sent as typed, which the watcher keeps non-empty while save is enabled.
                NetWorkUtil.UpdataInfo(this, getIntent().getExtras().getString("teacherid", ""), imageurl, name.getText().toString(), this);
                break;
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Three separate type checks follow. Each response object matches at most one of them, and
        // a failed AliOSSBean or UpdateUserImageBean leaves the loading overlay visible.
        if (object instanceof AliOSSBean) {
            aliOSSBean = (AliOSSBean) object;
            if (aliOSSBean.isSuccess()) {
                loading_R.setVisibility(View.GONE);
                // The overlay is hidden before this call.
                Tools.ReturnImageUrl(this, imagepath, aliOSSBean.getData().getAccessKeyId(), aliOSSBean.getData().getAccessKeySecret(), aliOSSBean.getData().getSecurityToken(), getIntent().getExtras().getString("teacherid", ""), aliOSSBean.getData().getBucketName());
            }
        }
        if (object instanceof UpdateUserImageBean) {
            updateUserImageBean = (UpdateUserImageBean) object;
            if (updateUserImageBean.isSuccess()) {
                loading_R.setVisibility(View.GONE);
                Glide.with(this).load(updateUserImageBean.getData()).into(userimage);
            }
        }
        if (object instanceof NomalBean) {
            nomalBean = (NomalBean) object;
            if (nomalBean.isSuccess()) {
                // Only a successful NomalBean closes the screen. A failed one shows its message
                // and keeps the form open.
                AppManager.getAppManager().finishActivity();
            } else {
                showToast(nomalBean.getMsg());
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Every error path shows the message as a toast and changes no state.
        showToast(msg);
    }

    @Override
    public void closeRefresh() {

    }

    /**
     * Runs on the main thread, so the view and field updates below happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            // A message that is null or empty is ignored, which leaves the overlay and imageurl as
            // they were.
            if (!TextUtils.isEmpty(messageEvent.getMessage()) && messageEvent.getMessage() != null) {
                loading_R.setVisibility(View.GONE);
                imageurl = messageEvent.getMessage();
                Glide.with(this).load(messageEvent.getMessage())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .into(userimage);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean aBoolean;
        // Only the first grant result decides whether anything happens. The loop then handles the
        // first permission that matches one of the four it knows, and returns.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            for (String permission : permissions) {
                if (permission.equalsIgnoreCase(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    aBoolean = ActivityCompat.shouldShowRequestPermissionRationale(InformationAct.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    // The settings dialog appears only when Android would not show a rationale.
                    // This includes the case where the user has chosen not to be asked again.
                    if (!aBoolean) {
                        Tools.StorageSetting_Dialog(InformationAct.this);
                    }
                    return;
                } else if (permission.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    aBoolean = ActivityCompat.shouldShowRequestPermissionRationale(InformationAct.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!aBoolean) {
                        Tools.StorageSetting_Dialog(InformationAct.this);
                    }
                    return;
                } else if (permission.equalsIgnoreCase(Manifest.permission.CAMERA)) {
                    aBoolean = ActivityCompat.shouldShowRequestPermissionRationale(InformationAct.this, Manifest.permission.CAMERA);
                    if (!aBoolean) {
                        Tools.CaremaSetting_Dialog(InformationAct.this);
                    }
                    return;
                } else if (permission.equalsIgnoreCase(Manifest.permission.CALL_PHONE)) {
                    aBoolean = ActivityCompat.shouldShowRequestPermissionRationale(InformationAct.this, Manifest.permission.CALL_PHONE);
                    if (!aBoolean) {
                        Tools.CallPhoneSetting_Dialog(InformationAct.this);
                    }
                    return;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
