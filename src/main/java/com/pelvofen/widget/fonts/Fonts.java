/*
 * Builds a state list of glyph drawables that all show the same text in the same font, each
 * registered for one state with its own color and size. Each method appends a fresh FontDrawable,
 * and the list picks the first entry that matches the view state, so call order sets priority.
 */
package com.pelvofen.widget.fonts;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;

/**
 * @function:创建一个Fonts类，基于StateListDrawable，可以设置多种state,有checked，enabled，pressed，empty，setState(int[] stateSet)
 * 可设置字体图ico的文字，颜色，以及大小等属性
 */
public class Fonts extends StateListDrawable {

    private CharSequence text;
    private String font;
    private Context context;

    public Fonts(Context context, CharSequence text, String font) {

        this.text = text;
        this.font = font;
        this.context = context;
    }

    public Fonts press(int color, int size) {

        addState(new int[]{android.R.attr.state_pressed},
                new FontDrawable(font, context).iconColor(color).iconSize(size).iconText(text));
        return this;
    }

    public Fonts empty(int color, int size) {

        // The empty state set matches every state, so entries added after this one are never
        // chosen.
        addState(new int[]{},
                new FontDrawable(font, context).iconColor(color).iconSize(size).iconText(text));
        return this;
    }

    public Fonts checked(int color, int size) {

        addState(new int[]{android.R.attr.state_checked},
                new FontDrawable(font, context).iconColor(color).iconSize(size).iconText(text));
        return this;
    }

    public Fonts enabled(int color, int size) {

        addState(new int[]{android.R.attr.state_enabled},
                new FontDrawable(font, context).iconColor(color).iconSize(size).iconText(text));
        return this;
    }

}
