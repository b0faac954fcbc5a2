/*
 * Loading dialog that a touch outside does not close, with its text taken from a string resource
 * set through setResId.
 */
package com.lanbevo.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lanrelor.rubik.doctor.R;

public class LoadingDialog extends Dialog {

    private TextView loadingText;
    private int resId;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.setCanceledOnTouchOutside(false);
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        loadingText = (TextView) findViewById(R.id.tv_dialog_loading);
        // resId is read only here, when the dialog is first created, so it must be set before the
        // first show.
        loadingText.setText(resId);
    }

}
