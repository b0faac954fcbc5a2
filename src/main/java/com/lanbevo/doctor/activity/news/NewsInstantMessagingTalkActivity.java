/*
 * One-to-one chat screen. It loads a conversation through InstantMessagingDetailTask and shows the
 * messages in a list. It sends typed text, camera or gallery photos cropped first, and
 * hold-to-talk voice clips through SendSingleInstantMessageTask. Voice recording is driven by a
 * touch listener on talk_button together with two runnables on mHandler: a 300 ms volume poll and
 * a one-second timer that sends the clip on its own at 60 s. These share canRecord, isRecording,
 * mediatime, voicetime, fileName and amrFile. onCreate has to read the intent or saved state
 * before initView creates the handler and recorder and initData starts the first load. While
 * resumed, the activity is registered with AppContext, so a matching push calls load(), and
 * onLoadFinish then replaces the list rather than prepending to it.
 */
package com.lanbevo.doctor.activity.news;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.camera.Crop;
import com.lanbevo.doctor.AppConfig;
import com.lanbevo.doctor.AppContext;
import com.lanbevo.doctor.BusProvider;
import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.StateInjector;
import com.lanbevo.doctor.activity.contact.x.group.adapter.ListItemNewsInstantMessagingTalkAdapter;
import com.lanbevo.doctor.activity.contact.x.group.model.InstantMessagingModel;
import com.lanbevo.doctor.activity.contact.x.group.model.SingleMessageModel;
import com.lanbevo.doctor.activity.news.task.InstantMessagingDetailTask;
import com.lanbevo.doctor.activity.news.task.SendSingleInstantMessageTask;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.db.MessagesDB;
import com.lanbevo.doctor.push.NotificationHelper;
import com.lanbevo.doctor.push.PushIntentUtils;
import com.lanbevo.doctor.ui.HeaderFooterListAdapter;
import com.lanbevo.doctor.ui.ListViewScrollHeader;
import com.lanbevo.doctor.ui.ResourceLoadingIndicator;
import com.lanbevo.doctor.ui.TextWatcherAdapter;
import com.lanbevo.doctor.utils.AudioRecordUtils;
import com.lanbevo.doctor.utils.FileUtils;
import com.lanbevo.doctor.utils.StringUtil;
import com.lanbevo.doctor.utils.Toaster;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.PickUtils;
import com.pelvofen.utils.ViewUtils;

import icepick.State;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Results of listTask arrive in onLoadFinish as SingleMessageModel. ActivityMessageLife lets
 * AppContext match incoming pushes to this screen through getMessageType and getMessageId and
 * reload it through load().
 */
@SuppressLint("HandlerLeak")
public class NewsInstantMessagingTalkActivity extends BaseLoadingActivity<SingleMessageModel> implements AppContext.ActivityMessageLife {

    private static final String TAG = "NewsQuestionTalkActivity";
    /**
     * Milliseconds between amplitude reads, used as the postDelayed delay for mPollTask.
     */
    private static final int POLL_INTERVAL = 300;
    private DisplayMetrics dm;
    /**
     * Set by load() for a push-triggered reload. While true, show() skips the base loading
     * display, and the next onLoadFinish clears items before inserting the fresh page.
     */
    private boolean isPush = false;

    /**
     * Conversation id; it can be null when the screen is opened with only target. onLoadFinish
     * overwrites it with the id the server returns. It also keys the notification, the database
     * rows and push matching.
     */
    @State
    String discuss_id;
    @State
    String name;
    /**
     * Used only when discuss_id is absent, as the second argument to listTask.setParams("1",
     * target).
     */
    @State
    String target;

    @Bind(R.id.lv)
    ListView list_view;
    @Bind(R.id.tv_empty)
    TextView empty;

    @Bind(R.id.btn_add_tool)
    Button add_tool;

    @Bind(R.id.edtv_talk_edit)
    EditText input;

    @Bind(R.id.btn_talk_send)
    Button send;
    @Bind(R.id.llyt_send_tool)
    LinearLayout send_tool;
    @Bind(R.id.ibtn_send_crama)
    ImageButton send_crama;
    @Bind(R.id.ibtn_send_picture)
    ImageButton send_picture;

    @Bind(R.id.btn_add_video)
    Button add_video;
    @Bind(R.id.btn_talk_button)
    Button talk_button;

    @Bind(R.id.rlyt_media)
    RelativeLayout layout_media;
    @Bind(R.id.iv_volume)
    ImageView mvVolume;
    @Bind(R.id.llyt_recode)
    LinearLayout recode_layout;
    @Bind(R.id.iv_cancel)
    ImageView cancel_image;
    @Bind(R.id.iv_short)
    ImageView short_image;

    /**
     * 录音提示TextView
     */
    @Bind(R.id.tv_recode_tip)
    TextView recode_tip;

    /**
     * 录音条形ProgressBar
     */
    @Bind(R.id.pbar_recode)
    ProgressBar recode_progress;

    private HeaderFooterListAdapter<ListItemNewsInstantMessagingTalkAdapter> adapter;
    private ResourceLoadingIndicator indicator;
    /**
     * Backing list shared with the list adapter. Older pages are inserted at index 0, and sent
     * messages are appended at the end.
     */
    private ArrayList<InstantMessagingModel> items;
    private InstantMessagingDetailTask listTask;
    private SendSingleInstantMessageTask messageTask;

    /**
     * 文件保存路径
     */
    private static final String path = AppConfig.IMAGE_DIR + File.separator;
    /**
     * The camera output and every crop output go to this one Uri, so the REQUEST_CROP branch reads
     * the same file whichever way the photo arrived.
     */
    @SuppressLint("SdCardPath")
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";//temp file
    private Uri imageUri;
    /**
     * Request codes for startActivityForResult. onActivityResult handles TAKE_BIG_PICTURE and
     * CHOOSE_BIG_PICTURE here, and the crop step answers with Crop.REQUEST_CROP.
     */
    public static final int TAKE_BIG_PICTURE = 1;
    public static final int CROP_BIG_PICTURE = 3;
    public static final int TAKE_SMALL_PICTURE = 2;
    public static final int CROP_SMALL_PICTURE = 4;
    public static final int CHOOSE_BIG_PICTURE = 5;
    public static final int CHOOSE_SMALL_PICTURE = 6;
    public static final int TUYA_PICTURE = 7;

    /**
     * Result handed to the caller when the server reports that the conversation no longer exists,
     * set just before finish().
     */
    public static final int RESULT_FRIEND_NOT_EXIST = 1111;

    // 录音步骤
    private static final byte RECORDER_STATE_RECARDING = 0x00;
    /**
     * Values for the touch listener's state. RECORDER_STATE_SHORT is only passed to
     * showRecarderStatus and is never stored in state.
     */
    private static final byte RECORDER_STATE_SHORT = 0x01;
    private static final byte RECORDER_STATE_CANALE = 0x03;
    private static final byte TWEET_PUBING = 0x02;

    /**
     * Recording limit in timer ticks, one tick per second, so a clip is sent on its own after 60
     * s.
     */
    private static final int RECORDER_TIME_MAXTIME = 60;
    private static final int RECORDER_TIME_MINTIME = 1;
    /**
     * Created in initView. It runs mPollTask, mTimerTask and the short-recording reset, all on the
     * main thread.
     */
    private Handler mHandler;

    /**
     * Guards against overlapping recordings. ACTION_DOWN clears it. It comes back after a send, a
     * cancel, or 1 s after the too-short warning, through the runnable in showRecarderStatus.
     */
    boolean canRecord = true;

    /**
     * Length in seconds of the last stopped recording. stopRecorder copies it from mediatime, and
     * it is sent as the voice message's content.
     */
    @State
    int voicetime = 0;
    /**
     * Seconds counted by mTimerTask for the recording in progress; stopRecorder resets it to 0.
     */
    @State
    int mediatime = 0;

    /**
     * 定时刷新音量图标
     */
    private Runnable mPollTask = new Runnable() {
        // Reposts itself every POLL_INTERVAL until stopRecorder removes it from mHandler.
        public void run() {
            updateDisplay(recordUtils.getAmplitude());
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };

    /**
     * 每秒计时，最后10秒提示剩余时间，到达上限时自动发送
     */
    private Runnable mTimerTask = new Runnable() {
        public void run() {
            // After ACTION_UP clears isRecording, a tick that is already queued neither counts nor
            // reposts, so the loop ends by itself.
            if (isRecording) {
                mediatime++;
                // Worked numbers: the 60th tick sends the clip, and no further tick is posted. The
                // 50th tick vibrates once for 300 ms. Ticks 50 to 59 show the seconds left, for
                // example 60 − 55 = 5.
                if (mediatime == RECORDER_TIME_MAXTIME) {
                    finishAndSendVoice();
                } else {
                    if (mediatime >= 50) {
                        if (mediatime == 50) {
                            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(300);
                        }
                        recode_tip.setText(getString(R.string.media_tip_5,
                                RECORDER_TIME_MAXTIME - mediatime));
                    }
                    mHandler.postDelayed(mTimerTask,
                            1000);
                }
            }
        }
    };

    // 录音文件的保存前缀部分
    private String savePath = AppConfig.RECODE_DIR + File.separator;
    private AudioRecordUtils recordUtils;
    private File amrFile;
    private String fileName;

    private boolean isRecording = false;

    private boolean IS_OVERTIME = false;

    private View.OnTouchListener recorderTouchListener = new View.OnTouchListener() {
        long startVoiceT = 0;
        long endVoiceT = 0;
        int startY = 0;

        byte state = RECORDER_STATE_RECARDING;

        @SuppressLint("SimpleDateFormat")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // When IS_OVERTIME is set, every touch stops the recorder and is not handled further.
            // From a non-cancel state the first such event marks the clip as TWEET_PUBING. Later
            // events in TWEET_PUBING or cancel state delete the file, and only the cancel state
            // clears the flag.
            if (IS_OVERTIME) {
                stopRecorder();
                talk_button.setText(R.string.media_tip_1);
                if (state == RECORDER_STATE_CANALE
                        || state == TWEET_PUBING) {
                    deleteVoiceFile();
                    amrFile = null;
                    if (state == RECORDER_STATE_CANALE) {
                        IS_OVERTIME = false;
                    }
                } else {
                    state = TWEET_PUBING;
                }
                return false;
            }

            switch (event.getAction()) {
                // 按下语音录制按钮时
                case MotionEvent.ACTION_DOWN: {
                    // A press while the previous clip is still being handled is ignored. It also
                    // leaves isRecording and the timers untouched.
                    if (canRecord) {
                        canRecord = false;
                        isRecording = true;
                        state = RECORDER_STATE_RECARDING;
                        ViewUtils.setGone(layout_media, false);

                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");

                        String date = format.format(new Date());
                        // The file name joins the user name with a 14-digit timestamp, so two
                        // clips started in the same second get the same name.
                        fileName = UserUtils.getUserName() + "_" + date + ".amr";

                        startRecorder(fileName);
                        ViewUtils.setGone(recode_progress, true);
                        ViewUtils.setGone(recode_layout, false);

                        showRecarderStatus(RECORDER_STATE_RECARDING);
                        talk_button.setText(R.string.media_tip_6);
                        // Reference point for ACTION_MOVE's drag-to-cancel distance.
                        startY = (int) event.getY();
                        startVoiceT = System.currentTimeMillis();
                    }
                }
                break;
                // 松开语音录制按钮时
                case MotionEvent.ACTION_UP: {
                    isRecording = false;
                    talk_button.setText(R.string.media_tip_3);
                    // canRecord is back already when the timer has sent this recording at the
                    // limit: its file and voicetime belong to that send.
                    if (canRecord) {
                        break;
                    }
                    endVoiceT = System.currentTimeMillis();

                    // Worked case: a release after 800 ms counts as too short. The file is
                    // deleted, the short warning is shown, and canRecord returns 1 s later. A
                    // cancelled clip restores canRecord at once.
                    long voiceT = endVoiceT - startVoiceT;
                    try {
                        // stopRecorder also updates voicetime and amrFile, which the branches
                        // below read.
                        stopRecorder();
                    } catch (Exception e) {
                    }

                    if (voiceT < 1000 || state == RECORDER_STATE_CANALE) {
                        deleteVoiceFile();
                        amrFile = null;
                        if (voiceT < 1000) {
                            showRecarderStatus(RECORDER_STATE_SHORT);
                        }
                        if (state == RECORDER_STATE_CANALE) {
                            canRecord = true;
                        }
                    } else {
                        // 语音时间在过渡状态之间或者录音状态下
                        if (amrFile != null && amrFile.exists() && !canRecord) {
                            if (amrFile.length() > 0) {
                                state = TWEET_PUBING;
                                messageTask.setContent(voicetime + "", "3").setFile(amrFile, "3");
                                messageTask.requestIndex();
                            }
                        }
                        canRecord = true;
                    }
                }
                break;
                // 手势移动时
                case MotionEvent.ACTION_MOVE: {
                    int tempY = (int) event.getY();
                    // Worked case: on a 1920 px tall screen, a vertical drag of more than 640 px
                    // from the press point cancels the clip. Moving back within range returns to
                    // recording.
                    if (Math.abs(startY - tempY) > (dm.heightPixels / 3)) {// 当当前触摸点距离按下时的距离超过屏幕的1/3
                        state = RECORDER_STATE_CANALE;
                        showRecarderStatus(RECORDER_STATE_CANALE);
                    } else {
                        state = RECORDER_STATE_RECARDING;
                        // From second 50 onward the status is not redrawn, so mTimerTask's
                        // countdown text stays visible.
                        if (mediatime < RECORDER_TIME_MAXTIME - 10) {
                            showRecarderStatus(RECORDER_STATE_RECARDING);
                        }
                    }
                }
                break;
            }
            // Returning false lets the button's own touch handling run. Because a Button is
            // clickable, that handling consumes ACTION_DOWN, so this listener still receives the
            // MOVE and UP events that follow.
            return false;
        }
    };

    /**
     * 显示录音状态
     */
    private void showRecarderStatus(byte type) {
        // The SHORT case is what re-enables recording after a too-short clip: its delayed runnable
        // restores the views and sets canRecord after 1 s.
        switch (type) {
            case RECORDER_STATE_RECARDING:
                talk_button.setText(R.string.media_tip_6);
                recode_tip.setText(R.string.media_tip_1);
                recode_layout.setVisibility(View.VISIBLE);
                cancel_image.setVisibility(View.GONE);
                short_image.setVisibility(View.GONE);
                break;
            case RECORDER_STATE_SHORT:
                recode_tip.setText(R.string.media_tip_4);
                layout_media.setVisibility(View.VISIBLE);
                short_image.setVisibility(View.VISIBLE);
                recode_layout.setVisibility(View.GONE);
                cancel_image.setVisibility(View.GONE);
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        layout_media.setVisibility(View.GONE);
                        short_image.setVisibility(View.GONE);
                        recode_layout.setVisibility(View.VISIBLE);
                        recode_tip.setText(R.string.media_tip_1);
                        canRecord = true;
                    }
                }, 1000);
                break;
            case RECORDER_STATE_CANALE:
                talk_button.setText(R.string.media_tip_2);
                recode_tip.setText(R.string.media_tip_2);
                recode_layout.setVisibility(View.GONE);
                cancel_image.setVisibility(View.VISIBLE);
                short_image.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 开始录音
     */
    private void startRecorder(String name) {
        // Stops any voice message playing in the list, so playback and recording do not overlap.
        if (adapter != null
                && adapter.getWrappedAdapter() != null
                && adapter.getWrappedAdapter().getMediaUtil() != null) {
            adapter.getWrappedAdapter().getMediaUtil().stopMedia();
        }
        if (!StringUtil.isEmpty(savePath)) {
            recordUtils.start(savePath, name);
            // Starts both loops: the first volume read after 300 ms and the first timer tick after
            // 1 s.
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
            mHandler.postDelayed(mTimerTask,
                    1000);
        }
    }

    /**
     * Called from mTimerTask at the limit while the finger is still down. Setting canRecord here
     * makes the later ACTION_UP return early. On an empty or missing file it only shows a toast
     * and leaves canRecord false.
     */
    private void finishAndSendVoice() {
        isRecording = false;
        talk_button.setText(R.string.media_tip_3);
        try {
            stopRecorder();
        } catch (Exception e) {
        }
        if (amrFile != null && amrFile.length() != 0) {
            messageTask.setContent(voicetime + "", "3").setFile(amrFile, "3");
            messageTask.requestIndex();
            canRecord = true;
        } else {
            Toaster.show(getApplicationContext(), "发送失败，请检查软件权限是否被禁止.");
        }
    }

    /**
     * 停止录音
     */
    private void stopRecorder() {
        // Exceptions are swallowed, so the UI is reset as far as it got even if the recorder
        // fails; amrFile is then cleared, so no earlier recording is sent in its place.
        try {
            layout_media.setVisibility(View.GONE);
            mHandler.removeCallbacks(mPollTask);
            mHandler.removeCallbacks(mTimerTask);
            // Worked case: a release after 7 timer ticks gives voicetime 7, which both the send
            // and onSendMessage read.
            voicetime = mediatime;
            mediatime = 0;
            recordUtils.stop();
            // Uses the same savePath and fileName that startRecorder passed to recordUtils.start.
            amrFile = new File(savePath, fileName);
            // 恢复原始图片
            mvVolume.setImageResource(R.drawable.ico_amp1);
        } catch (Exception e) {
            amrFile = null;
        }
    }

    /**
     * 删除录音文件
     */
    private void deleteVoiceFile() {
        // savePath ends with a separator, so plain concatenation names the same file as amrFile.
        File voiceFile = new File(savePath + fileName);
        boolean deleted = voiceFile.delete();
        Log.i(TAG, deleted + "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. init fills name and discuss_id before the title and initData use
        // them, and initView creates mHandler and recordUtils before anything can touch
        // talk_button.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_news_message_talk);
        ButterKnife.bind(this);
        init(savedInstanceState);
        new HeaderView(this).setTitle(name);
        initView();
        initData();
    }

    private void initView() {
        //取消通知
        NotificationHelper.cancelNotification(this,
                NotificationHelper.getNotificationID(PushIntentUtils.MESSAGE_SINGLE_SEND + discuss_id));
        list_view.setEmptyView(empty);
        imageUri = Uri.parse(IMAGE_FILE_LOCATION);
        input.addTextChangedListener(sendWatch);
        talk_button.setOnTouchListener(recorderTouchListener);
        dm = new DisplayMetrics();
        // Screen metrics are needed for the one-third-height cancel threshold in ACTION_MOVE.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        mHandler = new Handler();
        recordUtils = new AudioRecordUtils();
    }

    private void initData() {
        listTask = new InstantMessagingDetailTask(this, this);
        // With a known conversation the load is keyed by its id. Otherwise it uses "1" and target,
        // and onLoadFinish supplies discuss_id to messageTask afterwards.
        if (discuss_id != null) {
            listTask.setDiscussId(discuss_id);
        } else {
            listTask.setParams("1", target);
        }
        messageTask = new SendSingleInstantMessageTask(this, this).setParams(discuss_id);
        indicator = new ResourceLoadingIndicator(this, R.string.load_more);

        // listTask and indicator are attached to the list through the scroll listener. Pages
        // loaded this way arrive in onLoadFinish and are prepended.
        ListViewScrollHeader listViewScrollHeader = new ListViewScrollHeader(listTask, indicator);
        // With normal transcript mode the list follows new rows to the bottom only when it is
        // already scrolled to the end.
        list_view.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        list_view.setOnScrollListener(listViewScrollHeader);
        listTask.requestMax();
    }

    private void init(Bundle savedInstanceState) {
        // On a fresh start the three keys come from the intent extras. On recreation the saved
        // fields are restored instead, and the extras are not read again.
        if (savedInstanceState == null) {
            target = getIntent().getStringExtra("target");
            discuss_id = getIntent().getStringExtra("discuss_id");
            name = getIntent().getStringExtra("name");
        } else {
            StateInjector.restoreInstanceState(this, savedInstanceState);
        }
    }

    private boolean sendEnabled() {
        return !TextUtils.isEmpty(input.getText());
    }

    private TextWatcher sendWatch = new TextWatcherAdapter() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            super.beforeTextChanged(s, start, count, after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            super.onTextChanged(s, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text shows the send button in place of add_tool. Clearing the text, as
            // onSendMessage and add_video do, switches them back.
            if (sendEnabled()) {
                ViewUtils.setGone(add_tool, true);
                ViewUtils.setGone(send, false);
            } else {
                ViewUtils.setGone(add_tool, false);
                ViewUtils.setGone(send, true);
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves discuss_id, name, target, voicetime and mediatime, so init can restore them on
        // recreation.
        StateInjector.saveInstanceState(this, outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while in the foreground; onPause undoes both registrations.
        AppContext.registerMessageLife(this);
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice playback when the screen leaves the foreground.
        if (adapter != null
                && adapter.getWrappedAdapter() != null
                && adapter.getWrappedAdapter().getMediaUtil() != null) {
            adapter.getWrappedAdapter().getMediaUtil().stopMedia();
        }
        AppContext.unregisterMessageLife();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void show() {
        // During a push reload the base class's show() is skipped.
        if (!isPush) {
            super.show();
        }
    }

    @OnClick(R.id.btn_talk_send)
    public void send() {
        // Sends the text with type "1". The input is cleared later, in onSendMessage, not here.
        messageTask.setContent(input.getText().toString(), "1");
        ViewUtils.hideInputPanel(this);
        messageTask.requestIndex();
    }

    @OnClick(R.id.btn_add_tool)
    public void add_tool() {
        // Toggles the camera and gallery tool panel.
        if (send_tool.getVisibility() == View.GONE) {
            ViewUtils.setGone(send_tool, false);
        } else {
            ViewUtils.setGone(send_tool, true);
        }
    }

    @OnClick(R.id.ibtn_send_crama)
    public void send_crama() {
        // The camera writes the full-size photo to imageUri, and its result comes back as
        // TAKE_BIG_PICTURE.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_BIG_PICTURE);
    }

    @OnClick(R.id.btn_add_video)
    public void add_video() {
        // Switches between the hold-to-talk button and the text field. Going to voice clears the
        // text, which also restores the add_tool button through sendWatch.
        if (talk_button.getVisibility() == View.GONE) {
            add_video.setBackgroundResource(R.drawable.btn_news_send_keyboard_selector);
            input.setText("");
            ViewUtils.setGone(talk_button, false);
            ViewUtils.setGone(input, true);
        } else {
            add_video.setBackgroundResource(R.drawable.btn_news_send_video_selector);
            ViewUtils.setGone(input, false);
            ViewUtils.setGone(talk_button, true);
        }
    }

    @OnClick(R.id.ibtn_send_picture)
    public void send_picture() {
        PickUtils.pickImage(this, CHOOSE_BIG_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login result reloads the conversation, separately from the RESULT_OK switch below.
        if (requestCode == AppContext.LOGIN_REQUEST_CODE && resultCode == AppContext.LOGIN_RESULT_CODE) {
            listTask.requestMax();
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //拍照后裁剪
                case TAKE_BIG_PICTURE:
                    // Crops the photo in place; input and output are the same Uri.
                    new Crop(imageUri).output(imageUri).asScale(false).start(this);
                    break;
                // 裁剪后发送图片
                case Crop.REQUEST_CROP:
                    if (imageUri != null) {
                        // Decodes the cropped file, writes it under the image directory, and sends
                        // it as type "2".
                        Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath());
                        messageTask.setFile(FileUtils.drawable2file(bitmap, path), "2");
                        ViewUtils.hideInputPanel(this);
                        messageTask.requestIndex();
                    }
                    break;
                //图片选择后裁剪
                case CHOOSE_BIG_PICTURE:
                    // These locals shadow the imageUri and path fields. The crop reads the picked
                    // file and writes to this.imageUri, so REQUEST_CROP handles both sources the
                    // same way.
                    Uri imageUri = data.getData();
                    String path = PickUtils.getPath(NewsInstantMessagingTalkActivity.this, imageUri);
                    new Crop(Uri.fromFile(new File(path))).output(this.imageUri).asScale(false).start(this);
                    break;
            }
        }
    }

    @Override
    public void onLoadFinish(SingleMessageModel t) {
        //更新会话里数据已阅读
        MessagesDB.UpdateNewsReadById(this, UserUtils.getHospitalCode(), UserUtils.getLogin_name(), t.discuss_id);
        //更新会话数据
        setResult(RESULT_OK);
        // 更新发送消息所用的会话id
        messageTask.setParams(t.discuss_id);
        discuss_id = t.discuss_id;
        if (isPush && items != null)
            items.clear();
        isPush = false;
        ensureItems();
        if (t.discuss_exists == 0) {
            onFriendIsNotExist();
            return;
        }
        final ArrayList<InstantMessagingModel> datas = t.list;
        if (datas != null && !datas.isEmpty()) {
            Collections.reverse(datas);
            items.addAll(0, datas);
            showMessages(datas.size());
        } else {
            indicator.setVisible(false);
        }
    }

    private void ensureItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
    }

    /**
     * The first call creates the adapter over items and jumps to the last row. Later calls keep
     * the scroll through keepPosition. After a load, position is the number of prepended rows;
     * after a send it is items.size().
     */
    private void showMessages(int position) {
        if (adapter == null) {
            adapter = new HeaderFooterListAdapter<>(list_view, new ListItemNewsInstantMessagingTalkAdapter(this, items));
            list_view.setAdapter(adapter);
            list_view.setSelection(items.size() - 1);
            indicator.setList(adapter, false, false);
        } else {
            keepPosition(position);
        }
    }

    /**
     * Worked case: with 10 rows prepended, setSelectionFromTop(10, top) puts the row that was at
     * the top back at its old pixel offset.
     */
    private void keepPosition(int position) {
        indicator.setVisible(false);
        View firstChild = list_view.getChildAt(0);
        int top = firstChild == null ? 0 : firstChild.getTop();
        adapter.getWrappedAdapter().notifyDataSetChanged();
        list_view.setSelectionFromTop(position, top);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running recorder and removes pending timer and poll runnables, so they cannot
        // run after destruction.
        stopRecorder();
        if (AppConfig.DEBUG) {
            Log.d(TAG, "onDestroy");
        }
    }

    /**
     * Called when a send completes. Type 3 takes its content from the input field and type 5 takes
     * voice_time from voicetime. Both are read before the input is cleared below.
     */
    public void onSendMessage(InstantMessagingModel t) {
        AppContext.NewsNeedUpdate = true;
        if (t.type == 3) {
            t.content = input.getText().toString();
        }
        if (t.type == 5) {
            t.voice_time = "" + voicetime;
        }
        t.photo = AppConfig.getInstance(this).getDecrypt("photo");
        // Clearing the input also switches the send button back to add_tool through sendWatch.
        input.setText(null);
        ensureItems();
        items.add(t);
        showMessages(items.size());
    }

    /**
     * The dialog cannot be cancelled, so the only way out is OK. OK deletes the stored
     * conversation, returns RESULT_FRIEND_NOT_EXIST and closes the screen.
     */
    public void onFriendIsNotExist() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("好友关系已解除，该好友所有消息将无法查看！");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 更新会话数据
                MessagesDB.DeleteNewsById(
                        NewsInstantMessagingTalkActivity.this,
                        UserUtils.getHospitalCode(),
                        UserUtils.getLogin_name(),
                        discuss_id);
                setResult(RESULT_FRIEND_NOT_EXIST);
                finish();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public int getMessageType() {
        // Values for AppContext.ActivityMessageLife: message type 3, keyed by discuss_id (a push's target_id).
        return PushIntentUtils.SINGLE_MESSAGING;
    }

    @Override
    public String getMessageId() {
        return discuss_id;
    }

    @Override
    public void load() {
        isPush = true;
        listTask.requestMax();
    }

    private void updateDisplay(double signalEMA) {
        // The integer part of the amplitude picks one of seven icons, two values per step; for
        // example 5.7 becomes 5, which gives ico_amp3. 12 and above, and negative values, fall to
        // ico_amp7.
        switch ((int) signalEMA) {
            case 0:
            case 1:
                mvVolume.setImageResource(R.drawable.ico_amp1);
                break;
            case 2:
            case 3:
                mvVolume.setImageResource(R.drawable.ico_amp2);

                break;
            case 4:
            case 5:
                mvVolume.setImageResource(R.drawable.ico_amp3);
                break;
            case 6:
            case 7:
                mvVolume.setImageResource(R.drawable.ico_amp4);
                break;
            case 8:
            case 9:
                mvVolume.setImageResource(R.drawable.ico_amp5);
                break;
            case 10:
            case 11:
                mvVolume.setImageResource(R.drawable.ico_amp6);
                break;
            default:
                mvVolume.setImageResource(R.drawable.ico_amp7);
                break;
        }
    }

}
