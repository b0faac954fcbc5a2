package com.pelvofen.widget.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.lanrelor.rubik.doctor.R;

/**
 * @function:创建一个FontCheckBox，支持自定义font
 */
public class FontCheckbox extends CheckBox {

    /**
     * Skips init, so no font icon replaces the default checkbox button.
     */
    public FontCheckbox(Context context) {

        super(context);
    }

    public FontCheckbox(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context, attrs, 0);
    }

    public FontCheckbox(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CustomFontTextView, 0, 0);
        try {
            // Without the font attribute, the default checkbox button is kept.
            String font = typedArray.getString(R.styleable.CustomFontTextView_font);
            if (font != null) {
                Fonts button = new Fonts(context, context.getString(R.string.ico_check), font);
                // Checked is added before the empty state set because the first matching entry
                // wins and the empty set matches every state. Both share the size attribute,
                // which defaults to 36 px.
                button.checked(typedArray.getColor(R.styleable.CustomFontTextView_checked, Color.BLACK),
                        typedArray.getDimensionPixelSize(R.styleable.CustomFontTextView_size, 36));
                button.empty(typedArray.getColor(R.styleable.CustomFontTextView_uncheck, Color.WHITE),
                        typedArray.getDimensionPixelSize(R.styleable.CustomFontTextView_size, 36));
                setButtonDrawable(button);
            }
        } finally {
            typedArray.recycle();
        }
    }
}
