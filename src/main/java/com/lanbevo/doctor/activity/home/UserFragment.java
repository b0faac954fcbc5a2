/*
 * Shows the signed-in doctor's profile read from UserUtils and opens the about, tool, drug and
 * setting screens. It also lets the user replace the profile photo through a chain of steps. The
 * photo tap builds a loading dialog and a bottom sheet, and a sheet button starts the camera or
 * the gallery picker. onActivityResult then sends either image into Crop, which writes to one
 * shared temp file. The crop result is decoded, saved under the update directory and handed to
 * UserSettingTask together with this fragment; show and dismiss toggle the loading dialog, and
 * onLoadFinish reloads the avatar.
 */
package com.lanbevo.doctor.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.camera.Crop;
import com.lanbevo.doctor.AppConfig;
import com.lanbevo.doctor.StateInjector;
import com.lanbevo.doctor.activity.user.SettingActivity;
import com.lanbevo.doctor.activity.user.task.UserSettingTask;
import com.lanbevo.doctor.activity.user.x.about.AboutMainActivity;
import com.lanbevo.doctor.activity.user.x.drug.DrugCategoryList;
import com.lanbevo.doctor.activity.user.x.tools.ToolMainActivity;
import com.lanbevo.doctor.base.BaseLoadingFragment;
import com.lanbevo.doctor.dialog.DialogHelper;
import com.lanbevo.doctor.utils.FileUtils;
import com.lanbevo.doctor.utils.Toaster;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanbevo.doctor.widget.NetworkedCacheableImageView;
import com.lanbevo.doctor.widget.PicassoBitmapOptions;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.PickUtils;
import com.pelvofen.utils.ViewUtils;

import java.io.File;

public class UserFragment extends BaseLoadingFragment<String> implements View.OnClickListener {
    /**
     * Built in onViewCreated and reused by onLoadFinish, so the avatar reload keeps the same 80x80
     * target and fallback drawable.
     */
    PicassoBitmapOptions opts;
    @Bind(R.id.tv_real_name)
    TextView tv_real_name;
    @Bind(R.id.tv_department)
    TextView tv_department;
    @Bind(R.id.tv_position)
    TextView tv_position;
    @Bind(R.id.tv_user_about)
    TextView tv_user_about;
    @Bind(R.id.tv_user_tool)
    TextView tv_user_tool;
    @Bind(R.id.tv_user_drug)
    TextView tv_user_drug;
    @Bind(R.id.tv_user_help)
    TextView tv_user_help;
    @Bind(R.id.doctor_photo)
    NetworkedCacheableImageView doctor_photo;
    @Bind(R.id.tv_login_name)
    TextView tv_login_name;
    @Bind(R.id.ibtn_user_setting)
    ImageButton ibtn_user_setting;
    /**
     * Bottom sheet holding the take-photo and choose-photo buttons. initPhotoDialog rebuilds it on
     * each photo tap, and it stays null until the first tap, which is why onClick checks it.
     */
    private Dialog photo_add_dialog;
    /**
     * Request codes sent with the camera and gallery intents and matched again in
     * onActivityResult; the camera uses TAKE_BIG_PICTURE and the gallery CHOOSE_BIG_PICTURE.
     */
    public static final int TAKE_BIG_PICTURE = 1; // 相机获取大图
    public static final int TAKE_SMALL_PICTURE = 2;
    public static final int CROP_BIG_PICTURE = 3; // 裁剪大图片
    public static final int CROP_SMALL_PICTURE = 4;
    public static final int CHOOSE_BIG_PICTURE = 5; // 相册获取大图
    public static final int CHOOSE_SMALL_PICTURE = 6;
    public static final int TUYA_PICTURE = 7;
    /**
     * Target for the camera output and for both crop paths.
     */
    private Uri imageUri;
    @SuppressLint("SdCardPath")
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";
    /**
     * Directory, ending in a separator, where FileUtils.drawable2file writes the cropped bitmap
     * before it is uploaded.
     */
    private static final String path = AppConfig.UPDATE_DIR + File.separator;
    /**
     * Created on each photo tap; show and dismiss do nothing while it is still null before the
     * first tap.
     */
    protected Dialog loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before state restore so the camera and crop steps have a target even when there
        // is no saved state.
        imageUri = Uri.parse(IMAGE_FILE_LOCATION);
        StateInjector.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_user_info_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because every view field used below is null until ButterKnife
        // assigns it.
        ButterKnife.bind(this, view);



        opts = new PicassoBitmapOptions(doctor_photo);
        // Asks for an 80x80 image and sets ico_user_photo_110 as the error image.
        opts.setTargetHeight(80)
                .setTargetWidth(80)
                .error(R.drawable.ico_user_photo_110);
        // Name, department, login name and grade are read once here; only the grade is read again
        // in onResume.
        doctor_photo.loadImage(UserUtils.getPhoto(), opts, null);
        tv_real_name.setText(UserUtils.getName());
        tv_department.setText(UserUtils.getDepartment());
        tv_login_name.setText(UserUtils.getLogin_name());
        tv_position.setText(UserUtils.getGrade_name());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the grade text on every resume; the other labels keep the values set in
        // onViewCreated.
        tv_position.setText(UserUtils.getGrade_name());
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }



    @OnClick(R.id.tv_user_about)
    public void tv_user_about() {
        startActivity(new Intent(getActivity(), AboutMainActivity.class));
    }

    @OnClick(R.id.tv_user_drug)
    public void tv_user_drug() {
        Intent intent = new Intent(getActivity(), DrugCategoryList.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_user_tool)
    public void tv_user_tool() {
        startActivity(new Intent(getActivity(), ToolMainActivity.class));
    }

    @OnClick(R.id.ibtn_user_setting)
    public void tv_user_setting() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    @OnClick(R.id.doctor_photo)
    public void doctor_photo() {
        // A photo status of "0" shows a toast and opens nothing. Any other status, null included
        // because the literal is the receiver, opens the picker.
        if ("0".equals(UserUtils.getPhoto_status())) {
            Toaster.show(getActivity(), R.string.user_info_photo_msg_1);
        } else {
            // The loading dialog is created here, before any upload starts, so show and dismiss
            // have an instance by the time the crop result starts UserSettingTask.
            loading=DialogHelper.loadingDialog(getActivity(), R.string.dialog_loading_photo);
            initPhotoDialog();
            photo_add_dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the two buttons of photo_add_dialog, which initPhotoDialog wires to this
        // fragment.
        switch (v.getId()) {
            case R.id.choose_pic:
                // The sheet is closed before leaving for the camera or gallery, so it is not still
                // on screen when the result returns.
                if (photo_add_dialog != null && photo_add_dialog.isShowing())
                    photo_add_dialog.dismiss();
                PickUtils.pickImage(UserFragment.this, CHOOSE_BIG_PICTURE);
                break;
            case R.id.take_pic:
                if (photo_add_dialog != null && photo_add_dialog.isShowing())
                    photo_add_dialog.dismiss();
                // EXTRA_OUTPUT makes the camera write the full-size image to imageUri, which is
                // why the TAKE_BIG_PICTURE branch reads nothing from data.
                Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(takeIntent, TAKE_BIG_PICTURE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored at every step, leaving the current photo as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_BIG_PICTURE:
                    // The camera image is cropped in place, because input and output are the same
                    // temp file.
                    new Crop(imageUri).output(imageUri).asScale(false).start(getActivity(), this);
                    break;
                case CHOOSE_BIG_PICTURE:
                    Uri pickedUri = data.getData();
                    // The picked content URI is resolved to a file path so Crop can read it as a
                    // file URI; the cropped output still goes to the shared temp file.
                    String image_path = PickUtils.getPath(getActivity(), pickedUri);
                    new Crop(Uri.fromFile(new File(image_path))).output(imageUri).asScale(false).start(getActivity(), this);
                    break;
                case Crop.REQUEST_CROP:
                    if (imageUri != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath());
                        ViewUtils.hideInputPanel(getActivity());
                        new UserSettingTask(getActivity(), this).setPhoto(FileUtils.drawable2file(bitmap, path)).requestIndex();
                    }
                    break;
            }
        }
    }

    @SuppressLint("InflateParams")
    public void initPhotoDialog() {
        // A new Dialog on each call, so repeated photo taps replace the previous sheet rather than
        // reuse it.
        photo_add_dialog = new Dialog(getActivity(), R.style.PhotoDialog);
        View take_picture = LayoutInflater.from(getActivity()).inflate(R.layout.layout_take_picture, null);
        Button take_pic = (Button) take_picture.findViewById(R.id.take_pic);
        take_pic.setOnClickListener(this);

        Button choose_pic = (Button) take_picture.findViewById(R.id.choose_pic);
        choose_pic.setOnClickListener(this);

        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        // Sizes the content to the full screen width in pixels, e.g. 1080 on a 1080-pixel-wide
        // display. Together with the bottom gravity below, this gives a full-width sheet pinned to
        // the bottom edge.
        photo_add_dialog.setContentView(take_picture,
                new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        photo_add_dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = photo_add_dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        // If the dialog is already visible it is dismissed and shown again; before the first photo
        // tap there is no dialog and nothing happens.
        if(loading!=null){
            if(loading.isShowing()){
                loading.dismiss();
            }
            loading.show();
        }
    }

    @Override
    public void dismiss(Message msg) {
        if(loading!=null){
            loading.dismiss();
        }
    }

    @Override
    public int getLoadingText() {
        return 0;
    }

    @Override
    public void onLoadFinish(String json) {
        // Reloads the avatar from whatever UserUtils.getPhoto() returns at this moment, using the
        // same options as the first load.
        doctor_photo.loadImage(UserUtils.getPhoto(), opts, null);
    }
}
