/*
 * Controls a screen's title bar: a title text, small and large image buttons on each side, left
 * and right text buttons and a progress bar, all found by id in an Activity or in a given View.
 * Most setters change one widget and return this, so calls chain, as in new
 * HeaderView(this).setTitle(title).setBack(). Tapping the small left button runs back(), which
 * finishes the owning Activity. When needStart is true, back() then opens clazz, HomeActivity
 * unless setBackClass changes it. setHome and setBackClass(clazz, true) turn needStart on, and
 * setNeedStart sets it directly.
 */
package com.lanbevo.doctor;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.activity.home.HomeActivity;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.utils.ViewUtils;

public final class HeaderView {
    @Bind(R.id.ibtn_left_large)
    ImageButton ibtn_left_large;
    @Bind(R.id.ibtn_left_small)
    ImageButton ibtn_left_small;

    @Bind(R.id.tv_header_title)
    TextView tv_header_title;

    @Bind(R.id.ibtn_right_large)
    ImageButton ibtn_right_large;
    @Bind(R.id.ibtn_right_small)
    ImageButton ibtn_right_small;

    @Bind(R.id.btn_header_right)
    Button btn_header_right;
    @Bind(R.id.btn_header_left)
    Button btn_header_left;

    @Bind(R.id.pbar_header)
    ProgressBar pb_header;

    /**
     * When true, back() starts clazz after finishing the activity. It defaults to false, so back()
     * then only closes the screen.
     */
    private boolean needStart;

    /**
     * Binding to the Activity looks the ids up in its content view, so setContentView must already
     * have been called.
     */
    public HeaderView(Activity context) {
        ButterKnife.bind(this, context);
        currentActivity = context;
    }

    /**
     * Use this form when the header sits inside a separate view. The activity is still kept
     * because back() finishes it and uses it to start clazz.
     */
    public HeaderView(Activity activity, View view) {
        ButterKnife.bind(this, view);
        currentActivity = activity;
    }

    /**
     * Where back() goes when needStart is true.
     */
    private Class<? extends Activity> clazz = HomeActivity.class;

    public ImageButton getLeftLarge() {
        return ibtn_left_large;
    }

    /**
     * These setters only replace the reference that later calls use. No click listener is attached
     * to the new button here.
     */
    public void setLeftLarge(ImageButton ibtn_left_large) {
        this.ibtn_left_large = ibtn_left_large;
    }

    public ImageButton getLeftSmall() {
        return ibtn_left_small;
    }

    public void setLeftSmall(ImageButton ibtn_left_small) {
        this.ibtn_left_small = ibtn_left_small;
    }

    public ImageButton getRightLarge() {
        return ibtn_right_large;
    }

    public void setRightLarge(ImageButton ibtn_right_large) {
        this.ibtn_right_large = ibtn_right_large;
    }

    public ImageButton getRightSmall() {
        return ibtn_right_small;
    }

    public void setRightSmall(ImageButton ibtn_right_small) {
        this.ibtn_right_small = ibtn_right_small;
    }

    /**
     * Shows the right text button and leaves the small right image button as it is.
     */
    public HeaderView setRightText(int txt) {
        btn_header_right.setText(txt);
        ViewUtils.setInvisible(btn_header_right, false);
        return this;
    }

    /**
     * Swaps the left side: the text button is shown and the small image button, the one wired to
     * back(), is hidden.
     */
    public HeaderView setLeftText(int txt) {
        btn_header_left.setText(txt);
        ViewUtils.setInvisible(btn_header_left, false);
        ViewUtils.setInvisible(ibtn_left_small, true);
        return this;
    }

    /**
     * gone true hides the small left button. Despite the method name it calls setInvisible, not
     * setGone.
     */
    public HeaderView goneLeft(boolean gone) {
        ViewUtils.setInvisible(ibtn_left_small, gone);
        return this;
    }

    public HeaderView goneRight(boolean gone) {
        ViewUtils.setInvisible(ibtn_right_small, gone);
        return this;
    }

    public HeaderView setLeftBackgroud(int res) {
        ibtn_left_small.setImageResource(res);
        return this;
    }

    /**
     * Unlike setRightBackgroudNotShow, this also makes the small right button visible.
     */
    public HeaderView setRightBackgroud(int res) {
        ibtn_right_small.setImageResource(res);
        ViewUtils.setGone(ibtn_right_small, false);
        return this;
    }

    public HeaderView setRightBackgroudNotShow(int res) {
        ibtn_right_small.setImageResource(res);
        return this;
    }

    /**
     * show true makes the progress bar visible, and false hides it through setGone.
     */
    public HeaderView setLoad(boolean show) {
        ViewUtils.setGone(pb_header, !show);
        return this;
    }

    /**
     * Also sets needStart, so a later tap finishes this screen and then starts clazz.
     */
    public HeaderView setHome() {
        needStart = true;
        ibtn_left_small.setImageResource(R.drawable.btn_home_selector);
        return this;
    }

    /**
     * Changes only the icon. needStart keeps its value, so after an earlier setHome a tap still
     * starts clazz.
     */
    public HeaderView setBack() {
        ibtn_left_small.setImageResource(R.drawable.btn_back_selector);
        return this;
    }

    public HeaderView setTitle(int str) {
        tv_header_title.setText(str);
        return this;
    }

    public HeaderView setTitle(CharSequence str) {
        tv_header_title.setText(str);
        return this;
    }

    public String getTitle() {
        return tv_header_title.getText().toString();
    }

    public HeaderView setTitleBackgroud(int res) {
        tv_header_title.setBackgroundResource(res);
        return this;
    }

    /**
     * needStart is left unchanged, so the class set here is used only if needStart is turned on
     * elsewhere. The parameter is Class<Activity>, so a subclass literal needs the two-argument
     * form.
     */
    public HeaderView setBackClass(Class<Activity> clazz) {
        this.clazz = clazz;
        return this;
    }

    public HeaderView setBackClass(Class<? extends Activity> clazz, boolean needStart) {
        this.clazz = clazz;
        this.needStart = needStart;
        return this;
    }


    @OnClick(R.id.ibtn_left_small)
    public void back() {
        // finish() only schedules the activity to close, so it can still serve as the context for
        // starting clazz right after.
        currentActivity.finish();
        if (needStart) {
            if (currentActivity != null) {
                ActivityUtils.startActivity(currentActivity, clazz);
            }
        }
    }

    public void setNeedStart(boolean needStart) {
        this.needStart = needStart;
    }

    /**
     * Set once in a constructor and used by back() both to finish and to start the next activity.
     */
    private final Activity currentActivity;

}
