package com.lanbevo.doctor.activity.news.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.activity.news.model.ListItemHomeNews;
import com.lanbevo.doctor.base.adapter.MultiTypeFactoryAdapter;
import com.lanbevo.doctor.widget.NetworkedCacheableImageView;
import com.lanbevo.doctor.widget.PicassoBitmapOptions;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.ViewUtils;

import java.util.List;

public class ListItemNewsAdapter extends MultiTypeFactoryAdapter<ListItemHomeNews> {
    public ListItemNewsAdapter(Context context) {
        super(context);
    }

    public ListItemNewsAdapter(Context context, List<ListItemHomeNews> source) {
        super(context, source);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    protected int getChildLayoutId(int viewType) {
        return R.layout.list_item_news;
    }

    @Override
    protected MultiTypeViewHolderFactory<ListItemHomeNews> createViewHolder(View view, int type) {
        return new ViewHolder(view);
    }

    static class ViewHolder implements MultiTypeViewHolderFactory<ListItemHomeNews> {
        @Bind(R.id.nciv_ico) NetworkedCacheableImageView ico;
        @Bind(R.id.tv_title) TextView title;
        @Bind(R.id.tv_date) TextView date;
        @Bind(R.id.tv_content) TextView content;
        @Bind(R.id.iv_image) ImageView image;

        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }

        @Override public void init(ListItemHomeNews data, int position, MultiTypeFactoryAdapter<?> adapter) {

            if (data.resId != 0) {
                ico.setImageResource(data.resId);
            } else {
                PicassoBitmapOptions options = new PicassoBitmapOptions(ico);
                options.placeholder(R.drawable.ico_user_photo_60).error(R.drawable.ico_user_photo_60).setTargetHeight(60).setTargetWidth(60);
                ico.loadImage(data.photo_path, options, null);
            }

            title.setText(data.title);
            content.setText(data.content);
            if (data.count >0) {
                ViewUtils.setInvisible(image, false);
            } else {
                ViewUtils.setInvisible(image, true);
            }
            date.setText(data.date);
        }
    }
}
