/*
 * Collects static helpers for the app: device and network checks, file-to-Base64 conversion, an
 * avatar upload to Alibaba Cloud OSS, and a long series of modal dialogs built from layout
 * resources. Most dialog methods follow one sequence: inflate a layout into a Dialog with
 * ActionSheetDialogStyle, bind the button listeners, then center the window, stretch it to the
 * display width and show it. Confirm buttons hand work to NetWorkUtil with a caller-supplied
 * RetrofitListener, start another activity, or run the runtime-permission flow that falls back to
 * a settings-guide dialog. The update path runs from NewVisionDialog to downloadUpdateApk1 to
 * installAPK, and the static APKfile carries the downloaded file so the install can resume from
 * onActivityResult after the unknown-sources settings screen.
 */
package com.sysaza.project.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.sysaza.project.R;
import com.sysaza.project.activity.classes.ChoiceLessionAct;
import com.sysaza.project.activity.classes.CourseTaskAct;
import com.sysaza.project.activity.webviews.H5Webview;
import com.sysaza.project.adapter.CourseFinishAdapter;
import com.sysaza.project.adapter.ViewPagerAdapter;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.CourseTaskCheckDetailBean;
import com.sysaza.project.beans.CourseTaskDetailBean;
import com.sysaza.project.beans.PopBean;
import com.sysaza.project.fragment.HomeFragment;
import com.sysaza.project.fragment.ImageFragment;
import com.sysaza.project.tool.Contants;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.tool.Tool;
import com.sysaza.project.views.CustomInputDialog;
import com.bumptech.glide.Glide;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Every member is static and there is no instance state. The two mutable static fields,
 * Installpath and APKfile, carry the update download's location from downloadUpdateApk1 to
 * installAPK and onActivityResult, so a second download in the same process overwrites them.
 */
public class Tools {

    /**
     * 判断微信是否安装
     */
    public static boolean isWxAppInstalled(Context context) {
        // The API object is created without an app id and then registered with Contants.APP_ID
        // before the install query. A new object is built on every call, so nothing is cached
        // between calls and the answer reflects the device at that moment.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(Contants.APP_ID);
        return wxApi.isWXAppInstalled();
    }
    /*
     * 判断连接的网络是否是2G/3G/4G(移动)网络
     * */
    public static boolean isMobile(final Context context) {
        boolean result = false;
        // Returns false when there is no active network, because getActiveNetworkInfo then gives
        // null. It also returns false when the active network is Wi-Fi or any type other than
        // TYPE_MOBILE, so only an active cellular connection yields true.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            result = info.getType() == ConnectivityManager.TYPE_MOBILE;
        }
        return result;
    }

    /*
     * 判断是否是平板
     * */

    public static boolean isTabletDevice(Context paramContext) {
        // Large phones in the SCREENLAYOUT_SIZE_LARGE bucket also count as tablets.
        return (paramContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /*
     * 移动网络开关是否 开启
     * */

    public static boolean getMobileDataState(Context context, Object[] arrayOfObject) {
        // Reads the mobile-data switch by calling getMobileDataEnabled through reflection, because
        // that method is hidden from the public ConnectivityManager API. Any failure on the way,
        // such as a missing method, an access check or a non-Boolean result, lands in the empty
        // catch, so false means either switched off or unreadable.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Class.forName on the runtime class name resolves to the same class as cm.getClass(),
            // the concrete ConnectivityManager implementation, and getMethod then searches its
            // public methods including inherited ones.
            Class<?> conmanClass = Class.forName(cm.getClass().getName());
            Class<?>[] arrayOfClass;

            // With a null argument array, getMethod receives null parameter types and matches the
            // no-argument overload, and invoke below is called with no arguments.
            if (arrayOfObject != null)
                arrayOfClass = new Class[]{arrayOfObject.getClass()};
            else
                arrayOfClass = null;
            Method method = conmanClass.getMethod("getMobileDataEnabled", arrayOfClass);

            // The result is unboxed on return. A null return would throw during unboxing and would
            // also be reported as false by the catch below.
            return (Boolean) method.invoke(cm, arrayOfObject);
        } catch (Exception e) {
        }
        return false;
    }

    /*
     * 将file转换为base64字符串
     * */
    public static String fileToBase64(File file) {
        // Returns null when the file cannot be opened or read, because both exception branches
        // only print the stack trace and leave base64 unset, so callers must handle a null result.
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read. Passing length to
            // the encoder limits the output to the bytes that read reported. A 3-byte file encodes
            // to 4 Base64 characters plus a newline, since Base64.DEFAULT adds line terminators.
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released on the success path and on both
            // exception paths. A failure while closing is only printed and does not change the
            // returned value.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    /*
     * 上传阿里云
     * */
    public static void ReturnImageUrl(Context mContext, String uploadFilePath, String AccessKeyId, String AccessKeySecret, String SecurityToken, String mUserId, String mBucketName) {

        // Builds temporary STS credentials from the three values the caller supplies. All three
        // must come from the same issued token, otherwise the service rejects the upload and
        // onFailure below receives a ServiceException.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(AccessKeyId, AccessKeySecret, SecurityToken);

        // Each connection and socket phase waits at most 15 000 ms. Up to 5 requests may run at
        // once on this client, and a failed request is retried at most 2 more times before
        // onFailure is called.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        // The system property app.oss, when set, replaces the endpoint; an IP endpoint takes the
        // bucket in the path.
        String endpoint = System.getProperty("app.oss", "https://oss-cn-hangzhou.aliyuncs.com");
        // The client receives the application context rather than the caller's context, so the
        // pending asynchronous upload does not hold on to an Activity. A new client is built on
        // every call, and nothing is reused across uploads.
        OSS oss = new OSSClient(mContext.getApplicationContext(), endpoint, credentialProvider, conf);
        // The object key is teacherAvatar/<userId>.jpg whatever the source file's name or format,
        // so a later upload for the same user replaces the earlier object and the published
        // address stays the same.
        PutObjectRequest put = new PutObjectRequest(mBucketName, "teacherAvatar/" + mUserId + ".jpg", uploadFilePath);
        // Progress is only written to the log; no UI is updated from this callback.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        // asyncPutObject returns at once and this method gives the caller nothing back. A
        // successful upload only shows up as the MessageEvent posted on EventBus, so a subscriber
        // must be registered to learn the address.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                // The posted address depends on the app.oss property. Without it, the bucket name
                // is the host prefix of the default Hangzhou domain, followed by the path
                // teacherAvatar/<userId>.jpg. With it, the address is the endpoint, then
                // /<bucket>/teacherAvatar/<userId>.jpg. For user 42 the path always ends in
                // teacherAvatar/42.jpg.
                EventBus.getDefault().post(new MessageEvent(System.getProperty("app.oss") == null
                        ? "https://" + mBucketName + ".oss-cn-hangzhou.aliyuncs.com/teacherAvatar/" + mUserId + ".jpg"
                        : endpoint + "/" + mBucketName + "/teacherAvatar/" + mUserId + ".jpg"));
            }

            // On failure no event is posted, so subscribers waiting for the avatar address receive
            // nothing. Either exception argument may be null, which is why each one is checked
            // before use.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Returns true only when SignCheck accepts the app's signature against the expected value
     * given here. On a mismatch it first shows SignCheck's error tips and then returns false.
     */
    public static boolean singCheck(Context context) {
        SignCheck signCheck = new SignCheck(context, "D2:04:54:6C:61:FA:B1:B9:BE:18:2F:FC:43:29:38:F7:83:78:F2:6C");
        if (signCheck.check()) {// 签名校验通过
            return true;
        } else {
            signCheck.showCheckErrorTips();
        }
        return false;
    }

    /**
     * Builds a Toast around the custom R.layout.toast view instead of using makeText, and writes
     * msg into that view's R.id.text. The toast is centered on screen and shown for LENGTH_LONG.
     */
    public static void ShowToast(Context context, String msg) {
        Toast tst = new Toast(context);
        View v = View.inflate(context, R.layout.toast, null);
        TextView textView = (TextView) v.findViewById(R.id.text);
        textView.setText(msg);
        tst.setView(v);
        tst.setGravity(Gravity.CENTER, 0, 0);
        tst.setDuration(Toast.LENGTH_LONG);
        tst.show();
    }

    /*
     * 加入园所弹框
     * */
    public static void JoinSchoolDialog(Activity mContext, String schoolname, String schoolimage, String phoneCode, String cardNumber, String username, RetrofitListener retrofitListener) {
        // Shows a confirmation card for joining a school. The dialog ignores the back key and
        // outside touches, so its two buttons are the only way out. Confirming dismisses first and
        // then calls NetWorkUtil.JoinSchool, whose outcome goes to retrofitListener rather than
        // back to this method.
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.result_popjoinschool, null);
        dialog.setContentView(view);

        TextView school_name = (TextView) view.findViewById(R.id.school_name);
        school_name.setText(schoolname);

        RoundedImageView school_image = view.findViewById(R.id.school_image);
        // Glide loads the school image asynchronously and center-crops it into the rounded view.
        // with(mContext) ties the load to the Activity's lifecycle.
        Glide.with(mContext).load(schoolimage).centerCrop().into(school_image);

        view.findViewById(R.id.concle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                NetWorkUtil.JoinSchool(mContext, phoneCode, cardNumber, username, retrofitListener);
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // Window setup repeated, with small changes, by the dialogs in this class: center gravity,
        // no dismissal by back key or outside touch, the full display width, and a y offset of 20.
        // The attributes are read, changed and written back because edits to lp reach the window
        // only through setAttributes.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        // getWidth of the default display gives the width in pixels, for example 1080 on a 1080 x
        // 2340 screen. The dialog window therefore spans the whole width, and any visible margins
        // come from the layout itself.
        lp.width = d.getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = dialog.getWindow();
        dialogWindow1.setAttributes(lp);
        dialog.show();
    }


    /*
     * 首页权限弹框
     * */

    public static void Home_Dialog(Activity mContext, String content, int state) {
        // Shows a blocking notice for a school whose access is switched off (state 1) or whose
        // entry code has expired (state 2), with content inserted as the school name. Any other
        // state leaves the title and message as the layout defines them.
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.result_pophome, null);
        dialog.setContentView(view);


        TextView title = (TextView) view.findViewById(R.id.home_title);
        TextView content1 = (TextView) view.findViewById(R.id.home_content);
        if (state == 1) {

            title.setText(mContext.getResources().getString(R.string.homenotopen_text));
            content1.setText("您加入的“" + content + "”的权限为关闭状态，需开启后方可进入系统正常教学，请联系管理员为您开启权限。");
        } else if (state == 2) {
            title.setText(mContext.getResources().getString(R.string.homeattention_text));
            content1.setText("您加入的园所“" + content + "”的入校码 已过期，您无法进入系统正常教学。如有 疑问，请联系学校管理员。");
        }
        TextView colse = (TextView) view.findViewById(R.id.colse);
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // After dismissing, System.exit(0) ends the whole process. The close button is the
                // only control and the dialog cannot be cancelled, so this notice gives the user
                // no way to continue inside the app.
                System.exit(0);

            }
        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = d.getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = dialog.getWindow();
        dialogWindow1.setAttributes(lp);
        dialog.show();
    }

    /*
     * 选课、删除班级确认弹框
     * */


    public static void Home_Dialog(Activity mContext, String msg, String type, String id, String classid, RetrofitListener retrofitListener) {
        // Overload that confirms a list action and then dispatches on type. choicelession calls
        // AddChoiceLessionList with id and classid, and myclass calls RemoveClass with id. type
        // must not be null because equals is called on it, and any other value only dismisses.
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.result_popnomal, null);
        dialog.setContentView(view);

        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText(msg);


        TextView sure = (TextView) view.findViewById(R.id.sure);
        TextView concle = (TextView) view.findViewById(R.id.concle);
        concle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (type.equals("choicelession")) {
                    NetWorkUtil.AddChoiceLessionList(mContext, id, classid, retrofitListener);
                }
                if (type.equals("myclass")) {
                    NetWorkUtil.RemoveClass(mContext, id, retrofitListener);
                }
            }
        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = d.getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = dialog.getWindow();
        dialogWindow1.setAttributes(lp);
        dialog.show();
    }

    /**
     * 多图预览弹框
     */
    public static Dialog showPicNew(BaseActivity baseActivity, List<String> imgArr, int index) {
        // Shows a swipeable, full-width preview of imgArr with one page per URL in list order.
        // Unlike most dialogs here, it can be closed by the back key or an outside touch as well
        // as by the cancel icon. It is returned so the caller can dismiss it.
        final Dialog dialog = new Dialog(baseActivity, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.dialog_photo_new, null);
        dialog.setContentView(view);
        final ViewPager viewPager = view.findViewById(R.id.vp_image);

        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < imgArr.size(); i++) {
            ImageFragment imageFragment = new ImageFragment();
            // The url field is set before the fragment is handed to the pager, so ImageFragment
            // already has it when it builds its view. An empty list gives a pager with no pages.
            imageFragment.url = imgArr.get(i);
            fragments.add(imageFragment);
        }
        // getSupportFragmentManager needs the activity itself, which is why this method takes a
        // BaseActivity and not a plain Context.
        viewPager.setAdapter(new ViewPagerAdapter(baseActivity.getSupportFragmentManager(), fragments));

        view.findViewById(R.id.iv_pic_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = baseActivity.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = d.getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = dialog.getWindow();
        dialogWindow1.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Single-image variant: Glide loads pathname into the large image view. Like showPicNew, it
     * can be cancelled by touch or the back key and is returned to the caller.
     */
    public static Dialog showPic(BaseActivity baseActivity, String pathname) {
        final Dialog dialog = new Dialog(baseActivity, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.dialog_photo, null);
        dialog.setContentView(view);


        ImageView img = view.findViewById(R.id.large_image);

        Glide.with(baseActivity).load(pathname).into(img);

        view.findViewById(R.id.iv_pic_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = baseActivity.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = d.getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = dialog.getWindow();
        dialogWindow1.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Fills the caller's CustomInputDialog with a list of the course types whose teaching is
     * unfinished, using the caller's adapter. The dialog itself is not created here, so the caller
     * owns its lifetime.
     */
    public static void publish_task_finish_dialog(CustomInputDialog mDialog, CourseTaskAct mContext, CourseFinishAdapter mAdapter, String taskID, List<CourseTaskCheckDetailBean.DataBean.CourseNotFinishListBean> bean, RetrofitListener mRetrofitListener) {
        View view;
        // The layout is chosen by list size. An empty list or 1 item uses
        // dialog_publish_task_finish1, exactly 2 items use dialog_publish_task_finish2, and 3 or
        // more use dialog_publish_task_finish.
        if (bean.size() < 2)
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_publish_task_finish1, null);
        else if (bean.size() == 2)
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_publish_task_finish2, null);
        else
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_publish_task_finish, null);
        mDialog.setContentView(view);


        TextView btn_finish = (TextView) view.findViewById(R.id.colse);
        TextView txt_content = (TextView) view.findViewById(R.id.content);
        txt_content.setText("您选中的任务所属课型存在未完成教学的情况，请先完成教学后再发布任务。点击下方的【完成教学】按钮可直接完成教学。");

        RecyclerView finish_recycler = (RecyclerView) view.findViewById(R.id.finish_recycler);
        // The list gets a vertical LinearLayoutManager with auto-measure enabled, so it sizes to
        // its rows inside the dialog. NewSpaceItemDecoration(0, 1) adds the spacing between items.
        finish_recycler.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        finish_recycler.setLayoutManager(manager);
        finish_recycler.addItemDecoration(new NewSpaceItemDecoration(0, 1));
        // mAdapter is shared with the caller. Its data is replaced by bean, and CourseTaskAct
        // itself becomes the listener for the per-row finish action. Row taps are therefore
        // handled by the activity, while the close button only dismisses.
        finish_recycler.setAdapter(mAdapter);
        mAdapter.setNewData(bean);
        mAdapter.setOnClickFinishCoursePosListener(mContext);

        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = d.getWidth();
        lp.y = 20;
        mDialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = mDialog.getWindow();
        dialogWindow1.setAttributes(lp);
        mDialog.show();
    }

    public static void publish_task_dialog(int type, Activity mContext, String classname, CourseTaskDetailBean.DataBean.UnitCourseListBean.NodeDetailListBean.WillTaskDetailListBean item, RetrofitListener mRetrofitListener) {

        // Asks for the number of days a task stays open before publishing it to a class. type 1
        // records the preview-task analytics events and any other type records the release-task
        // events; apart from the event names both paths behave the same.
        final CustomInputDialog mDialog = new CustomInputDialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_publish_task, null);
        if (type == 1)
            Tool.Point(mContext, "PreviewTask_popup");
        else
            Tool.Point(mContext, "ReleaseTask_popup");
        mDialog.setContentView(view);

        TextView sureLL = (TextView) view.findViewById(R.id.sure);
        TextView concle = (TextView) view.findViewById(R.id.concle);

        TextView tv_minus = (TextView) view.findViewById(R.id.tv_minus);
        TextView tv_add = (TextView) view.findViewById(R.id.tv_add);
        EditText et_task_num = (EditText) view.findViewById(R.id.et_task_num);

        TextView content = (TextView) view.findViewById(R.id.content);
        // The class name shown here comes from the static CourseTaskAct.className. The classname
        // argument is the value sent with the publish request, and the two are separate values.
        content.setText("派发班级:" + CourseTaskAct.className);


        et_task_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps the stepper buttons in step with the text. "1" disables minus, "7" disables
            // add, and anything else enables both and resets their backgrounds. For example, "7"
            // followed by minus gives "6", which re-enables add. Typed values outside 1 to 7 fall
            // into the last branch.
            @Override
            public void afterTextChanged(Editable editable) {
                if ("1".equals(editable.toString())) {

                    tv_minus.setEnabled(false);
                    tv_add.setEnabled(true);


                    tv_minus.setBackgroundResource(R.drawable.button_textout);
                } else if ("7".equals(editable.toString())) {

                    tv_minus.setEnabled(true);
                    tv_add.setEnabled(false);


                    tv_add.setBackgroundResource(R.drawable.button_textout);
                } else {

                    tv_minus.setEnabled(true);
                    tv_add.setEnabled(true);

                    tv_add.setBackgroundResource(R.drawable.button_text);
                    tv_minus.setBackgroundResource(R.drawable.button_text);
                }
            }

        });

        tv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_task_num.getText().toString().trim())) {
                    Toast.makeText(mContext, "请先输入天数", Toast.LENGTH_SHORT).show();
                } else {
                    // The trimmed text is parsed, lowered by one and written back with setText.
                    // That fires afterTextChanged above and updates the button states, so "2"
                    // becomes "1" and disables minus. An empty field gets a toast instead, because
                    // parseInt throws on an empty string.
                    int a = Integer.parseInt(et_task_num.getText().toString().trim());
                    et_task_num.setText("" + (a - 1));
                }
            }
        });

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(et_task_num.getText().toString().trim())) {
                    Toast.makeText(mContext, "请先输入天数", Toast.LENGTH_SHORT).show();
                } else {
                    // Same steps as minus in the other direction: "6" becomes "7", and
                    // afterTextChanged then disables add.
                    int a = Integer.parseInt(et_task_num.getText().toString().trim());
                    et_task_num.setText("" + (a + 1));
                }
            }
        });

        concle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        sureLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1)
                    Tool.Point(mContext, "PreviewTask_ConfirmRelease");
                else
                    Tool.Point(mContext, "Popup_ConfirmRelease");
                // The dialog is dismissed before the empty check, so with an empty field the toast
                // appears after the dialog has gone and nothing is sent. Otherwise the platform
                // task id, the classname argument and the trimmed day count go to
                // getPublishTaskDetailInfo, whose result arrives at mRetrofitListener.
                mDialog.dismiss();
                if (TextUtils.isEmpty(et_task_num.getText().toString().trim())) {
                    Toast.makeText(mContext, "请先输入天数", Toast.LENGTH_SHORT).show();
                } else {
                    NetWorkUtil.getPublishTaskDetailInfo(mContext, item.getPlatformTaskId() + "", classname, et_task_num.getText().toString().trim(), mRetrofitListener);
                }
            }
        });


        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = d.getWidth();
        lp.y = 20;
        mDialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = mDialog.getWindow();
        dialogWindow1.setAttributes(lp);
        mDialog.show();
    }

    /**
     * 教师端撤回作业提示弹框
     */
    public static Dialog cancel_task_dialog(Activity mContext, String content, RetrofitListener listener) {
        // Shows the withdraw-task prompt with a fixed title and message. The Dialog is returned
        // after show() so the caller keeps a reference to it.
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.result_popremove, null);
        dialog.setContentView(view);
        TextView title = (TextView) view.findViewById(R.id.title);
        LinearLayout colse_L = (LinearLayout) view.findViewById(R.id.colse_L);

        title.setText("撤回任务");
        TextView content_text = (TextView) view.findViewById(R.id.content);
        content_text.setText("撤回后，学生将无法看到该任务，确定撤回？");
        TextView sure = (TextView) view.findViewById(R.id.sure);
        TextView concle = (TextView) view.findViewById(R.id.concle);


        concle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = d.getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = dialog.getWindow();
        dialogWindow1.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * General confirmation dialog whose behaviour depends on type: title and content are shown as
     * given, and popBean supplies the ids and fields each action needs. type must not be null,
     * since every branch calls equals on it.
     */
    public static void Re_Dialog(Activity mContext, String title, String content, String type, PopBean popBean,
                                 RetrofitListener listener) {
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.result_popremove, null);
        dialog.setContentView(view);
        TextView Title = (TextView) view.findViewById(R.id.title);
        TextView colse = view.findViewById(R.id.colse);
        LinearLayout colse_l = view.findViewById(R.id.colse_L);
        // For addclass the two-button row is hidden and the single colse button is shown with the
        // choicelession label. For every other type the row is shown and colse is hidden.
        if (type.equals("addclass")) {
            colse_l.setVisibility(View.GONE);
            colse.setVisibility(View.VISIBLE);
            colse.setText(mContext.getResources().getString(R.string.choicelession_text));
        } else {
            colse_l.setVisibility(View.VISIBLE);
            colse.setVisibility(View.GONE);
        }
        // An empty or null title hides the title view entirely, because TextUtils.isEmpty treats
        // null as empty.
        if (TextUtils.isEmpty(title)) {
            Title.setVisibility(View.GONE);

        } else {
            Title.setText(title);
        }

        TextView content_text = (TextView) view.findViewById(R.id.content);
        content_text.setText(content);
        TextView sure = (TextView) view.findViewById(R.id.sure);
        TextView concle = (TextView) view.findViewById(R.id.concle);


        concle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // colse is only visible for addclass, and its handler only acts for that type. It does the
        // same as the confirm button's addclass branch: it starts ChoiceLessionAct with the class
        // id and then finishes the current activity.
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (type.equals("addclass")) {
                    Intent intent = new Intent(mContext, ChoiceLessionAct.class);
                    intent.putExtra("id", popBean.getClassid());
                    mContext.startActivity(intent);
                    mContext.finish();
                }
            }
        });
        // Confirm dismisses and then dispatches. upclass calls UpClass with the class id, garden
        // id, name, type and course. addclass opens ChoiceLessionAct. choiceclass calls ZhuanClass
        // with the class id and student id. removestudent calls RemoveStudent, and removeteacher
        // calls RemoveTeacher with the studentid and classid fields. Any other type only
        // dismisses.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (type.equals("upclass")) {
                    NetWorkUtil.UpClass(mContext, popBean.getClassid(), popBean.getGardenid(),
                            popBean.getClassname(), popBean.getClasstype(), popBean.getClasscourse(), listener);
                }
                if (type.equals("addclass")) {
                    Intent intent = new Intent(mContext, ChoiceLessionAct.class);
                    intent.putExtra("id", popBean.getClassid());
                    mContext.startActivity(intent);
                    mContext.finish();
                }
                if (type.equals("choiceclass")) {
                    NetWorkUtil.ZhuanClass(mContext, popBean.getClassid(), popBean.getStudentid(), listener);
                }
                if (type.equals("removestudent")) {//删除学生
                    NetWorkUtil.RemoveStudent(mContext, popBean.getStudentid(), listener);
                }
                if (type.equals("removeteacher")) {//学生端删除老师
                    NetWorkUtil.RemoveTeacher(mContext, popBean.getStudentid(), popBean.getClassid(), listener);
                }

            }
        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = d.getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = dialog.getWindow();
        dialogWindow1.setAttributes(lp);
        dialog.show();
    }

    /**
     * Notice dialog with a single button, showing title and content as given. For choicelession
     * the button is relabelled, and after dismissing it opens ChoiceLessionAct with studenid as
     * the id extra before asking AppManager to finish all activities. For any other type the
     * button only dismisses.
     */
    public static void H_Dialog(Activity mContext, String title, String content, String studenid, String type) {
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.result_pophome, null);
        dialog.setContentView(view);

        TextView title1 = (TextView) view.findViewById(R.id.home_title);
        title1.setText(title);

        TextView content1 = (TextView) view.findViewById(R.id.home_content);

        content1.setText(content);
        TextView colse = (TextView) view.findViewById(R.id.colse);
        if (type.equals("choicelession")) {
            colse.setText(mContext.getResources().getString(R.string.choicelession_text));
        }
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (type.equals("choicelession")) {
                    Intent intent = new Intent(mContext, ChoiceLessionAct.class);
                    intent.putExtra("id", studenid);
                    mContext.startActivity(intent);
                    AppManager.getAppManager().finishAllActivity();
                }
            }
        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = d.getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = dialog.getWindow();
        dialogWindow1.setAttributes(lp);
        dialog.show();
    }

    /**
     * Shows version and msg, and hides the progress bar until a download starts. The cancel button
     * appears only when isShowCancel is true; otherwise the download button is the only control,
     * since the dialog cannot be cancelled.
     */
    public static void  NewVisionDialog(Activity mContext,String msg,String downLoadUrl,String version,boolean isShowCancel){
        // 新版本更新弹窗
        final Dialog Visiondialog =new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.newvision_view,null);
        Visiondialog.setContentView(view);
        TextView submit =  view.findViewById(R.id.sure);
        TextView conciseView =  view.findViewById(R.id.concle);

        if(isShowCancel){
            conciseView.setVisibility(View.VISIBLE);
        }else {
            conciseView.setVisibility(View.GONE);
        }

        NumberProgressBar numberbarId =  view.findViewById(R.id.numberbar);
        numberbarId.setVisibility(View.GONE);
        TextView tv_vision =  view.findViewById(R.id.vision_text);
        tv_vision.setText(version);
        TextView txt_content =   view.findViewById(R.id.content_text);
        txt_content.setText(msg);

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty URL only shows a toast and keeps the dialog open. Otherwise the button
                // is disabled and relabelled, and the bar is shown, before the download starts, so
                // repeated taps cannot start a second download.
                if (TextUtils.isEmpty(downLoadUrl))
                    Tools.ShowToast(mContext, "下载地址为空");
                else {
                    numberbarId.setVisibility(View.VISIBLE);
                    submit.setText("正在下载中……");
                    submit.setEnabled(false);
                    Tools.downloadUpdateApk1(mContext, Visiondialog, downLoadUrl, numberbarId, submit);
                }
            }
        });
        conciseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HomeFragment.isShow_add is set here and again in the dismiss listener. The
                // listener also runs when the download path dismisses the dialog, so the flag ends
                // up true however the dialog closes.
                HomeFragment.isShow_add=true;
                Visiondialog.dismiss();
            }
        });

        Visiondialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                HomeFragment.isShow_add=true;
            }
        });
        Window dialogWindow = Visiondialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Visiondialog.setCancelable(false);
        Visiondialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = Visiondialog.getWindow().getAttributes();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = d.getWidth();
        lp.y = 20;
        Visiondialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = Visiondialog.getWindow();
        dialogWindow1.setAttributes(lp);
        Visiondialog.show();
    }
    /*
     * 下载APK
     * */
    public static String Installpath;

    /**
     * Downloads the update APK with xUtils, shows progress on mSeek, and starts the install when
     * done. When external storage is not mounted nothing is started, and the dialog closes as
     * after a download.
     */
    public static void downloadUpdateApk1(Context mContext, Dialog mDialog, String mUpdate, NumberProgressBar mSeek, TextView mTxt) {

        // The target file lives in the app-specific external files directory, so the download only
        // starts when external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Passing Environment.MEDIA_MOUNTED as the type makes getExternalFilesDir return a
            // subfolder named after that constant. installAPK rebuilds the same path as its
            // fallback, so the two expressions must stay identical.
            Installpath = mContext.getExternalFilesDir(Environment.MEDIA_MOUNTED) + "/teacher.apk";

            RequestParams params = new RequestParams(mUpdate);
            // With setAutoRename(true), xUtils may save under a different final name. onSuccess
            // therefore keeps the File it is handed rather than relying on Installpath.
            params.setSaveFilePath(Installpath);
            params.setAutoRename(true);

            Log.i("ddd", Installpath);
            org.xutils.x.http().get(params, new Callback.ProgressCallback<File>() {

                @Override
                public void onSuccess(File result) {


                    // The downloaded file is kept in APKfile so that onActivityResult can install
                    // it after the user returns from the unknown-sources settings screen.
                    APKfile = result;


                    Log.i("ddd", "下载成功");

                    // From Android 8.0 an app needs the user's permission to install packages.
                    // Without it the settings screen opens and the install waits for
                    // onActivityResult; earlier versions install straight away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean b = isHasInstallPermissionWithO(mContext);
                        if (!b) {
                            startInstallPermissionSettingActivity(mContext);
                            return;
                        } else {
                            installAPK(result, mContext);
                        }
                    } else {
                        installAPK(result, mContext);
                    }


                }


                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.i("ddd", "下载失败============" + ex.getMessage());
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    Log.i("ddd", "取消下载");
                }

                // xUtils calls onFinished after success, error and cancellation alike, so the
                // button is re-enabled and the dialog dismissed in every case. On success this
                // happens after installAPK has launched the installer or the settings screen has
                // been opened.
                @Override
                public void onFinished() {
                    Log.i("ddd", "结束下载");
                    mTxt.setEnabled(true);
                    mDialog.dismiss();
                }

                @Override
                public void onWaiting() {
                    Log.i("ddd", "等待下载");
                }

                @Override
                public void onStarted() {
                    Log.i("ddd", "开始下载");
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    Log.i("ddd", "正在下载中......" + total + "----" + current + "=====");

                    // The ratio is computed in double so long division does not truncate it. For
                    // example, 2 500 000 of 10 000 000 bytes gives 0.25 × 100 = 25, whereas with
                    // long arithmetic current / total would stay 0 until the download completed.
                    mSeek.setProgress((int) ((current * 1.0 / (total * 1.0)) * 100));
                }
            });
        } else {
            mTxt.setEnabled(true);
            mDialog.dismiss();
        }
    }

    public static File APKfile;

    /**
     * Launches the system installer for file after two guards: the file must exist, and its
     * signing certificates must match this app's own. Either failure returns without any message.
     * A null file is replaced by the default download path in the app's external files directory.
     */
    public static void installAPK(File file, Context activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (file == null) {
            file = new File(activity.getExternalFilesDir(Environment.MEDIA_MOUNTED) + "/teacher.apk");
            System.out.println("--------------===nuu===" + file.toString());
        }
        if (!file.exists())
            return;
        if (!isSignedLikeInstalledApp(activity, file))
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本是否在7.0以上
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity Context. setFlags
            // replaces all flags, so the read grant below must be added afterwards with addFlags.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri fileUri = FileProvider.getUriForFile(activity, "com.sysaza.project.FileProvider", file);

            // Gives the installer temporary read access to the content URI; without this grant it
            // cannot open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            activity.startActivity(intent);

        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The same file whose signature was checked above.
            Uri fileUri = Uri.fromFile(file);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            activity.startActivity(intent);

        }
    }

    /**
     * Compares the archive's signing certificates with the installed app's as sets, so order does
     * not matter and a repeated certificate counts once. An archive signed only with the app's
     * single certificate passes. One signed with another key, or with that key plus an extra one,
     * fails.
     */
    private static boolean isSignedLikeInstalledApp(Context context, File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // getPackageArchiveInfo returns null for an archive it cannot parse. That, or an empty
            // signature list on either side, is treated as a mismatch.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            // Any exception, including NameNotFoundException when reading this app's own package
            // info, also counts as a mismatch.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Wraps PackageManager.canRequestPackageInstalls, which exists only from API 26;
     * downloadUpdateApk1 calls it only behind its Build.VERSION check. A null context counts as
     * not permitted.
     */
    public static boolean isHasInstallPermissionWithO(Context context) {
        if (context == null) {
            return false;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * Opens the unknown-sources page for this package with request code 5000, and the result
     * arrives in the activity's onActivityResult. context must be an Activity, since it is cast
     * for startActivityForResult; a null context does nothing.
     */
    public static void startInstallPermissionSettingActivity(Context context) {
        if (context == null) {
            return;
        }
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        ((Activity) context).startActivityForResult(intent, 5000);
    }

    //安装应用的流程
    public static void onActivityResult(Context context) {

        // Reuses the APKfile saved by the last successful download. If none was saved in this
        // process, installAPK falls back to the default file path, and it still refuses a file
        // that is missing or signed differently.
        installAPK(APKfile, context);

    }

    /*
     * 拨打电话
     * */
    public static void CallPhone_Dialog(Activity mContext) {

        // Confirm checks CALL_PHONE. If the system wants a rationale, meaning the user denied it
        // before, or PermissionUtils reports it disabled, the settings-guide dialog opens.
        // Otherwise the permission is requested with code 1000, and the answer comes back to the
        // activity's onRequestPermissionsResult.
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.result_popcallphone, null);
        dialog.setContentView(view);

        TextView concle = (TextView) view.findViewById(R.id.concle);

        TextView sure = (TextView) view.findViewById(R.id.sure);
        concle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // When the permission is already granted, this only closes the dialog and places no
                // call.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mContext,
                            Manifest.permission.CALL_PHONE) || PermissionUtils.isPermissionDisabled(mContext, Manifest.permission.CALL_PHONE)) {
                        //请求拒绝，引导去设置
                        CallPhoneSetting_Dialog(mContext);
                    } else {
                        //申请权限
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Activity.requestPermissions exists only from API 23, hence the
                            // version check; on older versions nothing is requested.
                            mContext.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1000);

                        }
                    }
                }


            }
        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = d.getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = dialog.getWindow();
        dialogWindow1.setAttributes(lp);
        dialog.show();
    }


    /**
     * Sends the user to the app's system details page, where permissions can be switched on. The
     * page is opened for the package name written here, not one read from the context.
     */
    public static void CallPhoneSetting_Dialog(Activity mContext) {

        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.result_popcallphone_deny, null);
        dialog.setContentView(view);

        TextView concle = (TextView) view.findViewById(R.id.concle);

        TextView sure = (TextView) view.findViewById(R.id.sure);
        concle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", "com.sysaza.project", null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }
        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = d.getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = dialog.getWindow();
        dialogWindow1.setAttributes(lp);
        dialog.show();
    }
    /*
     * 存储空间授权
     * */
    public static void Storage_Dialog(Activity mContext) {

        // Storage variant of the permission flow. It acts when either read or write storage is
        // denied, and opens the settings guide if any of the four rationale or disabled checks is
        // true. Otherwise both permissions are requested together under code 1000.
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.result_popstorage, null);
        dialog.setContentView(view);

        TextView concle = (TextView) view.findViewById(R.id.concle);

        TextView sure = (TextView) view.findViewById(R.id.sure);
        concle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mContext,
                            Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            PermissionUtils.isPermissionDisabled(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                            PermissionUtils.isPermissionDisabled(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        //请求拒绝，引导去设置
                        StorageSetting_Dialog(mContext);
                    } else {
                        //申请权限
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mContext.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);

                        }
                    }
                }


            }
        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = d.getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = dialog.getWindow();
        dialogWindow1.setAttributes(lp);
        dialog.show();
    }


    /**
     * Settings guide for storage; it opens the same app details page as the phone guide, with its
     * own layout.
     */
    public static void StorageSetting_Dialog(Activity mContext) {

        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.result_popstorage_deny, null);
        dialog.setContentView(view);

        TextView concle = (TextView) view.findViewById(R.id.concle);

        TextView sure = (TextView) view.findViewById(R.id.sure);
        concle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", "com.sysaza.project", null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }
        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = d.getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = dialog.getWindow();
        dialogWindow1.setAttributes(lp);
        dialog.show();
    }

    /*相机授权*/
    public static void Camera_Dialog(Activity mContext) {

        // Camera variant of the permission flow. Its request code 1000 is shared with the phone
        // and storage requests, so a result handler must look at the permission names to tell them
        // apart.
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.result_popcamera, null);
        dialog.setContentView(view);

        TextView concle = (TextView) view.findViewById(R.id.concle);

        TextView sure = (TextView) view.findViewById(R.id.sure);
        concle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mContext,
                            Manifest.permission.CAMERA) || PermissionUtils.isPermissionDisabled(mContext, Manifest.permission.CAMERA)) {
                        //请求拒绝，引导去设置
                        CaremaSetting_Dialog(mContext);
                    } else {
                        //申请权限
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mContext.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1000);

                        }
                    }
                }


            }
        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = d.getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = dialog.getWindow();
        dialogWindow1.setAttributes(lp);
        dialog.show();
    }


    /**
     * Settings guide for the camera permission; it behaves like CallPhoneSetting_Dialog with its
     * own layout.
     */
    public static void CaremaSetting_Dialog(Activity mContext) {

        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.result_popcarema_deny, null);
        dialog.setContentView(view);

        TextView concle = (TextView) view.findViewById(R.id.concle);

        TextView sure = (TextView) view.findViewById(R.id.sure);
        concle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", "com.sysaza.project", null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }
        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = d.getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = dialog.getWindow();
        dialogWindow1.setAttributes(lp);
        dialog.show();
    }

    /**
     * Same camera flow as Camera_Dialog, but the caller chooses the request code, so the
     * permission result can be matched to this request. The fallback is
     * CaremaPictureSetting_Dialog.
     */
    public static void CaremaPicture_Dialog(Activity mContext, int code) {

        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.result_popcamerapicture, null);
        dialog.setContentView(view);

        TextView concle = (TextView) view.findViewById(R.id.concle);

        TextView sure = (TextView) view.findViewById(R.id.sure);
        concle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mContext,
                            Manifest.permission.CAMERA) || PermissionUtils.isPermissionDisabled(mContext, Manifest.permission.CAMERA)) {
                        //请求拒绝，引导去设置
                        CaremaPictureSetting_Dialog(mContext);
                    } else {
                        //申请权限
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mContext.requestPermissions(new String[]{Manifest.permission.CAMERA}, code);

                        }
                    }
                }


            }
        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = d.getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = dialog.getWindow();
        dialogWindow1.setAttributes(lp);
        dialog.show();
    }


    /**
     * Settings guide reached from CaremaPicture_Dialog. It opens the same app details page as the
     * other guide dialogs, with its own layout.
     */
    public static void CaremaPictureSetting_Dialog(Activity mContext) {

        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.result_popcaremapicture_deny, null);
        dialog.setContentView(view);

        TextView concle = (TextView) view.findViewById(R.id.concle);

        TextView sure = (TextView) view.findViewById(R.id.sure);
        concle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", "com.sysaza.project", null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }
        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = d.getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = dialog.getWindow();
        dialogWindow1.setAttributes(lp);
        dialog.show();
    }


    /**
     * Confirm places the call at once with ACTION_CALL, which skips the dialer screen and needs
     * CALL_PHONE to be granted already; CallPhone_Dialog is the flow that requests it. The dialog
     * is dismissed after startActivity returns.
     */
    public static void Kefu_Dialog(Activity mContext) {

        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.result_popkefu, null);
        dialog.setContentView(view);

        TextView concle = (TextView) view.findViewById(R.id.concle);

        TextView sure = (TextView) view.findViewById(R.id.sure);
        concle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:13000000000");
                intent.setData(data);
                mContext.startActivity(intent);
                dialog.dismiss();

            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = d.getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = dialog.getWindow();
        dialogWindow1.setAttributes(lp);
        dialog.show();
    }

    /**
     * Follows the same flow as Kefu_Dialog with its own layout, and confirm dials the same number.
     */
    public static void Jubao_Dialog(Activity mContext) {

        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.result_popjubao, null);
        dialog.setContentView(view);

        TextView concle = (TextView) view.findViewById(R.id.concle);

        TextView sure = (TextView) view.findViewById(R.id.sure);
        concle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:13000000000");
                intent.setData(data);
                mContext.startActivity(intent);
                dialog.dismiss();

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = d.getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = dialog.getWindow();
        dialogWindow1.setAttributes(lp);
        dialog.show();
    }

    /**
     * Shows the login agreement text with two tappable ranges that open H5Webview. Characters 61
     * to 68 open the service agreement and 70 to 79 the privacy page; end indices are exclusive,
     * so the spans cover 8 and 10 characters. These offsets must match R.string.login_xie_yi, and
     * setSpan throws if the string is shorter than 80 characters.
     */
    public static Dialog loginXieYi(Activity mContext) {

        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_login_xy, null);
        dialog.setContentView(view);

        TextView concle = view.findViewById(R.id.concle);

        TextView sure = view.findViewById(R.id.sure);

        TextView tv_xie_yi = view.findViewById(R.id.tv_xie_yi);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(mContext.getString(R.string.login_xie_yi));

        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mContext, H5Webview.class);
                intent.putExtra("url", Contants.WebUrl+"/agreement");
                intent.putExtra("title", "用户服务协议");
                mContext.startActivity(intent);
            }
        }, 61, 69, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mContext, H5Webview.class);
                intent.putExtra("url", Contants.WebUrl + "/privacy");
                intent.putExtra("title", "个人信息保护政策");
                mContext.startActivity(intent);
            }
        }, 70, 80, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The colour spans cover exactly the same ranges as the click spans, so only the tappable
        // text is shown in the link colour.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0698FF")),
                61, 69, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0698FF")),
                70, 80, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes touches to the ClickableSpans; without it the ranges are
        // coloured but taps do nothing.
        tv_xie_yi.setMovementMethod(LinkMovementMethod.getInstance());
        tv_xie_yi.setText(builder);

        concle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Both buttons only dismiss the dialog, which is returned after show() so the caller holds
        // a reference to it.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lp.width = d.getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = dialog.getWindow();
        dialogWindow1.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Turns a timestamp string with milliseconds into a yyyy-MM-dd date in timeZone. The string is
     * read as UTC, so 20:30:00.000 UTC shown for a zone eight hours ahead falls on the next
     * calendar day. A null string formats the current time in timeZone.
     */
    public static String converTime(String timestampString, TimeZone timeZone) {
        // 按UTC解析时间，再按给定时区格式化为日期
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";
        Long timestamp;
        if (timestampString == null) {
            timestamp = System.currentTimeMillis();
        } else {
            try {
                // 按UTC解析
                sdf2.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
                Date d2 = sdf2.parse(timestampString);
                timestamp = d2.getTime();
            } catch (Exception e) {
                // On a parse failure, the current time is formatted in the device's default zone
                // rather than in timeZone, and returned at once.
                timestamp = System.currentTimeMillis();
                sdf3.setTimeZone(TimeZone.getDefault());
                date = sdf3.format(timestamp);
                return date;
            }

        }
        sdf3.setTimeZone(timeZone);
        date = sdf3.format(timestamp);
        return date;
    }
}
