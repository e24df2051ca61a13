/*
 * Loads a task preview by id and shows its name, a main audio track, a list of further audio items
 * and one or more pictures, with a publish button when the caller asks for it. initEventAndData
 * binds the views and adapters, makes the player start whenever it finishes preparing, and sends
 * the preview request; onSuccess then fills the list and pictures and starts the main track
 * through rePlay. A single MediaPlayer serves all playback: rePlay, the row tap handler and the
 * play-all handler each reset it, give it a new source, prepare it asynchronously and install
 * their own completion listener in place of the previous one. The play flags on taskVideoList
 * entries decide which row the list adapter shows as playing, and startPos records that row.
 * onPause and onRestart pause and resume whatever was playing.
 */
package com.sysaza.project.activity.classes;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.project.R;
import com.sysaza.project.adapter.TaskPreviewAdapter;
import com.sysaza.project.adapter.TaskPreviewPicAdapter;
import com.sysaza.project.base.BaseActivity;
import com.sysaza.project.beans.CourseTaskDetailBean;
import com.sysaza.project.beans.NomalBean;
import com.sysaza.project.beans.TaskPreviewBean;
import com.sysaza.project.tool.NetWorkUtil;
import com.sysaza.project.tool.Tool;
import com.sysaza.project.utils.AppManager;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.Tools;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener and as the network callback passed to NetWorkUtil and to the
 * publish dialog.
 */
public class PreviewTaskAct extends BaseActivity implements View.OnClickListener, RetrofitListener {
    ImageView btn_toolbar_back;
    TextView tv_sounds;
    ImageView iv_sounds,iv;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    String platformTaskId,classId;
    TaskPreviewAdapter taskPreviewAdapter;
    TaskPreviewPicAdapter taskPreviewPicAdapter;
    TaskPreviewBean taskPreviewBean;
    NomalBean nomalBean;
    RecyclerView rv_task_preview_pic;
    TextView tv_fabu,tv_sounds_play;
    int intType;
    ImageView imageview;
    /**
     * URL of the main track, set in onSuccess. Because it is static, every instance of this screen
     * shares it.
     */
    public static String musicUrl;
    ImageView iv_one, iv_two;
    LinearLayout ll_imgs;
    /**
     * The one player for every track on this screen, created with the activity and released in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /** Whether onPause paused a playing track, for onRestart to resume. */
    private boolean paused;
    /**
     * Item URLs in list order, built in onSuccess, so index n plays the row at adapter position n.
     */
    private String[] musicUrlList;
    /**
     * Index of the row currently playing, -1 until a row is played. The play-all completion
     * listener advances it.
     */
    public static int startPos = -1;
    /**
     * Picture URLs taken from the preview's picture field, which may hold several URLs separated
     * by commas. A tap on a thumbnail opens the matching entry.
     */
    ArrayList<String> mListUrl = new ArrayList<String>();
    /**
     * Holds the same item objects as the preview bean. Their play flags are toggled and the list
     * is handed back to the adapter to redraw the rows.
     */
    List<TaskPreviewBean.DataBean.TaskVideoListBean> taskVideoList = new ArrayList<TaskPreviewBean.DataBean.TaskVideoListBean>();
    Dialog dialog;
    LinearLayout ll_img_one;
    @Override
    protected void initEventAndData() {
        Tool.Point(this,"Preview_Task");
        AppManager.getAppManager().addActivity(this);
        ll_img_one=(LinearLayout) findViewById(R.id.ll_img_one);
        // taskId selects the preview to load, classId is passed to the publish dialog, and intType
        // 1 shows the publish button.
        platformTaskId = getIntent().getStringExtra("taskId");
        classId = getIntent().getStringExtra("classId");
        intType = getIntent().getIntExtra("intType", 0);
        setTitle("预览任务");
        btn_toolbar_back = (ImageView) findViewById(R.id.btn_toolbar_back);
        btn_toolbar_back.setOnClickListener(this);
        tv_sounds = (TextView) findViewById(R.id.tv_sounds);
        tv_sounds_play = (TextView) findViewById(R.id.tv_sounds_play);
        tv_sounds_play.setOnClickListener(this);
        rv_task_preview_pic = (RecyclerView) findViewById(R.id.rv_task_preview_pic);
        iv_sounds = (ImageView) findViewById(R.id.iv_sounds);
        iv_sounds.setOnClickListener(this);
        ll_imgs = (LinearLayout) findViewById(R.id.ll_imgs);
        iv_two = (ImageView) findViewById(R.id.iv_two);
        iv_one = (ImageView) findViewById(R.id.iv_one);
        iv_two.setOnClickListener(this);
        iv_one.setOnClickListener(this);
        tv_fabu = (TextView) findViewById(R.id.tv_fabu);
        tv_fabu.setOnClickListener(this);
        if (intType == 1)
            tv_fabu.setVisibility(View.VISIBLE);
        else
            tv_fabu.setVisibility(View.INVISIBLE);
        imageview = (ImageView) findViewById(R.id.imageview);
        imageview.setOnClickListener(this);
        iv = (ImageView) findViewById(R.id.iv);
        iv.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_task_preview);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        taskPreviewAdapter = new TaskPreviewAdapter();
        recyclerView.setAdapter(taskPreviewAdapter);
        taskPreviewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int startPos) {
                // The main-track icon goes back to the still image because the main track is being
                // replaced.
                iv_sounds.setImageResource(R.mipmap.icon_sounds);
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(musicUrlList[startPos]);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PreviewTaskAct.startPos = startPos;
                // For example, tapping position 2 in a list of four leaves the flags as false,
                // false, true, false.
                for (int i = 0; i < taskVideoList.size(); i++) {
                    if (i == PreviewTaskAct.startPos) {
                        TaskPreviewBean.DataBean.TaskVideoListBean bean = taskVideoList.get(i);
                        bean.setPlay(true);
                        taskVideoList.set(i, bean);
                    } else {
                        TaskPreviewBean.DataBean.TaskVideoListBean bean = taskVideoList.get(i);
                        bean.setPlay(false);
                        taskVideoList.set(i, bean);
                    }
                }
                // Passing the same list back makes the adapter redraw the rows with the new flags.
                taskPreviewAdapter.setNewData(taskVideoList);

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {

                        for (int i = 0; i < taskVideoList.size(); i++) {
                            TaskPreviewBean.DataBean.TaskVideoListBean bean = taskVideoList.get(i);
                            bean.setPlay(false);
                            taskVideoList.set(i, bean);
                        }
                        taskPreviewAdapter.setNewData(taskVideoList);

                    }
                });
            }
        });

        // Starts with two columns. onSuccess replaces this with one column per picture.
        GridLayoutManager manager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rv_task_preview_pic.setLayoutManager(manager);
        taskPreviewPicAdapter = new TaskPreviewPicAdapter();
        rv_task_preview_pic.setAdapter(taskPreviewPicAdapter);
        taskPreviewPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {

                // Opens the tapped picture full size. The dialog is kept in the dialog field.
                dialog = Tools.showPic(PreviewTaskAct.this, mListUrl.get(i));
            }
        });
        // Whatever was set to play starts once the player has prepared it.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
        // The response arrives in onSuccess, or in onError, which does nothing.
        NetWorkUtil.getTaskPreview(PreviewTaskAct.this, platformTaskId, this);


    }

    /**
     * Starts the main track on the shared player the way rePlay does, but without reset and
     * without a completion listener. Any exception from the player is printed and not passed on.
     */
    private void initMediaPlayer() {
        try {
            Glide.with(this).asGif().load(R.drawable.icon_sounds_playing).into(iv_sounds);
            mediaPlayer.setDataSource(musicUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.iv_two:
                // Index 1 is only filled when at least two pictures have loaded, which is also the
                // only case in which iv_two is shown.
                dialog = Tools.showPic(PreviewTaskAct.this, mListUrl.get(1));
                break;
            case R.id.iv_one:
            case R.id.imageview:
                dialog = Tools.showPic(PreviewTaskAct.this, mListUrl.get(0));
                break;
            // Play all: starts at row 0 and moves to the next row each time a track completes.
            // With three rows, finishing row 0 sets startPos to 1, clears row 0 and flags row 1.
            // Finishing row 2 sets startPos to 3; musicUrlList[3] then throws inside the try and
            // is printed, row 2 is cleared, and no row is flagged.
            case R.id.tv_sounds_play:
            case R.id.iv:
                iv_sounds.setImageResource(R.mipmap.icon_sounds);
                startPos = 0;
                for (int i = 0; i < taskVideoList.size(); i++) {
                    if (i == startPos) {
                        TaskPreviewBean.DataBean.TaskVideoListBean bean = taskVideoList.get(i);
                        bean.setPlay(true);
                        taskVideoList.set(i, bean);
                    } else {
                        TaskPreviewBean.DataBean.TaskVideoListBean bean = taskVideoList.get(i);
                        bean.setPlay(false);
                        taskVideoList.set(i, bean);
                    }
                }
                taskPreviewAdapter.setNewData(taskVideoList);

                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(musicUrlList[startPos]);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        try {
                            mediaPlayer.reset();
                            // The pre-increment both picks the next URL and moves the shared index
                            // that the loop below reads.
                            mediaPlayer.setDataSource(musicUrlList[++startPos]);
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer.prepareAsync();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only the iteration for the row that just finished changes anything.
                        for (int i = 0; i < taskVideoList.size(); i++) {

                            if (i == (startPos - 1)) {
                                TaskPreviewBean.DataBean.TaskVideoListBean bean = taskVideoList.get(startPos - 1);
                                bean.setPlay(false);
                                taskVideoList.set(startPos - 1, bean);
                                // When the finished row was the last one, startPos equals the
                                // size, and this check keeps get from being called past the end.
                                if (startPos != taskVideoList.size()) {
                                    TaskPreviewBean.DataBean.TaskVideoListBean bean_next = taskVideoList.get(startPos);
                                    bean_next.setPlay(true);
                                    taskVideoList.set(startPos, bean_next);

                                }
                            }
                        }
                        taskPreviewAdapter.setNewData(taskVideoList);

                    }
                });

                break;
            case R.id.iv_sounds:
                // Restarts the main track from the beginning and clears every row flag so that no
                // row shows as playing. rePlay's completion listener replaces any listener a row
                // handler set.
                rePlay(musicUrl);
                for (int i = 0; i < taskVideoList.size(); i++) {
                    TaskPreviewBean.DataBean.TaskVideoListBean bean = taskVideoList.get(i);
                    bean.setPlay(false);
                    taskVideoList.set(i, bean);
                }
                taskPreviewAdapter.setNewData(taskVideoList);

                break;
            case R.id.tv_fabu:
                // The bean sent to the publish dialog carries only the task id, so a tap before a
                // preview has loaded does nothing.
                if (taskPreviewBean == null || !taskPreviewBean.isSuccess()) {
                    break;
                }
                // The dialog receives only the platform task id, copied from the loaded preview.
                CourseTaskDetailBean.DataBean.UnitCourseListBean.NodeDetailListBean.WillTaskDetailListBean bean = new CourseTaskDetailBean.DataBean.UnitCourseListBean.NodeDetailListBean.WillTaskDetailListBean();
                bean.setPlatformTaskId(taskPreviewBean.getData().getPlatformTaskId());
                // This activity is passed in as the listener argument.
                Tools.publish_task_dialog(1, PreviewTaskAct.this, classId, bean, this);
                Tool.Point(this,"PreviewTask_ReleaseTask");
                break;


        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_preview;

    }


    @Override
    public void onSuccess(Object object) {


        // Handles the result according to its bean type: a TaskPreviewBean from the preview
        // request, or a NomalBean.
        if (object instanceof TaskPreviewBean) {
            taskPreviewBean = (TaskPreviewBean) object;
            if (taskPreviewBean.isSuccess()) {
                musicUrl = taskPreviewBean.getData().getTaskVideoUrl();
                tv_sounds.setText(taskPreviewBean.getData().getTaskName() + "");
                // Clearing and refilling keeps the same list object that the row handlers use.
                taskVideoList.clear();
                taskVideoList.addAll(taskPreviewBean.getData().getTaskVideoList());

                // With no items, the play-all label and its icon are hidden.
                if (taskPreviewBean.getData().getTaskVideoList().size() == 0) {
                    tv_sounds_play.setVisibility(View.GONE);
                    iv.setVisibility(View.GONE);
                } else {
                    tv_sounds_play.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.VISIBLE);

                }
                // The adapter gets the bean's own list here, while later redraws pass
                // taskVideoList. Both hold the same element objects, so play flags set through
                // either list show up.
                taskPreviewAdapter.setNewData(taskPreviewBean.getData().getTaskVideoList());
                List<String> listUrl = new ArrayList<String>();
                for (TaskPreviewBean.DataBean.TaskVideoListBean bean : taskPreviewBean.getData().getTaskVideoList()) {
                    listUrl.add(bean.getVideoUrl());
                }
                // Copied into an array of exactly the list's size, so the array holds the same
                // URLs in the same order.
                musicUrlList = new String[listUrl.size()];
                listUrl.toArray(musicUrlList);

                // The label ends with the item count; for example, three items give "(3)".
                tv_sounds_play.setText("播放全部" + "  (" + taskPreviewBean.getData().getTaskVideoList().size() + ")");
                String taskPictureUrl = taskPreviewBean.getData().getTaskPictureUrl();
                // A value such as "a,b" adds two URLs; a value with no comma is added as one URL.
                if (taskPictureUrl.contains(",")) {
                    String[] split = taskPictureUrl.split(",");
                    for (String url : split) {
                        mListUrl.add(url);
                    }
                } else {
                    mListUrl.add(taskPictureUrl);
                }
                if (mListUrl.size() > 0) {
                    GridLayoutManager manager;
                    // One column per picture puts all pictures in a single row; for example, three
                    // pictures give three columns.
                    manager = new GridLayoutManager(PreviewTaskAct.this, mListUrl.size(), LinearLayoutManager.VERTICAL, false);
                    manager.setOrientation(OrientationHelper.VERTICAL);
                    rv_task_preview_pic.setLayoutManager(manager);
                    taskPreviewPicAdapter.setNewData(mListUrl);

                    // With exactly one picture it goes into the large imageview. Otherwise the
                    // first two go into iv_one and iv_two, and any further pictures appear only in
                    // the grid.
                    if (mListUrl.size() == 1) {
                        ll_img_one.setVisibility(View.VISIBLE);
                        ll_imgs.setVisibility(View.GONE);
                        iv_one.setVisibility(View.VISIBLE);
                        iv_two.setVisibility(View.GONE);
                        Glide.with(this).load(mListUrl.get(0)).into(imageview);
                    } else {
                        ll_img_one.setVisibility(View.GONE);
                        ll_imgs.setVisibility(View.VISIBLE);
                        iv_one.setVisibility(View.VISIBLE);
                        iv_two.setVisibility(View.VISIBLE);
                        Glide.with(this).load(mListUrl.get(0)).into(iv_one);
                        Glide.with(this).load(mListUrl.get(1)).into(iv_two);
                    }
                }

                // The main track plays automatically as soon as the preview has loaded.
                rePlay(musicUrl);
            }
        }
        // For a NomalBean, a success shows a fixed toast and a failure shows the message from the
        // response.
        if (object instanceof NomalBean) {
            nomalBean = (NomalBean) object;
            if (nomalBean.isSuccess())
                showToast("发布成功");
            else
                showToast(nomalBean.getMsg());
        }
    }


    @Override
    public void onError(String erMsg) {

    }

    @Override
    public void closeRefresh() {

    }

    /**
     * Calling reset first lets a new source be set whatever state the player is in. prepareAsync
     * returns at once, and the prepared listener set in initEventAndData starts playback. The
     * animated icon is shown until the completion listener resets the player and puts the still
     * icon back.
     */
    public void rePlay(String videoUrl) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoUrl);
            Glide.with(this).asGif().load(R.drawable.icon_sounds_playing).into(iv_sounds);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                try {
                    mediaPlayer.reset();
                    iv_sounds.setImageResource(R.mipmap.icon_sounds);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the player cannot be used again, so it is released only as the screen is
        // destroyed.
        mediaPlayer.pause();
        mediaPlayer.release();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            // Remembers whether a track was playing, so that onRestart resumes only a track this
            // method paused.
            paused = mediaPlayer.isPlaying();
            if (paused) {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mediaPlayer != null) {
            // resume only a track that onPause paused mid-play
            if (!mediaPlayer.isPlaying() && paused) {
                mediaPlayer.start();
            }
        }
    }


}
