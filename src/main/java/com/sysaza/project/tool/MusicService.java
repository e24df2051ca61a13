/*
 * Plays one audio stream in a started service through a single MediaPlayer, created in onCreate
 * and exposed both as the static play and as the instance field mp. Each start command resets that
 * player, loads the address held in PreviewTaskAct.musicUrl, prepares it asynchronously and starts
 * it from the prepared listener, so a new command replaces whatever was playing. Binding hands out
 * a MyBinder whose getService returns this instance.
 */
package com.sysaza.project.tool;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.sysaza.project.activity.classes.PreviewTaskAct;

public class MusicService extends Service implements MediaPlayer.OnCompletionListener {
    public static final String TAG = "MusicService";
    String url;

    public static MediaPlayer play;

    /**
     * The same player as play, for the activity bound through MyBinder.
     */
    public MediaPlayer mp;

    public class MyBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public void onCreate() {
        mp = play = new MediaPlayer();
        play.setOnCompletionListener(this);
        play.setScreenOnWhilePlaying(true);

        Log.v(TAG, "onCreate");

        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky restart after the process was killed brings no intent.
        url = intent == null ? null : intent.getStringExtra("url");
        try {
            // reset returns the player to the idle state, which setDataSource requires when a
            // stream was already loaded.
            play.reset();
            // The source comes from PreviewTaskAct.musicUrl, not from the url extra read above,
            // which is only printed.
            play.setDataSource(PreviewTaskAct.musicUrl);
            System.out.println("----------3===" + url);
            play.setOnCompletionListener(this);
            play.prepareAsync();
            // 监听缓冲状态
            play.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                }
            });
            // 播放器就绪的监听
            play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (!mp.isPlaying()) {
                        mp.start();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Releases the one player that play also references, so it must not be used after this.
        mp.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

}
