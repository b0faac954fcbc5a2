/*
 * Runs a barcode scan and hands the decoded text back to the calling activity. onCreate sets the
 * layout, then init binds views, sets the header title and adds a scanner fragment into
 * R.id.barcode_fragment. The fragment's callback finishes the activity with RESULT_OK and the text
 * under the "barcode" extra. The flash button toggles the torch and swaps its own label.
 */
package com.lanbevo.doctor.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.base.BaseFragmentActivity;
import com.lanrelor.rubik.doctor.R;
import com.welcu.android.zxingfragmentlib.BarCodeScannerFragment;

public class BarcodeScannigActivity extends BaseFragmentActivity {

    @Bind(R.id.btn_flash)
    Button flash;

    private BarCodeScannerFragment mScannerFragment;
    /**
     * Holds the last value sent to setTorch. It starts false, so the first press turns the torch
     * on.
     */
    private boolean torchState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_barcode_scanning);
        init();
    }

    private void init() {
        // This must run after setContentView so that btn_flash exists for the flash field that
        // onFlashClick uses.
        ButterKnife.bind(this);
        new HeaderView(this)
                .setTitle(R.string.barcode_title);

        mScannerFragment = new BarCodeScannerFragment();
        mScannerFragment.setmCallBack(new BarCodeScannerFragment.IResultCallback() {
            @Override
            public void result(Result lastResult) {
                // A null result leaves the activity open with no result set.
                if (lastResult != null) {
                    Intent data = new Intent();
                    data.putExtra("barcode", lastResult.getText());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.barcode_fragment, mScannerFragment)
                .commit();
    }

    @OnClick(R.id.btn_flash)
    public void onFlashClick() {
        torchState = !torchState;
        mScannerFragment.setTorch(torchState);
        // The label names the next action, so with the torch on it shows the close text.
        if (torchState) {
            flash.setText(getResources().getText(R.string.barcode_light_close).toString());
        } else {
            flash.setText(getResources().getText(R.string.barcode_light_open).toString());
        }
    }
}
