/*
 * Music-player screen backed by MusicService, which is started and then bound so that it keeps
 * running apart from the binding. Once the service connects, musicService exposes its player mp.
 * The runnable copies the play state, play/pause label, time text and seek position from mp into
 * the views and posts itself again every 100 ms, and dragging the bar seeks the player.
 */
package com.sysaza.project.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.tool.MusicService;
import com.sysaza.project.utils.RetrofitListener;

import java.text.SimpleDateFormat;

public class DemoAct extends BaseActivity implements RetrofitListener {
@Override
protected int getLayoutId() {
    return R.layout.activity_demo;
}

    private MusicService musicService;
    private Button btnPlayOrPause, btnStop, btnQuit;// 播放暂停，停止和退出按钮
    private TextView musicTime, musicStatus;// 显示时间和播放状态
    // 定义时间格式
    private SimpleDateFormat time = new SimpleDateFormat("m:ss");
    private SeekBar seekBar;// 进度条
    /**
     * The binder is cast to MusicService.MyBinder, so the service's onBind must return that type;
     * musicService is null until connection and again after a disconnect.
     */
    private ServiceConnection sc = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicService = ((MusicService.MyBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };

    /**
     * 界面实时更新
     */
    public Handler handler = new Handler();
    /**
     * run reads musicService.mp directly, so it must only be posted after onServiceConnected has
     * set musicService.
     */
    public Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // 播放状态显示
            if (musicService.mp.isPlaying()) {
                musicStatus.setText(getResources().getString(R.string.playing));
                btnPlayOrPause.setText(getResources().getString(R.string.pause).toUpperCase());
            } else {
                musicStatus.setText(getResources().getString(R.string.pause));
                btnPlayOrPause.setText(getResources().getString(R.string.play).toUpperCase());
            }
            // For example, a position of 65000 ms and a duration of 200000 ms show as 1:05/3:20.
            musicTime.setText(time.format(musicService.mp.getCurrentPosition()) + "/"
                    + time.format(musicService.mp.getDuration()));
            // 播放进度
            seekBar.setProgress(musicService.mp.getCurrentPosition());
            // 拖动进度条改变播放进度
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {

                }

                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // fromUser ignores the setProgress calls made by the refresh, so only a drag
                    // seeks; without it, every tick would seek to the current position.
                    if (fromUser) {
                        musicService.mp.seekTo(bar.getProgress());
                    }

                }
            });
            // 每100毫秒刷新一次
            handler.postDelayed(runnable, 100);
        }
    };

    private void bindServiceConnection() {
        Intent intent = new Intent(this, MusicService.class);
        // Starting the service before binding keeps it alive after unbinding; BIND_AUTO_CREATE
        // alone would create it only for the binding.
        startService(intent);
        bindService(intent, sc, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onError(String code) {

    }

    @Override
    public void closeRefresh() {

    }
}
