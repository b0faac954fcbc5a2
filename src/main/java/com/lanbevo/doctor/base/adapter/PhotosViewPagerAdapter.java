/*
 * Pages through an array of image URLs, creating one PhotoCacheImageView per page that loads its
 * URL with a default placeholder and an error image. A null array is replaced by an empty one, so
 * getCount returns 0 instead of throwing. Each page view is also the key object returned by
 * instantiateItem, which is why isViewFromObject compares by identity and destroyItem removes that
 * object as a view.
 */
package com.lanbevo.doctor.base.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanbevo.doctor.utils.ScreenUtils;
import com.lanbevo.doctor.widget.PhotoCacheImageView;
import com.lanbevo.doctor.widget.PicassoBitmapOptions;
import com.lanrelor.rubik.doctor.R;

public class PhotosViewPagerAdapter extends PagerAdapter {
	private String[] mUrls;
	private final int height;
	private final int width;

	public PhotosViewPagerAdapter(Context context, String[] urls) {
		if (null == urls) {
			mUrls = new String[0];
		} else {
			mUrls = urls;
		}
		height = ScreenUtils.getScreenWidth(context);
		width = ScreenUtils.getScreenWidth(context);
	}

	@Override
	public int getCount() {
		return mUrls.length;
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {

		// The key returned by instantiateItem is the page view itself, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		PhotoCacheImageView photoCacheImageView = new PhotoCacheImageView(container.getContext());
		// Each page is added with MATCH_PARENT in both directions so the image fills the pager.
		container.addView(photoCacheImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		String url = mUrls[position];
		PicassoBitmapOptions opts = new PicassoBitmapOptions(photoCacheImageView);
		opts.placeholder(R.drawable.ico_image_default).error(R.drawable.ico_image_error);
		// Every page passes the same key string to its load options.
		opts.setKey("PhotosViewPagerAdapter");
		photoCacheImageView.loadImage(url, opts, null);
		return photoCacheImageView;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		// Removes the view that instantiateItem added, so pages the pager discards do not stay in
		// the container.
		container.removeView((View) object);
	}

}
