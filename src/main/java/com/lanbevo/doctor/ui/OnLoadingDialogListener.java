/*
 * Callbacks for a loading dialog: int text, show, result delivery, dismissal.
 */
package com.lanbevo.doctor.ui;

import android.os.Message;

public interface OnLoadingDialogListener<E> {

    int getLoadingText();

    void show();

    void onLoadFinish(E result);

    void dismiss(Message message);

}
