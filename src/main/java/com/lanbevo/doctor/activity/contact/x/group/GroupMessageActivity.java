/*
 * Runs a group discussion chat screen: it restores state, binds views, loads message history
 * through GroupMessageDetailTask and sends text, photos and voice clips through a single
 * GroupMessageSendTask. Loaded pages are prepended to the items list and sent messages are
 * appended, both shown through an adapter created on the first result. A touch listener on the
 * talk button drives voice recording, with one handler polling amplitude every 300 ms and another
 * counting seconds up to 60. The activity registers with AppContext and the event bus in onResume
 * and unregisters in onPause, and a load() from AppContext clears the list before the reloaded
 * page is added.
 */
package com.lanbevo.doctor.activity.contact.x.group;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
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
import com.lanbevo.doctor.activity.contact.x.group.model.GroupMessagesModel;
import com.lanbevo.doctor.activity.contact.x.group.model.InstantMessagingModel;
import com.lanbevo.doctor.activity.contact.x.group.task.GroupMessageDetailTask;
import com.lanbevo.doctor.activity.contact.x.group.task.GroupMessageSendTask;
import com.lanbevo.doctor.activity.contact.x.group.task.GroupQuitTask;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.db.MessagesDB;
import com.lanbevo.doctor.push.NotificationHelper;
import com.lanbevo.doctor.push.PushIntentUtils;
import com.lanbevo.doctor.ui.HeaderFooterListAdapter;
import com.lanbevo.doctor.ui.ListViewScrollHeader;
import com.lanbevo.doctor.ui.ResourceLoadingIndicator;
import com.lanbevo.doctor.ui.TextWatcherAdapter;
import com.lanbevo.doctor.utils.AdapterUtils;
import com.lanbevo.doctor.utils.AudioRecordUtils;
import com.lanbevo.doctor.utils.StringUtil;
import com.lanbevo.doctor.utils.Toaster;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.PickUtils;
import com.pelvofen.utils.ViewUtils;

import icepick.State;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * HandlerLeak is suppressed for the Runnables posted to mHandler, which as inner classes hold the
 * activity until they run or are removed.
 */
@SuppressLint("HandlerLeak")
public class GroupMessageActivity extends BaseLoadingActivity<GroupMessagesModel>
        implements AppContext.ActivityMessageLife {

    /**
     * discuss_id, isCreater and name arrive as intent extras and are saved with Icepick; isCreater
     * and name are overwritten by each loaded model.
     */
    @Nullable
    @State
    String discuss_id;
    @Nullable
    @State
    String isCreater;
    @Nullable
    @State
    String name;

    /**
     * Request codes passed to startActivityForResult and compared against requestCode in
     * onActivityResult.
     */
    public static final int TAKE_BIG_PICTURE = 0x01;
    public static final int TAKE_SMALL_PICTURE = 0x02;
    public static final int CROP_BIG_PICTURE = 0x03;
    public static final int CROP_SMALL_PICTURE = 0x04;
    public static final int CHOOSE_BIG_PICTURE = 0x05;
    public static final int CHOOSE_SMALL_PICTURE = 0x06;
    public static final int TUYA_PICTURE = 0x07;

    /**
     * Request code for GroupAddMemberActivity; a RESULT_COUNT_CHANGED from it is passed on as this
     * activity's result.
     */
    private final int ACTION_ADD_MEMBER = 1000;

    private static final String TAG = "GroupMessageActivity";

    /**
     * The same file is the camera output and the crop's input and output, so each new photo
     * overwrites the previous one.
     */
    @SuppressLint("SdCardPath")
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";// temp file
    private Uri imageUri;// The Uri to store the big bitmap

    @Bind(R.id.lv)
    ListView list_view;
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
    @Bind(R.id.tv_recode_tip)
    TextView recode_tip;
    @Bind(R.id.pbar_recode)
    ProgressBar recode_progress;
    @Bind(R.id.llyt_group_message_options)
    View options_layout;

    /**
     * Kept so onLoadFinish can retitle the header once the loaded model supplies the discussion
     * name.
     */
    private HeaderView header;
    private ResourceLoadingIndicator indicator;
    /**
     * Created lazily by msg() and wrapping the items list itself, so later changes to items appear
     * after notifyDataSetChanged.
     */
    private HeaderFooterListAdapter<ListItemNewsInstantMessagingTalkAdapter> adapter;
    /**
     * Null until data() runs; loaded pages are inserted at index 0 and sent messages are added at
     * the end.
     */
    private ArrayList<InstantMessagingModel> items;
    private GroupMessageDetailTask listTask;
    /**
     * Shared by text, photo and voice sends, each of which sets its content or file before calling
     * requestIndex.
     */
    private GroupMessageSendTask messageTask;
    /**
     * True from load() until the next onLoadFinish; while it is true, show() skips the loading
     * indicator and onLoadFinish clears items first.
     */
    private boolean isPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: state is restored before the header reads name, and ButterKnife.bind runs
        // before initView touches the bound views.
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        setContentView(R.layout.layout_contact_group_message);
        ButterKnife.bind(this);
        header = new HeaderView(this)
                .goneRight(false)
                .setTitle(name)
                .setRightBackgroud(R.drawable.btn_header_more_selector);
        initView();
        initData();
    }

    private void initData() {
        // Both tasks capture discuss_id once here, so a restored discuss_id must already be in
        // place.
        listTask = new GroupMessageDetailTask(this, this).setParams(discuss_id);
        messageTask = new GroupMessageSendTask(this, this).setParams(discuss_id);
        indicator = new ResourceLoadingIndicator(this, R.string.load_more);
        ListViewScrollHeader listViewScrollHeader = new ListViewScrollHeader(listTask, indicator);
        // With TRANSCRIPT_MODE_NORMAL the list follows new rows only when its last item is already
        // visible.
        list_view.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        list_view.setOnScrollListener(listViewScrollHeader);
        listTask.requestIndex();
    }

    private void initView() {
        // Clears the notification whose ID is built from the discussion-message prefix plus
        // discuss_id, since those messages are now on screen.
        NotificationHelper.cancelNotification(this, NotificationHelper.getNotificationID(PushIntentUtils.DISCUSS_GROUP_MESSAGE + discuss_id));
        // Only the exact string "0" hides the add-member button; null or any other value leaves it
        // visible.
        if ("0".equals(isCreater)) {
            findViewById(R.id.btn_group_users_add).setVisibility(View.GONE);
        }
        imageUri = Uri.parse(IMAGE_FILE_LOCATION);
        input.addTextChangedListener(sendWatch);
        talk_button.setOnTouchListener(recorderTouchListener);
        // The screen metrics give the cancel threshold used in the touch listener; mHandler and
        // recordUtils must exist before the talk button can be pressed.
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mHandler = new Handler();
        recordUtils = new AudioRecordUtils();
    }

    /**
     * Set to false on ACTION_DOWN and set back to true after a send, a cancel, or the end of the
     * one-second too-short notice, so a new press cannot start a second recording.
     */
    private boolean canRecord = true;
    private static final int POLL_INTERVAL = 300;
    private DisplayMetrics dm;
    private AudioRecordUtils recordUtils;
    private static final int RECORDER_TIME_MAXTIME = 60;
    private static final int RECORDER_TIME_MINTIME = 1;
    private File amrFile;
    private Handler mHandler;
    private String fileName;
    /**
     * Length in seconds of the last stopped recording, copied from mediatime in stopRecorder and
     * sent as the voice message content.
     */
    @State
    int voicetime = 0;
    /**
     * Seconds counted by mTimerTask during the current recording; it is reset to 0 on every stop.
     */
    @State
    int mediatime = 0;

    /**
     * Reschedules itself every 300 ms until stopRecorder removes it, refreshing the volume icon on
     * each run.
     */
    private Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            double amp = recordUtils.getAmplitude();
            updateDisplay(amp);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };

    /**
     * Ticks once a second while isRecording is true. For example, at 50 the phone vibrates for 300
     * ms and a toast shows 10 seconds left, and at 55 it shows 5. At 60, finishAndSendVoice stops
     * and sends and resets mediatime to 0, so no toast follows, and the next tick sees isRecording
     * false and stops rescheduling.
     */
    private Runnable mTimerTask = new Runnable() {
        @Override
        public void run() {
            if (isRecording) {
                mediatime++;
                if (mediatime == RECORDER_TIME_MAXTIME) {
                    finishAndSendVoice();
                }
                if (mediatime >= 50) {
                    if (mediatime == 50) {
                        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                        vibrator.vibrate(300);
                    }
                    Toaster.show(GroupMessageActivity.this, getString(R.string.media_tip_5, (RECORDER_TIME_MAXTIME - mediatime)));
                }
                mHandler.postDelayed(mTimerTask, 1000);
            }
        }
    };

    /**
     * Maps the integer part of the amplitude, in pairs, onto seven icons: 0–1 gives ico_amp1, 2–3
     * gives ico_amp2, and so on up to 10–11 for ico_amp6. Values of 12 and above, or -1 and below,
     * fall through to ico_amp7. For example, 7.9 truncates to 7 and shows ico_amp4.
     */
    private void updateDisplay(double signalEMA) {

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

    /**
     * Voice files are written under this directory and found again by fileName when they are sent
     * or deleted.
     */
    private String savePath = AppConfig.EXTERNAL_DIR + File.separator;
    private boolean isRecording = false;
    /**
     * Values for the touch listener's state field; TWEET_PUBING marks a recording that has been
     * handed to the send task.
     */
    private static final byte TWEET_PUBING = 2;
    private static final byte RECORDER_STATE_RECARDING = 0;
    private static final byte RECORDER_STATE_SHORT = 1;
    private static final byte RECORDER_STATE_CANALE = 3;
    private boolean IS_OVERTIME = false;

    /**
     * Returning false leaves the event unconsumed, so the button's own touch handling still runs.
     */
    private View.OnTouchListener recorderTouchListener = new View.OnTouchListener() {

        // Per-gesture values: the press time and Y position for the length and cancel checks, plus
        // the current state.
        long startVoiceT = 0, endVoiceT = 0;
        int startY = 0;
        byte state = RECORDER_STATE_RECARDING;

        @SuppressLint("SimpleDateFormat")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While IS_OVERTIME is set, every event stops the recorder; a cancelled or sent state
            // deletes the file, and only the cancelled state clears the flag.
            if (IS_OVERTIME) {
                stopRecorder();
                talk_button.setText(R.string.media_tip_1);
                if (state == RECORDER_STATE_CANALE || state == TWEET_PUBING) {
                    deleteVoiceFile();
                    amrFile = null;
                    if (state == RECORDER_STATE_CANALE) {
                        IS_OVERTIME = false;
                    }
                } else if (state != TWEET_PUBING) {
                    state = TWEET_PUBING;
                }
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press while canRecord is false is ignored entirely.
                        if (canRecord) {
                            canRecord = false;
                            isRecording = true;
                            state = RECORDER_STATE_RECARDING;
                            ViewUtils.setGone(layout_media, false);
                            // The file name is the user name, an underscore, the time as
                            // yyyyMMddHHmmss, and .amr; stopRecorder and deleteVoiceFile rebuild
                            // the path from this name.
                            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                            fileName = UserUtils.getUserName() + "_" + timeStamp + ".amr";
                            startRecorder(fileName);
                            ViewUtils.setGone(recode_progress, true);
                            ViewUtils.setGone(recode_layout, false);
                            showRecarderStatus(RECORDER_STATE_RECARDING);
                            IS_OVERTIME = false;
                            talk_button.setText(R.string.media_tip_6);
                            startY = (int) event.getY();
                            startVoiceT = System.currentTimeMillis();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int tempY = (int) event.getY();
                        // Moving more than a third of the screen height away from the press point
                        // switches to cancel, and moving back inside that distance resumes. On a
                        // screen 1920 pixels high the threshold is 640 pixels.
                        if (Math.abs((startY - tempY)) > (dm.heightPixels / 3)) {
                            state = RECORDER_STATE_CANALE;
                            showRecarderStatus(RECORDER_STATE_CANALE);
                        } else {
                            state = RECORDER_STATE_RECARDING;
                            showRecarderStatus(RECORDER_STATE_RECARDING);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        isRecording = false;
                        talk_button.setText(R.string.media_tip_3);
                        // canRecord is back already when the timer has sent this recording at the
                        // limit: its file and voicetime belong to that send.
                        if (canRecord) {
                            break;
                        }
                        // The hold is timed by wall clock, but the length that gets sent is
                        // voicetime in whole timer seconds. For example, a 2.5 s hold passes the
                        // 1000 ms check and sends voicetime 2.
                        endVoiceT = System.currentTimeMillis();
                        long voiceT = endVoiceT - startVoiceT;
                        stopRecorder();
                        // A press under one second, or a cancelled gesture, deletes the file.
                        // After a short press canRecord stays false until the one-second notice in
                        // showRecarderStatus ends, while a cancel re-enables recording at once.
                        if (voiceT < 1000 || state == RECORDER_STATE_CANALE) {
                            deleteVoiceFile();
                            amrFile = null;
                            if (voiceT < 1000) {
                                showRecarderStatus(RECORDER_STATE_SHORT);
                            }
                            if (state == RECORDER_STATE_CANALE) {
                                canRecord = true;
                            }
                            break;
                        }
                        // Sends only a non-empty file, using the same "3" tag for content and file
                        // that finishAndSendVoice uses.
                        if (amrFile != null && amrFile.exists() && !canRecord && amrFile.length() > 0) {
                            state = TWEET_PUBING;
                            messageTask.setContent(voicetime + "", "3").setFile(amrFile, "3");
                            messageTask.requestIndex();
                        }
                        // Reached whether or not the file was sent, so a failed recording still
                        // frees the button.
                        canRecord = true;
                        break;
                }
            }
            return false;
        }
    };

    @OnClick(R.id.ibtn_right_small)
    public void options() {
        if (options_layout.getVisibility() == View.VISIBLE) {
            ViewUtils.setGone(options_layout, true);
        } else {
            ViewUtils.setGone(options_layout, false);
        }
    }

    @OnClick(R.id.view_message_options)
    public void close() {
        ViewUtils.setGone(options_layout, true);
    }

    @OnClick(R.id.btn_group_users)
    public void showMembers() {
        ViewUtils.setGone(options_layout, true);
        Intent intent = new Intent(this, GroupMemberListActivity.class);
        intent.putExtra("id", discuss_id);
        intent.putExtra("group_name", name);
        startActivity(intent);
    }

    @OnClick(R.id.btn_group_users_add)
    public void add() {
        ViewUtils.setGone(options_layout, true);
        Intent intent = new Intent(this, GroupAddMemberActivity.class);
        intent.putExtra("id", discuss_id);
        // Started for a result so that a membership change can be passed back through
        // onActivityResult.
        startActivityForResult(intent, ACTION_ADD_MEMBER);
    }

    @OnClick(R.id.btn_group_users_out)
    public void quitDiscuss() {
        ViewUtils.setGone(options_layout, true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button sends the quit request; the neutral button just
                        // dismisses the dialog.
                        new GroupQuitTask(GroupMessageActivity.this, GroupMessageActivity.this).setParams(discuss_id).requestIndex();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.dialog_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // The message shown differs for a non-creator ("0") and for every other value.
        if ("0".equals(isCreater)) {
            builder.setMessage(R.string.tip_quit_discuss);
        } else {
            builder.setMessage(R.string.tip_quit_discuss2);
        }
        builder.create().show();
    }

    /**
     * Deletes this discussion's stored messages for the current hospital code and login name, then
     * sets RESULT_COUNT_CHANGED before finishing.
     */
    public void onQuitDiscussSuccess() {
        MessagesDB.DeleteNewsById(this,
                UserUtils.getHospitalCode(),
                UserUtils.getLogin_name(),
                discuss_id);
        setResult(GroupListActivity.RESULT_COUNT_CHANGED);
        finish();
    }

    /**
     * The dialog cannot be cancelled, so its only exit is the button, which performs the same
     * cleanup as onQuitDiscussSuccess.
     */
    public void alertAndQuitDiscuss() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("该讨论组已被删除，该讨论组所有消息将无法查看！");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MessagesDB.DeleteNewsById(GroupMessageActivity.this,
                        UserUtils.getHospitalCode(),
                        UserUtils.getLogin_name(),
                        discuss_id);
                setResult(GroupListActivity.RESULT_COUNT_CHANGED);
                finish();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    public void onSendMessageSuccess(InstantMessagingModel message) {
        AppContext.NewsNeedUpdate = true;
        // The sender photo is read from the decrypted "photo" config value, not taken from the
        // returned message.
        message.photo = AppConfig.getInstance(this).getDecrypt("photo");
        // Text content is read from the input before input.setText(null) below clears it; a type 5
        // message instead takes the last recorded voicetime.
        if (message.type == 3) {
            message.content = input.getText().toString();
        }
        if (message.type == 5) {
            message.voice_time = voicetime + "";
        }
        input.setText(null);
        // data() covers the case where nothing has loaded yet. msg then receives the new size, so
        // with an existing adapter keepPosition selects at that position.
        data();
        items.add(message);
        msg(items.size());
    }

    /**
     * Shows the send button while the input has text and the add-tool button while it is empty;
     * add_video clearing the input also triggers this.
     */
    private TextWatcher sendWatch = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            if (sendEnabled()) {
                ViewUtils.setGone(add_tool, true);
                ViewUtils.setGone(send, false);
            } else {
                ViewUtils.setGone(add_tool, false);
                ViewUtils.setGone(send, true);
            }
        }
    };

    /**
     * Updates the recording overlay for one of three states; any other value changes nothing.
     */
    private void showRecarderStatus(byte recoderState) {
        switch (recoderState) {
            case RECORDER_STATE_RECARDING:
                talk_button.setText(R.string.media_tip_6);
                recode_tip.setText(R.string.media_tip_1);
                cancel_image.setVisibility(View.GONE);
                short_image.setVisibility(View.GONE);
                recode_layout.setVisibility(View.VISIBLE);
                break;
            case RECORDER_STATE_CANALE:
                talk_button.setText(R.string.media_tip_2);
                recode_tip.setText(R.string.media_tip_2);
                recode_layout.setVisibility(View.GONE);
                short_image.setVisibility(View.GONE);
                cancel_image.setVisibility(View.VISIBLE);
                break;
            // The too-short notice stays for one second, then restores the recording view and sets
            // canRecord back to true.
            case RECORDER_STATE_SHORT:
                recode_tip.setText(R.string.media_tip_4);
                layout_media.setVisibility(View.VISIBLE);
                short_image.setVisibility(View.VISIBLE);
                recode_layout.setVisibility(View.GONE);
                cancel_image.setVisibility(View.GONE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layout_media.setVisibility(View.GONE);
                        short_image.setVisibility(View.GONE);
                        recode_layout.setVisibility(View.VISIBLE);
                        recode_tip.setText(R.string.media_tip_1);
                        canRecord = true;
                    }
                }, 1000);
                break;
        }
    }

    /**
     * Stops any clip playing in the list first, so recording and playback do not overlap. Then it
     * starts the recorder with the amplitude poll at 300 ms and the second counter at 1 s.
     */
    private void startRecorder(String name) {
        if (adapter != null && adapter.getWrappedAdapter() != null
                && adapter.getWrappedAdapter().getMediaUtil() != null) {
            adapter.getWrappedAdapter().getMediaUtil().stopMedia();
        }
        if (!StringUtil.isEmpty(savePath)) {
            recordUtils.start(savePath, name);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
            mHandler.postDelayed(mTimerTask, 1000);
        }
    }

    /**
     * voicetime must be copied before mediatime is reset. Exceptions are swallowed so the overlay
     * is still hidden; they leave amrFile null. Callers check amrFile's length before sending.
     */
    private void stopRecorder() {
        try {
            layout_media.setVisibility(View.GONE);
            mHandler.removeCallbacks(mPollTask);
            mHandler.removeCallbacks(mTimerTask);
            voicetime = mediatime;
            mediatime = 0;
            recordUtils.stop();
            // The path is rebuilt from fileName, so fileName must still name the recording being
            // stopped.
            amrFile = new File(savePath, fileName);
            mvVolume.setImageResource(R.drawable.ico_amp1);
        } catch (Exception e) {
            amrFile = null;
        }
    }

    /**
     * Called by mTimerTask at the 60-second limit while the button is still held; it stops and
     * sends without waiting for ACTION_UP, and the canRecord it sets at the end is what that later
     * ACTION_UP checks.
     */
    private void finishAndSendVoice() {
        isRecording = false;
        talk_button.setText(R.string.media_tip_3);
        try {
            stopRecorder();
        } catch (Exception e) {
        }
        // A null or empty file shows a permission toast and returns before canRecord is set.
        if (amrFile == null || amrFile.length() == 0) {
            Toaster.show(getApplicationContext(), "发送失败，请检查软件权限是否被禁止.");
            return;
        }
        messageTask.setContent(voicetime + "", "3").setFile(amrFile, "3");
        messageTask.requestIndex();
        canRecord = true;
    }

    private void deleteVoiceFile() {
        // savePath already ends with a separator, so this is the same path stopRecorder builds
        // with new File(savePath, fileName).
        File newPath = new File(savePath + fileName);
        boolean res = newPath.delete();
        Log.i(TAG, res + "");
    }

    private void init(Bundle savedInstanceState) {
        StateInjector.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    private boolean sendEnabled() {
        return !TextUtils.isEmpty(input.getText());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is registered with AppContext and the bus only between onResume and
        // onPause.
        AppContext.registerMessageLife(this);
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback of a list clip is stopped when the screen leaves the foreground.
        if (adapter != null && adapter.getWrappedAdapter() != null
                && adapter.getWrappedAdapter().getMediaUtil() != null) {
            adapter.getWrappedAdapter().getMediaUtil().stopMedia();
        }
        AppContext.unregisterMessageLife();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void show() {
        if (!isPush) {
            super.show();
        }
    }

    @OnClick(R.id.btn_talk_send)
    public void send() {
        // The input text is sent with "1"; it is cleared in onSendMessageSuccess, not here.
        messageTask.setContent(input.getText().toString(), "1");
        ViewUtils.hideInputPanel(this);
        messageTask.requestIndex();
    }

    @OnClick(R.id.btn_add_tool)
    public void add_tool() {
        if (send_tool.getVisibility() == View.GONE) {
            ViewUtils.setGone(send_tool, false);
        } else {
            ViewUtils.setGone(send_tool, true);
        }
    }

    @OnClick(R.id.btn_add_video)
    public void add_video() {
        // Switching to voice clears the typed text and swaps the button icon, and switching back
        // shows the input again.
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

    @OnClick(R.id.ibtn_send_crama)
    public void send_crama() {
        // The camera writes the full-size photo to imageUri rather than into the result Intent, so
        // onActivityResult crops from that file.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, TAKE_BIG_PICTURE);
    }

    @OnClick(R.id.ibtn_send_picture)
    public void send_picture() {
        PickUtils.pickImage(this, CHOOSE_BIG_PICTURE);
    }

    /**
     * The checks are independent, so the RESULT_OK switch also runs for codes handled above. Both
     * image sources are cropped with output imageUri. The crop result reads that file back,
     * re-encodes it and sends it with "2".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == AppContext.LOGIN_REQUEST_CODE && resultCode == AppContext.LOGIN_RESULT_CODE) {
            listTask.requestIndex();
        }

        if (requestCode == ACTION_ADD_MEMBER && resultCode == GroupListActivity.RESULT_COUNT_CHANGED) {
            setResult(GroupListActivity.RESULT_COUNT_CHANGED);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_BIG_PICTURE: {
                    // The picked content Uri is resolved to a file path before cropping; this
                    // local imageUri shadows the field, so this.imageUri is the crop output.
                    Uri imageUri = data.getData();
                    String path = PickUtils.getPath(this, imageUri);
                    new Crop(Uri.fromFile(new File(path))).output(this.imageUri).asScale(false).start(this);
                    break;
                }
                case TAKE_BIG_PICTURE:
                    // The camera photo is cropped in place, because the input and output are the
                    // same file.
                    new Crop(imageUri)
                            .output(this.imageUri)
                            .asScale(false)
                            .start(this);
                    break;
                // Crop.REQUEST_CROP sits in the same switch as the codes above, so its value must
                // differ from theirs.
                case Crop.REQUEST_CROP:
                    if (imageUri != null) {
                        // The cropped file is decoded and re-encoded by drawable2file into a new
                        // timestamped JPEG, and that new file is what gets sent.
                        Bitmap bm = BitmapFactory.decodeFile(imageUri.getPath());
                        messageTask.setFile(
                                drawable2file(bm), "2"
                        );
                        ViewUtils.hideInputPanel(this);
                        messageTask.requestIndex();
                    }
                    break;
            }
        }
    }

    private void data() {
        if (items == null) {
            items = new ArrayList<>();
        }
    }

    /**
     * On the first call this creates the adapter over items and jumps to the last row; later calls
     * keep the visible rows steady through keepPosition.
     */
    private void msg(int position) {
        if (adapter == null) {
            adapter = new HeaderFooterListAdapter<ListItemNewsInstantMessagingTalkAdapter>(list_view,
                    new ListItemNewsInstantMessagingTalkAdapter(this, items));
            list_view.setAdapter(adapter);
            list_view.setSelection(items.size() - 1);
            indicator.setList(adapter, false, false);
        } else {
            keepPosition(position);
        }
    }

    /**
     * Saves the first visible child's top offset, refreshes the data, then selects position at
     * that offset. For example, if the list was at its top when 20 older messages were prepended,
     * the old first row is now index 20 and stays where it was.
     */
    private void keepPosition(int position) {
        indicator.setVisible(false);
        View v = list_view.getChildAt(0);
        int top = (v == null) ? 0 : v.getTop();
        adapter.getWrappedAdapter().notifyDataSetChanged();
        list_view.setSelectionFromTop(position, top);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AppConfig.DEBUG) {
            Log.d(TAG, "onDestroy");
        }
    }

    private static final String path = AppConfig.UPDATE_DIR + File.separator;

    /**
     * Writes the bitmap as a quality-90 JPEG named by the current milliseconds, in UPDATE_DIR when
     * external storage is mounted. A stream error returns null, and the stream is closed in
     * finally either way.
     */
    private File drawable2file(Bitmap bitmap) {
        String stringDate = String.valueOf(System.currentTimeMillis());
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String folderPath = "";
        if (sdCardExist) {
            folderPath = path;
        }
        String fileName = stringDate + ".jpg";
        FileOutputStream fos = null;
        File file = null;
        File fileDir = new File(folderPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();// mkdirs more than mkdir.
        }
        file = new File(folderPath + fileName);
        try {
            fos = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file = null;
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        } finally {
            AdapterUtils.closeStream(fos);
        }
        return file;
    }

    @Override
    public void onLoadFinish(GroupMessagesModel model) {
        MessagesDB.UpdateNewsReadById(this,
                UserUtils.getHospitalCode(),
                UserUtils.getLogin_name(),
                discuss_id);
        setResult(RESULT_OK);
        // A reload triggered by load() clears the old rows, so the fresh page replaces them
        // instead of repeating them.
        if (isPush && items != null) {
            items.clear();
        }
        isPush = false;
        data();
        if (model != null) {
            // The creator flag and name are refreshed from the loaded model, so the title and the
            // add-member button follow the latest values.
            isCreater = model.is_creator;
            name = model.discuss_name;
            header.setTitle(name);
            if ("0".equals(isCreater)) {
                findViewById(R.id.btn_group_users_add).setVisibility(View.GONE);
            }
            if (!model.list.isEmpty()) {
                // Older pages go in front; msg receives the page size so that keepPosition keeps
                // the earlier first row in view.
                items.addAll(0, model.list);
                msg(model.list.size());
            }
        }
    }

    @Override
    public int getMessageType() {
        return 5;
    }

    @Override
    public String getMessageId() {
        return discuss_id;
    }

    @Override
    public void load() {
        isPush = true;
        listTask.requestIndex();
    }
}
