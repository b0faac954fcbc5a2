/*
 * Full-screen gallery that pages through a list of image URLs and saves the one shown to the
 * device. The URLs and start index come from the launching intent's "urls" and "position" extras,
 * or from Icepick state after recreation. The page listener keeps currentPosition and the
 * "n/total" header in step. The save button downloads the current URL into the image directory,
 * and this activity, as the download's finish listener, gets the result.
 */
package com.lanbevo.doctor.activity.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.AppConfig;
import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.StateInjector;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanbevo.doctor.base.adapter.PhotosViewPagerAdapter;
import com.lanbevo.doctor.utils.DownLoadUitl;
import com.lanbevo.doctor.utils.Toaster;
import com.lanbevo.doctor.widget.HackyViewPager;
import com.lanrelor.rubik.doctor.R;

import icepick.State;

import java.io.File;

public class ImagesActivity extends BaseActivity implements DownLoadUitl.OnLoadFinishListener {

    private HeaderView headerView;

    @State
    String[] mUrls;

    @State
    int currentPosition;

    /**
     * Number of URLs, 0 when none were passed; used only for the header text.
     */
    private int count;
    @Bind(R.id.hvpg)
    HackyViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_images);
        ButterKnife.bind(this);
        init(savedInstanceState);
        headerView = new HeaderView(this);
        pager.setAdapter(new PhotosViewPagerAdapter(this, mUrls));
        pager.setCurrentItem(currentPosition);
        count = mUrls == null ? 0 : mUrls.length;
        // Shown 1-based: currentPosition 2 with five URLs reads "3/5".
        headerView.setTitle((currentPosition + 1) + "/" + count);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                headerView.setTitle(position + 1 + "/" + count);
                // Keeping currentPosition current makes both the saved state and the save button
                // refer to the visible page.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void init(Bundle savedInstanceState) {
        // A fresh launch reads the intent; after recreation the saved fields take over and the
        // intent is not read again.
        if (savedInstanceState == null) {
            mUrls = getIntent().getStringArrayExtra("urls");
            currentPosition = getIntent().getIntExtra("position", 0);
        } else {
            StateInjector.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    @OnClick(R.id.btn_save)
    public void onSavePicButtonClick() {
        DownLoadUitl.DownloadImageTask task = new DownLoadUitl.DownloadImageTask(this);
        task.execute(mUrls[currentPosition], AppConfig.IMAGE_DIR);
    }

    @Override
    public void onDownloadFinish(File file) {
        // A null file means the download failed.
        if (file != null) {
            Toaster.show(this, R.string.tip_file_saved);
        } else {
            Toaster.show(this, R.string.tip_file_download_failed);
        }
    }
}
