/*
 * A dialog that either asks for text or shows a plain message, with submit and cancel buttons. The
 * constructor inflates the layout, binds the views and sizes the window to 90% of the screen
 * width. Setters then fill in the titles, hint, text and the two toast messages. setMessage hides
 * the input, which changes submit from validating the typed text to notifying the listener with
 * null. Typed text goes through OnDialogEditListener.valid before text delivers it.
 */
package com.lanbevo.doctor.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.utils.Toaster;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.ViewUtils;

public class EditDialog extends Dialog {

    @Bind(R.id.tv_msg_title)
    TextView msg_title;
    @Bind(R.id.tv_edit_title)
    TextView title;
    @Bind(R.id.tv_edit_message)
    TextView message;
    @Bind(R.id.edtv_edit_input)
    EditText input;
    @Bind(R.id.btn_edit_submit)
    Button submit;
    @Bind(R.id.btn_edit_cancle)
    Button cancel;

    private OnDialogEditListener dialogEditListener;

    /**
     * String resource ids for toasts. With emptyToast left at 0, empty input goes on to valid;
     * with validText left at 0, failed validation keeps the dialog open with no toast.
     */
    private int emptyToast;
    private int validText;

    @SuppressLint("InflateParams")
    public EditDialog(Context context) {

        super(context, R.style.EditDialog);
        // Touches outside the dialog do not close it.
        this.setCanceledOnTouchOutside(false);
        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.dialog_edit, null);

        // Views are found inside dialogView, so they are bound before dialogView becomes the
        // content view.
        ButterKnife.bind(this, dialogView);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: on a screen 1080 pixels wide, the dialog is 972 pixels wide and its height
        // wraps the content.
        int width = (int) (dm.widthPixels * 0.9);
        this.setContentView(dialogView);
        this.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Also forces the header visible, whatever its earlier visibility.
     */
    public void setMsgTitle(int resId) {
        msg_title.setVisibility(View.VISIBLE);
        msg_title.setText(resId);
    }

    /**
     * Turns the input into a box of 4 to 6 lines, with text starting at the top.
     */
    public void setMin() {
        input.setMinLines(4);
        input.setMaxLines(6);
        input.setGravity(Gravity.TOP);
    }

    @Override
    public void setTitle(int resId) {
        title.setText(resId);
    }

    @Override
    public void setTitle(CharSequence s) {
        title.setText(s);
    }

    public void setValidText(int validText) {
        this.validText = validText;
    }

    public void setEmptyToast(int emptyToast) {
        this.emptyToast = emptyToast;
    }

    public void setText(String text) {
        input.setText(text);
    }

    public void setHint(int resId) {
        input.setHint(resId);
    }

    public void setMessage(String text) {
        message.setText(text);
        // Hiding the input puts submit in message mode, which skips validation.
        ViewUtils.setGone(input, true);
        ViewUtils.setGone(message, false);
    }

    public void setMessage(int resId) {
        message.setText(resId);
        ViewUtils.setGone(input, true);
        ViewUtils.setGone(message, false);
    }

    public void setDialogEditListener(
            OnDialogEditListener dialogEditListener) {
        this.dialogEditListener = dialogEditListener;
    }

    @OnClick(R.id.btn_edit_submit)
    public void submit() {
        // Message mode: the listener receives null text and the dialog closes.
        if (input.getVisibility() == View.GONE) {
            if (dialogEditListener != null) {
                dialogEditListener.text(this, null);
            }
            dismiss();
        } else {
            String content = input.getText().toString();
            if (content != null) {
                content = content.trim();
            } else {
                content = "";
            }
            // Input that is empty after trimming, such as three spaces, shows emptyToast and keeps
            // the dialog open; without an emptyToast, the empty text goes on to the listener.
            if (TextUtils.isEmpty(content) && emptyToast != 0) {
                Toaster.show(getContext(), emptyToast);
                return;
            } else {
                if (dialogEditListener != null) {
                    // valid and text both receive the untrimmed input, so " ab " reaches the
                    // listener with its spaces.
                    if (!dialogEditListener.valid(input.getText().toString())) {
                        if (validText != 0) {
                            Toaster.show(getContext(), validText);
                        }
                        return;
                    } else {
                        dialogEditListener.text(this, input.getText().toString());
                    }
                }
                // Without a listener, any input that gets past the empty check just closes the
                // dialog.
                dismiss();
            }
        }
    }

    @OnClick(R.id.btn_edit_cancle)
    public void calcle() {
        dismiss();
    }

    public interface OnDialogEditListener {
        boolean valid(String text);

        void text(EditDialog dialog, String text);
    }
}
