/*
 * Caches typefaces by asset path, so each font file is loaded once per process. The lock on
 * getTypeface guards the shared map for callers on any thread.
 */
package com.pelvofen.widget.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads each font from the app's assets once and keeps it.
 */
public final class TypefaceManager {

    private static final Map<String, Typeface> CACHE = new HashMap<String, Typeface>();

    private TypefaceManager() {
    }

    /**
     * fontPath is the path inside assets, e.g. "fonts/iconfont.ttf"; null when there is no such font.
     */
    public static synchronized Typeface getTypeface(Context context, String fontPath) {
        Typeface typeface = CACHE.get(fontPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            } catch (RuntimeException e) {
                return null;
            }
            CACHE.put(fontPath, typeface);
        }
        return typeface;
    }
}
