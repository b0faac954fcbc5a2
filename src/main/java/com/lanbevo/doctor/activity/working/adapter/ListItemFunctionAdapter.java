/*
 * Binds ListItemFunction entries to rows of a list layout, with each row's background taken from
 * the item's color string, its icon loaded asynchronously from pic, and its title set from name.
 * FactoryAdapter asks for the layout id and a holder factory, and ViewHolder looks up the three
 * views once and fills them in init. The image loader is static, so each new adapter replaces the
 * one that every holder uses.
 */
package com.lanbevo.doctor.activity.working.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanbevo.doctor.activity.working.model.ListItemFunction;
import com.lanbevo.doctor.base.adapter.FactoryAdapter;
import com.lanbevo.doctor.utils.AsynImageLoaderNews;
import com.lanrelor.rubik.doctor.R;

import java.util.List;

public class ListItemFunctionAdapter extends FactoryAdapter<ListItemFunction> {
    static AsynImageLoaderNews asynImageLoader;

    public ListItemFunctionAdapter(Context context, List<ListItemFunction> list) {
        super(context, list);
        asynImageLoader = new AsynImageLoaderNews(context);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_function;
    }

    @Override
    protected ViewHolderFactory<ListItemFunction> createFactory(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder implements ViewHolderFactory<ListItemFunction> {
        private RelativeLayout rl_bkg;
        private ImageView iv;
        private TextView tv_title;

        public ViewHolder(View view) {
            rl_bkg = ButterKnife.findById(view, R.id.rl_bkg);
            iv = ButterKnife.findById(view, R.id.iv);
            tv_title = ButterKnife.findById(view, R.id.tv_title);
        }

        @Override
        public void init(ListItemFunction item, int position, FactoryAdapter<ListItemFunction> adapter) {
            // Blue stays when color is null, not hex, or too large for an int, because parseInt
            // throws and the catch ignores it. For example, "ff8800" parses to 0x00ff8800, and the
            // XOR sets the top byte to give 0xffff8800.
            int bkg_color = Color.BLUE;
            try {
                // hex RGB string, forced to full opacity
                bkg_color = Integer.parseInt(item.color, 16) ^ 0xff000000;
            } catch (Exception e) {
            }
            rl_bkg.setBackgroundColor(bkg_color);

            //设置图标
            asynImageLoader.showImageAsyn(iv, item.pic,
                    R.drawable.ico_workspace_default);
            tv_title.setText(item.name);
        }
    }
}
