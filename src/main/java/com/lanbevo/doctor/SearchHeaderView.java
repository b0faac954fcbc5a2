/*
 * Controls a title bar that can swap its title for a search box. It binds the same header widgets
 * as HeaderView, plus a search layout, an edit field and a clear button, and offers chaining
 * setters for them. The small right button drives search(): the first tap opens the box. Later
 * taps either send the typed key to the OnSearchHeaderListener or, when the text is empty, close
 * the box and ask once for the full list. The first flag records whether the full list is already
 * shown, so repeated empty searches do not reload it.
 */
package com.lanbevo.doctor;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.activity.home.HomeActivity;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.utils.ViewUtils;

public final class SearchHeaderView {
    public SearchHeaderView(Activity context) {
        ButterKnife.bind(this, context);
        currentActivity = context;
    }

    public SearchHeaderView(Activity activity, View view) {
        ButterKnife.bind(this, view);
        currentActivity = activity;
    }

    /**
     * Resets first to true, treating the current list as the full one. This must be called before
     * search() reaches its second branch, because that branch reads first and calls the listener.
     */
    public void setOnSearchHeaderListener(OnSearchHeaderListener onSearchHeaderListener) {
        first = true;
        this.onSearchHeaderListener = onSearchHeaderListener;
    }

    public SearchHeaderView setHint(int res) {
        edtv_search.setHint(res);
        return this;
    }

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
    @Bind(R.id.rlyt_search)
    RelativeLayout rlyt_search;
    @Bind(R.id.ibtn_search_quit)
    ImageButton ibtn_search_quit;

    @OnClick(R.id.ibtn_search_quit)
    public void clean(ImageButton view) {
        edtv_search.setText(null);
    }

    @Bind(R.id.edtv_search)
    EditText edtv_search;
    /**
     * True while the unfiltered list is shown and false after a keyed search. Only search() and
     * setOnSearchHeaderListener change it.
     */
    private Boolean first;
    private boolean needStart;

    private OnSearchHeaderListener onSearchHeaderListener;

    /**
     * Callbacks made by search(): getSearchList for a non-empty key and getAllList when an empty
     * search returns to the full list.
     */
    public interface OnSearchHeaderListener {
        void getSearchList(String key);

        void getAllList();
    }

    private Class<? extends Activity> clazz = HomeActivity.class;

    public ImageButton getLeftLarge() {
        return ibtn_left_large;
    }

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
     * Shows the right text button through setGone.
     */
    public SearchHeaderView setRightText(int txt) {
        btn_header_right.setText(txt);
        ViewUtils.setGone(btn_header_right, false);
        return this;
    }

    public SearchHeaderView goneLeft(boolean gone) {
        ViewUtils.setInvisible(ibtn_left_small, gone);
        return this;
    }

    public SearchHeaderView goneRight(boolean gone) {
        ViewUtils.setInvisible(ibtn_right_small, gone);
        return this;
    }

    public SearchHeaderView setLeftBackgroud(int res) {
        ibtn_left_small.setImageResource(res);
        return this;
    }

    public SearchHeaderView setRightBackgroud(int res) {
        ibtn_right_small.setImageResource(res);
        ViewUtils.setGone(ibtn_right_small, false);
        return this;
    }

    /**
     * Changes only the icon. needStart stays as set by setNeedStart, so this alone does not make
     * back() start clazz.
     */
    public SearchHeaderView setHome() {
        ibtn_left_small.setImageResource(R.drawable.btn_home_selector);
        return this;
    }

    public SearchHeaderView setBack() {
        ibtn_left_small.setImageResource(R.drawable.btn_back_selector);
        return this;
    }

    public SearchHeaderView setTitle(int str) {
        tv_header_title.setText(str);
        return this;
    }

    public SearchHeaderView setTitle(CharSequence str) {
        tv_header_title.setText(str);
        return this;
    }

    public String getTitle() {
        return tv_header_title.getText().toString();
    }

    public SearchHeaderView setTitleBackgroud(int res) {
        tv_header_title.setBackgroundResource(res);
        return this;
    }

    /**
     * The only setter for clazz. It does not touch needStart, so setNeedStart(true) is also needed
     * for back() to use it.
     */
    public SearchHeaderView setBackClass(Class<Activity> clazz) {
        this.clazz = clazz;
        return this;
    }

    @OnClick(R.id.ibtn_left_small)
    public void back() {
        // finish() only schedules the close, so the activity can still start clazz right after.
        currentActivity.finish();
        if (needStart) {
            if (currentActivity != null) {
                ActivityUtils.startActivity(currentActivity, clazz);
            }
        }
    }

    @OnClick(R.id.ibtn_right_small)
    public void search() {
        // Example: with the box hidden, a tap shows it and hides the title. With text "  ",
        // trimming gives length 0, so the box closes and the title returns. If the last search was
        // keyed, first is false, so getAllList runs and first becomes true, and a second empty tap
        // does nothing more. With " abc ", the untrimmed " abc " goes to getSearchList and the box
        // stays open.
        if (rlyt_search.getVisibility() == View.GONE) {
            ViewUtils.setGone(rlyt_search, false);
            ViewUtils.setGone(tv_header_title, true);
        } else {
            if (edtv_search.getText().toString().trim().length() == 0) {
                ViewUtils.setGone(rlyt_search, true);
                ViewUtils.setGone(tv_header_title, false);
                if (!first) {
                    first = true;
                    onSearchHeaderListener.getAllList();
                }
            } else {
                first = false;
                onSearchHeaderListener.getSearchList(edtv_search.getText().toString());
            }
        }
    }

    public void setNeedStart(boolean needStart) {
        this.needStart = needStart;
    }

    /**
     * Set once in a constructor and used by back() both to finish and to start clazz.
     */
    private final Activity currentActivity;

}
