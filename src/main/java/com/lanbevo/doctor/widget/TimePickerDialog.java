/*
 * Subclasses the platform time picker dialog and passes the hour, minute and 24-hour flag through
 * unchanged.
 */
package com.lanbevo.doctor.widget;

import android.content.Context;

/**
 * 时间选择框, used by the H5 bridge (WebJSUtils.PluginTimeSelectorArrayArgu).
 */
public class TimePickerDialog extends android.app.TimePickerDialog {

    public TimePickerDialog(Context context, OnTimeSetListener callBack,
                            int hourOfDay, int minute, boolean is24HourView) {
        super(context, callBack, hourOfDay, minute, is24HourView);
    }
}
