package com.sysaza.project;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.project.beans.SmsLoginBean;
import com.sysaza.project.beans.UserSession;
import com.sysaza.project.fragment.HomeFragment;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.Controller2;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import standin.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server, started in this JVM (on the port in
 * standin.port, else a free one) and pointed at through the app.server and app.oss settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final StandInServer server;

    static {
        try {
            server = StandInServer.start(Integer.getInteger("standin.port", 0));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("app.server", server.base());
        System.setProperty("app.oss", server.base());
    }

    protected Application app;

    @Before
    public void setUpApp() {
        server.reset();
        app = RuntimeEnvironment.getApplication();
        HomeFragment.isShow_add = true;
        // Every audio address plays for three seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void tearDownApp() {
        // Answers still on their way belong to this test, not to the next one.
        settle();
        AppManager.getAppManager().finishAllActivity();
        controllers.clear();
    }

    /** Runs the main looper until the condition holds, while answers arrive from the server. */
    protected static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until every request the app sent has been answered and the answers have run. */
    protected static void settle() {
        try {
            Field client = Controller2.class.getDeclaredField("client");
            client.setAccessible(true);
            Dispatcher requests = ((OkHttpClient) client.get(null)).dispatcher();
            until(() -> requests.runningCallsCount() == 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Comes back to the activity after another one on top of it closed. */
    protected static void returnTo(Activity activity) {
        controllers.get(activity).pause().stop().restart().start().resume();
    }

    /** Takes the activity through pause, stop and destroy, as leaving it does. */
    protected static void destroy(Activity activity) {
        controllers.get(activity).pause().stop().destroy();
    }

    /** Recreates the activity, as a rotation does, and gives the new instance. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreate(T activity) {
        ActivityController<T> controller = (ActivityController<T>) controllers.remove(activity);
        controller.recreate();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps the activity's window, as a finger would, at the point (dx, dy) of the laid out view. */
    protected static void tap(Activity activity, View view, int dx, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + dx, at[1] + dy, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + dx, at[1] + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Measures and lays the list out, so that its rows exist. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    protected static RecyclerView laidOut(Activity activity, int id) {
        return laidOut((RecyclerView) activity.findViewById(id));
    }

    protected static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View row(Activity activity, int list, int position) {
        return row((RecyclerView) activity.findViewById(list), position);
    }

    /** Keeps the answer to a request: the reply, or the error message. */
    protected static class Answer implements RetrofitListener<Object> {
        volatile Object value;

        @Override
        public void onSuccess(Object data) {
            value = data;
        }

        @Override
        public void onError(String msg) {
            value = msg;
        }

        @Override
        public void closeRefresh() {
        }
    }

    /** Logs in by SMS through the app's own requests and keeps the session as LoginAct does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void loginAs(String phone) {
        Answer sent = new Answer();
        NetWorkUtil.SendSms(app, phone, 0, (RetrofitListener) sent);
        until(() -> sent.value != null);
        Answer login = new Answer();
        NetWorkUtil.SmsLogin(app, phone, server.smsTo(phone), (RetrofitListener) login);
        until(() -> login.value != null);
        SmsLoginBean bean = (SmsLoginBean) login.value;
        UserSession session = new UserSession();
        session.token = bean.getData().getToken();
        session.phone = phone;
        SharedPreferencesUtil.putBean(app, "user", session);
        SharedPreferencesUtil.putString(app, "save_token", bean.getData().getToken());
        SharedPreferencesUtil.putString(app, "authorizeStatus", bean.getData().getAuthorizeStatus() + "");
        SharedPreferencesUtil.putString(app, "accountType", bean.getData().getAccountType() + "");
    }
}
