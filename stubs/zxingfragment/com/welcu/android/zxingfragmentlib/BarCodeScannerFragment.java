// Stand-in for zxingfragmentlib's BarCodeScannerFragment: no camera here; a plain placeholder view, and a decoded
// Result reaches the callback through deliver(Result).
package com.welcu.android.zxingfragmentlib;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.Result;

public class BarCodeScannerFragment extends Fragment {

    public interface IResultCallback {
        void result(Result lastResult);
    }

    private IResultCallback mCallBack;
    private boolean mTorch;
    private View mPreview;

    public void setmCallBack(IResultCallback callBack) {
        mCallBack = callBack;
    }

    /** The torch lights the placeholder preview. */
    public void setTorch(boolean on) {
        mTorch = on;
        if (mPreview != null) {
            mPreview.setBackgroundColor(mTorch ? Color.LTGRAY : Color.DKGRAY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPreview = new View(getActivity());
        setTorch(mTorch);
        return mPreview;
    }

    /** What the camera's decoder would do with a barcode it read. */
    public void deliver(Result result) {
        if (mCallBack != null) {
            mCallBack.result(result);
        }
    }
}
