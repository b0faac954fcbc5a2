/*
 * Serves the native side of a bridge for a page in a WebView. Each Plugin method is called by
 * WebViewUtils.callPlugin with the name of a JavaScript function (the callback) and, for some, a
 * JSON parameter object. It shows a dialog, picker or title bar change, or starts another
 * activity, and finally answers through request, which posts a loadUrl of
 * "javascript:callback(json)" onto mHandler. Results of started activities come back through
 * intentInterface, which the hosting BaseWapActivity calls with the request code, the result and
 * the callback it was given. Camera and gallery share imageUri as the crop target, and the cropped
 * image is uploaded before UpdateFinish replies; pay replies wait in WXCallback until WXPaySuccess
 * is called.
 */
package com.lanbevo.doctor.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TimePicker;

import com.android.camera.Crop;
import com.pelvofen.utils.PickUtils;
import com.lanbevo.doctor.AppConfig;
import com.lanbevo.doctor.AppContext;
import com.lanbevo.doctor.activity.home.BarcodeScannigActivity;
import com.lanbevo.doctor.activity.user.LoginActivity;
import com.lanbevo.doctor.base.BaseWapActivity;
import com.lanbevo.doctor.base.OutLinkWebViewActivity;
import com.lanbevo.doctor.dialog.DialogHelper;
import com.lanbevo.doctor.model.ListItemTitleBarFunction;
import com.lanbevo.doctor.model.PluginTitleBarModel;
import com.lanbevo.doctor.model.WXPayModel;
import com.lanbevo.doctor.push.UploadFileForH5Task;
import com.lanbevo.doctor.ui.ListItemFunctionsAdapter;
import com.lanbevo.doctor.widget.DatePickerDialog;
import com.lanbevo.doctor.widget.TimePickerDialog;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Js调用方法解析
 */
public class WebJSUtils implements QcloudImageUtils.QcloudImageListener {

    /**
     * WebView whose loadUrl carries every reply back to the page; it is only touched inside
     * runnables posted to mHandler.
     */
    private WebView mWebView;
    /**
     * Hosting screen; most plugin methods cast it to BaseWapActivity, and PluginTitleBarArgu also
     * casts it to Activity and OutLinkWebViewActivity, so those calls need such an activity or the
     * cast throws.
     */
    private Context context;
    /**
     * Request codes passed to BaseWapActivity.startActivityForResult and matched again in the
     * switch of intentInterface, which tells the flows apart only by these values.
     */
    public static final int REQUEST_FOR_SCAN = 1000;
    public static final int REQUEST_FOR_USERID = 1001;
    public static final int TAKE_BIG_PICTURE = 1002;
    public static final int CHOOSE_BIG_PICTURE = 1003;
    /**
     * Extras key under which the scanner's result is read back for REQUEST_FOR_SCAN.
     */
    public static final String BARCODE = "barcode";
    /**
     * Fixed file that the camera writes into and that Crop both reads and overwrites; imageUri is
     * parsed from it once in the constructor.
     */
    @SuppressLint("SdCardPath")
    private final static String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";
    /**
     * The same file for every photo request, as camera output and as crop output for both the
     * camera and the gallery flow.
     */
    private Uri imageUri;
    /**
     * Created in the constructor and reused; show and dismiss may arrive in any order because
     * dismiss checks isShowing first.
     */
    private Dialog loadingDialog;
    QcloudImageUtils.QcloudImageListener aImageListener;
    /**
     * Callback of the most recent pay request; a later request replaces it before any WXPaySuccess
     * reply.
     */
    private String WXCallback;
    private String photoCallback;
    public Bitmap upload_bitmap;

    /**
     * Created while the object is constructed, so it posts to the looper of that thread; every
     * loadUrl goes through it, so replies reached from dialog, picker or upload callbacks all run
     * there.
     */
    private Handler mHandler = new Handler();

    /**
     * Accepts a JavaScript identifier or a dot-separated chain of identifiers, e.g. onScan or
     * app.user.done, and rejects anything with spaces, brackets or quotes, such as alert(1), so a
     * callback name can only name a function before it is pasted into script.
     */
    private static final Pattern CALLBACK_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    /**
     * Null fails; surrounding whitespace is trimmed before the match, while request still pastes
     * the name as given.
     */
    private static boolean isCallbackName(String name) {
        return name != null && CALLBACK_NAME.matcher(name.trim()).matches();
    }

    /**
     * Both arguments must belong to the same screen: replies go to mWebView, while dialogs and
     * activities are built on context.
     */
    public WebJSUtils(Context context, WebView mWebView) {
        this.context = context;
        this.mWebView = mWebView;
        imageUri = Uri.parse(IMAGE_FILE_LOCATION);
        aImageListener = this;

        // Always null at this point, so every instance builds its own loading dialog.
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.loadingDialog(context);
        }

        // Without this registration, results of activities started through BaseWapActivity never
        // reach intentInterface; the field is already set here because field initializers run
        // before the constructor body.
        if (context instanceof BaseWapActivity) {
            ((BaseWapActivity) context).setIntentInterface(intentInterface);
        }
    }

    /**
     * Receives each activity result of the hosting BaseWapActivity together with the callback
     * passed when that activity was started, and turns it into a reply or into the next step of
     * the photo flow.
     */
    BaseWapActivity.IntentInterface intentInterface = new BaseWapActivity.IntentInterface() {
        @Override
        public void activityResult(int requestCode, int resultCode, Intent data, String callback) {
            try {
                JSONObject obj = new JSONObject();
                // Only RESULT_OK and the login result code are handled; a cancelled activity
                // produces no reply, so the page's callback is never called.
                if (resultCode == Activity.RESULT_OK || resultCode == AppContext.LOGIN_RESULT_CODE) {
                    switch (requestCode) {
                        // Last step of both photo flows: the cropped image at imageUri is decoded
                        // and handed to UploadFileForH5Task with this object, whose UpdateFinish
                        // sends the imageUrl reply to the callback it receives.
                        case Crop.REQUEST_CROP:
                            // 上传裁剪后的图片
                            if (imageUri != null) {
                                Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath());
                                BaseWapActivity activity = (BaseWapActivity) context;
                                UploadFileForH5Task task = new UploadFileForH5Task(activity, WebJSUtils.this);
                                task.setCallback(callback)
                                   .setFile(FileUtils.drawable2file(bitmap, AppConfig.IMAGE_DIR))
                                   .upload();
                            }
                            break;
                        case REQUEST_FOR_SCAN:
                            // 获取二维码扫描结果
                            String barcode = data.getExtras().getString(BARCODE);
                            // R goes in as the number 200 here, while most other replies use the
                            // string "200"; the page sees {"R":200,"code":...}.
                            obj.put("R", 200);
                            obj.put("code", barcode);
                            WebJSUtils.this.request(callback, obj);
                            break;

                        // Reached after LoginActivity returns for PluginGetUserOpenIDArrayArgu;
                        // replies with the open id that is now available.
                        case REQUEST_FOR_USERID:
                            try {
                                obj.put("R", "200");
                                obj.put("user_openid", UserUtils.getOpenId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            WebJSUtils.this.request(callback, obj);
                            break;

                        // The camera has written to imageUri; Crop reads that file and writes its
                        // output back to the same Uri, so the crop result arrives later as
                        // Crop.REQUEST_CROP.
                        case TAKE_BIG_PICTURE:
                            new Crop(imageUri)
                                    .output(imageUri)
                                    .asScale(false)
                                    .start((BaseWapActivity) context);
                            break;
                        case CHOOSE_BIG_PICTURE:
                            // 相册选图
                            Uri selectedImage = data.getData();
                            // Resolves the picker's content Uri to a file path so Crop can read it
                            // through a file Uri; the crop output still goes to imageUri, joining
                            // the camera flow at REQUEST_CROP.
                            String mImagePath = PickUtils.getPath(context, selectedImage);
                            Uri mImageUri = Uri.fromFile(new File(mImagePath));
                            new Crop(mImageUri)
                                    .output(imageUri)
                                    .asScale(false)
                                    .start((BaseWapActivity) context);
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 在webview中调用客户端
     * 显示加载框
     */
    public void PluginLoadingDialogShowArrayArgu(final String callback) {

        // The callback is not used; the page gets no reply for showing or dismissing the loading
        // dialog.
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.loadingDialog(context);
        }
        loadingDialog.show();
    }

    /**
     * 在webview中调用客户端
     * 关闭加载框
     */
    public void PluginLoadingDialogDismissArrayArgu(final String callback) {
        // Does nothing when no dialog is showing, so repeated dismiss calls have no effect.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 在webview中调用客户端
     * 确认对话框
     */
    public void PluginAlertDialogConfirmShowArrayArgu(final String callback, JSONObject obj) {
        // optString yields an empty string for a missing key, so absent fields show as blank text
        // instead of failing.
        String title = obj.optString("title");
        String content = obj.optString("content");
        String leftBtn = obj.optString("button");
        
        // The reply carries alert_status, which DefaultDialogListener derives from the button that
        // was pressed.
        DialogHelper.confirm(context, title, content, new DefaultDialogListener(callback), leftBtn).show();
    }

    /**
     * 在webview中调用客户端
     * 选择对话框
     */
    public void PluginAlertDialogSelectBoxShowArrayArgu(final String callback, JSONObject obj) {

        String title = obj.optString("title");
        String content = obj.optString("content");
        String leftBtn = obj.optString("left_button");
        String rightBtn = obj.optString("right_button");
        
        // Both buttons answer the same callback; the page tells them apart only by alert_status.
        DefaultDialogListener leftListener = new DefaultDialogListener(callback);
        DefaultDialogListener rightListener = new DefaultDialogListener(callback);
        DialogHelper.message(context,
                             title,
                             content,
                             leftListener,
                             rightListener,
                             leftBtn,
                             rightBtn).show();
    }

    /**
     * 在webview中调用客户端
     * 二维码扫描
     */
    public void PluginQRCodeScanningArrayArgu(String callback) {
        // The scanner's result comes back through intentInterface under REQUEST_FOR_SCAN.
        Intent intent = new Intent();
        intent.setClass(context, BarcodeScannigActivity.class);
        ((BaseWapActivity) context).startActivityForResult(intent, REQUEST_FOR_SCAN, callback);
    }

    /**
     * 在webview中调用客户端
     * 打开相机拍照上传
     */
    public void PluginAccessCameraArgu(String callback) {
        this.photoCallback = callback;
        // EXTRA_OUTPUT makes the camera save the full picture to imageUri, which is why the
        // TAKE_BIG_PICTURE case reads nothing from the result intent.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        ((BaseWapActivity) context).startActivityForResult(intent, TAKE_BIG_PICTURE, callback);
    }

    /**
     * 在webview中调用客户端
     * 打开相册拍照上传
     */
    public void PluginAccessGalleryArgu(String callback) {
        this.photoCallback = callback;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((BaseWapActivity) context).startActivityForResult(Intent.createChooser(intent, context.getString(R.string.pick_photo)),
                CHOOSE_BIG_PICTURE,
                callback);
    }

    /**
     * 在webview中调用客户端
     * 获取日期选择器
     */
    public void PluginDateSelectorArrayArgu(final String callback, JSONObject obj) {
        // Starts at the current date; a non-blank date parameter replaces it, and the picker opens
        // on whatever the calendar then holds.
        final Calendar calendar = Calendar.getInstance();
        
        String params_date = obj.optString("date");
        if (params_date != null && params_date.trim().length() > 0) {
            calendar.setTime(DateUtils.yearMonthDay(params_date));
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based like Calendar.MONTH, so it is set unchanged;
                        // e.g. picking 3 March gives month 2.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // The reply is {"R":"200","date":...} in the format produced by
                        // DateUtils.yearMonthDay.
                        String date = DateUtils.yearMonthDay(calendar.getTime());
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("R", "200");
                            obj.put("date", date);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WebJSUtils.this.request(callback, obj);
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * 在webview中调用客户端
     * 获取时间选择器
     */
    public void PluginTimeSelectorArrayArgu(final String callback, JSONObject obj) {
        // The calendar only seeds the picker's initial hour and minute, taken from the time
        // parameter when it is not blank.
        final Calendar calendar = Calendar.getInstance();


        String params_time = obj.optString("time");
        if (params_time != null && params_time.trim().length() > 0) {
            calendar.setTime(DateUtils.hourMinute(params_time));
        }

        TimePickerDialog timePicker = new TimePickerDialog(
                context,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Reset to now before hour and minute are set, so the date part of the
                        // parsed parameter does not matter; only hour and minute are reported.
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        // Zero-padded 24-hour text, e.g. hour 9 and minute 5 give "09:05".
                        String time = format(calendar.get(Calendar.HOUR_OF_DAY)) + ":"
                                + format(calendar.get(Calendar.MINUTE));
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("R", "200");
                            obj.put("time", time);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WebJSUtils.this.request(callback, obj);
                    }
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true);
        timePicker.show();
    }

    /**
     * 在webview中调用客户端
     * 获取UserOpenID
     */
    public void PluginGetUserOpenIDArrayArgu(String callback) {
        // When not logged in, the reply waits for LoginActivity: its result (RESULT_OK or
        // LOGIN_RESULT_CODE) reaches intentInterface under REQUEST_FOR_USERID, which sends the
        // open id.
        if (!AppContext.isLogin) {
            Intent intent = new Intent(context, LoginActivity.class).putExtra("from", REQUEST_FOR_USERID);
            ((BaseWapActivity) context).startActivityForResult(intent, REQUEST_FOR_USERID, callback);
        } else {
            // If the user is logged in but has no open id, no reply is sent at all.
            if (UserUtils.getOpenId() != null) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("R", "200");
                    obj.put("user_openid", UserUtils.getOpenId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                request(callback, obj);
            }
        }
    }

    /**
     * 微信支付
     */
    public void PluginWXPayArrayArgu(String callback, JSONObject obj) {
        // Starts the pay request and keeps the callback; the reply comes later, and only through
        // WXPaySuccess.
        WXPayModel model = new WXPayModel(obj);
        WeiXinUtils.onLoadWXPayFinish(context, model);
        WXCallback = callback;
    }

    /**
     * 标题栏设置
     */
    public void PluginTitleBarArgu(String callback, JSONObject obj) {
        // The right side depends on how many functions the model lists. One binds a direct call,
        // more than one binds a toggle for the lv_functions menu, and none hides both right
        // controls; a null list leaves the right side unchanged. rightType "1" uses the text
        // button with content as its label, "2" uses the image button with content loaded as its
        // image, and any other value changes nothing.
        final PluginTitleBarModel model = new PluginTitleBarModel(obj);
        ImageButton ibtnLeftSmall = (ImageButton) ((Activity) context).findViewById(R.id.ibtn_left_small);
        ImageButton ibtnRightSmall = (ImageButton) ((Activity) context).findViewById(R.id.ibtn_right_small);
        Button btnHeaderRight = (Button) ((Activity) context).findViewById(R.id.btn_header_right);
        final ListView lvFunctions = (ListView) ((Activity) context).findViewById(R.id.lv_functions);

        // 右边
        final ArrayList<ListItemTitleBarFunction> rightFunction = model.functions;
        if (rightFunction != null) {
            if(rightFunction.size() == 1) {
                if("1".equals(model.rightType)) {
                    ViewUtils.setInvisible(btnHeaderRight, false);
                    ViewUtils.setInvisible(ibtnRightSmall, true);
                    btnHeaderRight.setText(model.content);
                    btnHeaderRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Calls the page function with no arguments, through the same callback
                            // name check.
                            request(model.functions.get(0).function);
                        }
                    });
                }else if("2".equals(model.rightType)) {
                    ViewUtils.setInvisible(btnHeaderRight, true);
                    ViewUtils.setInvisible(ibtnRightSmall, false);
                    new AsynImageLoaderNews(context).showImageAsyn(ibtnRightSmall, model.content, R.drawable.ico_waplink_function);
                    ibtnRightSmall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            request(model.functions.get(0).function);
                        }
                    });
                }
            }else if(rightFunction.size() > 1) {
                if("1".equals(model.rightType)) {
                    ViewUtils.setInvisible(btnHeaderRight, false);
                    ViewUtils.setInvisible(ibtnRightSmall, true);
                    btnHeaderRight.setText(model.content);
                    btnHeaderRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Toggles the menu: it is hidden when visible and shown otherwise.
                            ViewUtils.setGone(lvFunctions, lvFunctions.getVisibility() == View.VISIBLE);
                        }
                    });
                }else if("2".equals(model.rightType)) {
                    ViewUtils.setInvisible(btnHeaderRight, true);
                    ViewUtils.setInvisible(ibtnRightSmall, false);
                    new AsynImageLoaderNews(context).showImageAsyn(ibtnRightSmall, model.content, R.drawable.ico_waplink_function);
                    ibtnRightSmall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewUtils.setGone(lvFunctions, lvFunctions.getVisibility() == View.VISIBLE);
                        }
                    });
                }

                // ItemFunctions Adapter
                ListItemFunctionsAdapter adapter = new ListItemFunctionsAdapter(context, model.functions);
                // Adapter rows come from the same functions list, so a row's position matches its
                // function.
                lvFunctions.setAdapter(adapter);
                lvFunctions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // The clicked row's function is called and the menu closes.
                        ListItemTitleBarFunction model = (ListItemTitleBarFunction) lvFunctions.getItemAtPosition(position);
                        request(model.function);
                        ViewUtils.setGone(lvFunctions, true);
                    }
                });
            }else {
                    // An empty functions list hides both right controls.
                    ViewUtils.setInvisible(btnHeaderRight, true);
                    ViewUtils.setInvisible(ibtnRightSmall, true);
            }
        }
        // 左边
        if("1".equals(model.leftType)) {
            ((OutLinkWebViewActivity)context).setHome(false);
            // leftType "1" shows the back icon with setHome(false), "2" shows the home icon with
            // setHome(true) and "0" hides the left button; any other value leaves it as it was.
            ViewUtils.setInvisible(ibtnLeftSmall, false);
            ibtnLeftSmall.setImageResource(R.drawable.bg_back_unselect);
        }else if("2".equals(model.leftType)) {
            ((OutLinkWebViewActivity)context).setHome(true);
            ViewUtils.setInvisible(ibtnLeftSmall, false);
            ibtnLeftSmall.setImageResource(R.drawable.bg_home_unselect);
        }else if("0".equals(model.leftType)) {
            ViewUtils.setInvisible(ibtnLeftSmall, true);
        }
    }

    /**
     * Replies to the callback stored by the last PluginWXPayArrayArgu with the given code; if no
     * pay request was made, WXCallback is null and request drops the reply.
     */
    public void WXPaySuccess(int code) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("R", "200");
            obj.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request(WXCallback, obj);
    }

    /**
     * 信鸽推送
     */
    public void PluginXGPush(JSONObject params) {
        // Forwards the push payload to a fixed page function named getJson; nothing is sent when
        // params is null or empty.
        request("getJson", params);
    }

    /**
     * Builds javascript:name(json) from the callback name and the JSON text, e.g. name onScan with
     * {"R":200,"code":"x"} loads javascript:onScan({"R":200,"code":"x"}). The check runs inside
     * the posted runnable, so an invalid name, a null result or an empty object is dropped without
     * notice.
     */
    public void request(final String name, final JSONObject result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isCallbackName(name) && result != null && result.length() > 0) {
                    mWebView.loadUrl("javascript:" + name + "(" + String.valueOf(result) + ")");
                }
            }
        });
    }

    /**
     * Variant for title bar functions that take no argument; it loads javascript:callback().
     */
    public void request(final String callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isCallbackName(callback)) {
                    mWebView.loadUrl("javascript:" + callback + "()");
                }
            }
        });
    }

    /**
     * Pads a single digit with a leading zero: 7 gives "07", while 12 stays "12".
     */
    private String format(int time) {
        String str = time + "";
        if (str.length() == 1) {
            return "0" + str;
        }
        return str;
    }

    /**
     * Turns a dialog button press into the reply {"R":"200","alert_status":...}; alert_status is
     * true only for BUTTON_NEGATIVE and false for every other button.
     */
    class DefaultDialogListener implements DialogInterface.OnClickListener {
        String callback;
        public DefaultDialogListener(String callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            boolean alertStatus = false;
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                alertStatus = true;
            }

            JSONObject obj = new JSONObject();
            try {
                obj.put("R", "200");
                obj.put("alert_status", alertStatus);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WebJSUtils.this.request(callback, obj);
        }
    }

    /**
     * Reply for an uploaded photo: R as the number 200 plus the imageUrl, sent to the callback the
     * upload carried.
     */
    @Override
    public void UpdateFinish(String imageUrl, String callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("R", 200);
            obj.put("imageUrl", imageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request(callback, obj);
    }
}
