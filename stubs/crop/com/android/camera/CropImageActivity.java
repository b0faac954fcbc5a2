// Stand-in for the image crop library's CropImageActivity: crops the source image (a file Uri) to a centred square, shows it,
// and on done writes it to the output file Uri as JPEG (RESULT_OK); cancel gives RESULT_CANCELED.
package com.android.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.lanrelor.rubik.doctor.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private Bitmap mCropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        mCropped = crop(getIntent().getData(), getIntent().getBooleanExtra(Crop.EXTRA_SCALE, false));
        if (mCropped == null) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(mCropped);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save((Uri) getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private Bitmap crop(Uri source, boolean scale) {
        Bitmap image = BitmapFactory.decodeFile(source.getPath());
        if (image == null) {
            return null;
        }
        int size = Math.min(image.getWidth(), image.getHeight());
        Bitmap square = Bitmap.createBitmap(image, (image.getWidth() - size) / 2, (image.getHeight() - size) / 2, size, size);
        return scale ? Bitmap.createScaledBitmap(square, Crop.SCALE_SIZE, Crop.SCALE_SIZE, true) : square;
    }

    private void save(Uri output) {
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            mCropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        finish();
    }
}
