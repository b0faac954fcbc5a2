/*
 * Subclasses the platform date picker dialog and passes its arguments through unchanged; the month
 * is zero-based, as in the platform dialog.
 */
package com.lanbevo.doctor.widget;

import android.content.Context;

/**
 * 日期选择框, used by the H5 bridge (WebJSUtils.PluginDateSelectorArrayArgu).
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

    public DatePickerDialog(Context context, OnDateSetListener callBack,
                            int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
    }
}
