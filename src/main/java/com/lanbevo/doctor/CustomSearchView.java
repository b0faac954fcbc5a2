/*
 * Wraps a search text field, a search button and a clear icon taken from a layout. It watches text
 * changes to show or hide the clear icon, enable or disable the button, and pass the text to an
 * optional Filter. A button press trims the text; empty input shows a toast, otherwise the
 * listener's verify gates the call to its btn_search. Views are bound in the constructor before
 * the text watcher is attached, and the setters return this so calls can be chained.
 */
package com.lanbevo.doctor;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.utils.Toaster;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.ViewUtils;

public class CustomSearchView implements TextWatcher {
    @Bind(R.id.edtv_search)
    EditText edtv_search;
    @Bind(R.id.btn_search)
    Button btn_search;
    @Bind(R.id.ibtn_search_quit)
    ImageView ibtn_search_quit;


    private Filter mFilter;
    private int mInvalidResId;
    private int mEmptyResId;
    private OnSearchListener mOnSearchListener;

    /**
     * Binds from the activity's content view, so setContentView must already have run. The button
     * starts disabled until text is typed.
     */
    public CustomSearchView(Activity activity) {
        ButterKnife.bind(this, activity);
        edtv_search.addTextChangedListener(this);
        btn_search.setEnabled(false);
    }

    public CustomSearchView(Activity activity, View view) {
        // Binds from the given view instead of the activity's content view.
        ButterKnife.bind(this, view);
        edtv_search.addTextChangedListener(this);
        btn_search.setEnabled(false);
    }

    /**
     * Hides the search button, since with a filter the results update on every text change.
     */
    public CustomSearchView setFilter(Filter filter) {
        mFilter = filter;
        return setGoneButton(true);
    }

    public CustomSearchView setHint(int hint) {
        edtv_search.setHint(hint);
        return this;
    }

    public CustomSearchView setHint(String hint) {
        edtv_search.setHint(hint);
        return this;
    }

    public CustomSearchView setOnSearchListener(OnSearchListener onSearchListener) {
        mOnSearchListener = onSearchListener;
        return this;
    }

    /**
     * 0, the default, means the built-in search_empty_toast message is used instead.
     */
    public CustomSearchView setEmpty(int resId) {
        mEmptyResId = resId;
        return this;
    }

    public CustomSearchView setInvalid(int invalidResId) {
        mInvalidResId = invalidResId;
        return this;
    }

    public int getInvalidResId() {
        return mInvalidResId;
    }

    /**
     * 设置搜索按钮不可见
     */
    public CustomSearchView setGoneButton(boolean isGone) {
        ViewUtils.setGone(btn_search, isGone);
        return this;
    }

    /**
     * 设置输入模式,只能是现有支持的inputtype
     *
     * @param type EditorInfo.TYPE_XXXXXX
     * @return this
     */
    public CustomSearchView setInputType(int type) {
        edtv_search.setInputType(type);
        return this;
    }


    public CustomSearchView clean() {
        // Setting the text to null triggers afterTextChanged, which hides the clear icon, disables
        // the button and filters with "".
        edtv_search.setText(null);
        return this;
    }

    public CustomSearchView setText(String text) {
        edtv_search.setText(text);
        // Places the cursor after the last character; null text places it at 0.
        edtv_search.setSelection(text == null ? 0 : text.length());
        return this;
    }

    @OnClick({R.id.ibtn_search_quit})
    public void clean(ImageButton quit) {
        clean();
    }

    @OnClick({R.id.btn_search})
    public void btn_search(Button search) {
        // Trimmed here but not in afterTextChanged, so input of three spaces enables the button
        // yet shows the empty toast on press.
        String s = edtv_search.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            if (mEmptyResId != 0) {
                Toaster.show(search.getContext().getApplicationContext(), mEmptyResId);
            } else {
                Toaster.show(search.getContext().getApplicationContext(), R.string.search_empty_toast);
            }
        } else if (mOnSearchListener != null && mOnSearchListener.verify(s)) {
            mOnSearchListener.btn_search(s);
        }
    }

    /**
     * verify decides whether the trimmed word reaches btn_search.
     */
    public interface OnSearchListener {
        public boolean verify(String word);

        public void btn_search(String word);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null || TextUtils.isEmpty(s.toString())) {
            ViewUtils.setGone(ibtn_search_quit, true);
            btn_search.setEnabled(false);
        } else {
            ViewUtils.setGone(ibtn_search_quit, false);
            btn_search.setEnabled(true);
        }
        // The filter gets the untrimmed text on every change, including "" after a clear.
        if (mFilter != null) {
            mFilter.filter(s.toString());
        }
    }
}
