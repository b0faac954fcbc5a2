/*
 * Fills list_item_title_functions rows with one item's title and icon through FactoryAdapter. The
 * adapter supplies the layout and creates a ViewHolder for each row view, and the holder's init
 * binds an item to it. Icons with a URL load asynchronously, and items without one show the
 * bundled icon.
 */
package com.lanbevo.doctor.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevo.doctor.base.adapter.FactoryAdapter;
import com.lanbevo.doctor.model.ListItemTitleBarFunction;
import com.lanbevo.doctor.utils.AsynImageLoaderNews;
import com.lanrelor.rubik.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class ListItemFunctionsAdapter extends FactoryAdapter<ListItemTitleBarFunction> {

    /**
     * Each adapter's own context, which its ViewHolders use to load icons.
     */
    private Context mContext;
    /**
     * The cast requires the caller to pass an ArrayList. Any other List implementation throws
     * ClassCastException in the constructor.
     */
    private ArrayList<ListItemTitleBarFunction> mOriginal;

    public ListItemFunctionsAdapter(Context context, List<ListItemTitleBarFunction> data) {
        super(context, data);
        mContext = context;
        mOriginal = (ArrayList<ListItemTitleBarFunction>) data;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_title_functions;
    }

    @Override
    protected FactoryAdapter.ViewHolderFactory<ListItemTitleBarFunction> createFactory(
            View v) {
        return new ViewHolder(v);
    }

    /**
     * Declared as an inner class so that init can use the enclosing adapter's mContext.
     */
    class ViewHolder implements FactoryAdapter.ViewHolderFactory<ListItemTitleBarFunction> {

        ImageView ivFunction;
        TextView tvFunction;

        public ViewHolder(View v) {
            ivFunction = (ImageView) v.findViewById(R.id.iv_function);
            tvFunction = (TextView) v.findViewById(R.id.tv_function);
        }

        @Override
        public void init(ListItemTitleBarFunction data, int position, FactoryAdapter<ListItemTitleBarFunction> adapter) {
            tvFunction.setText(data.title);
            // A null, empty or whitespace-only URL skips the loader and sets the default icon
            // directly.
            if (data.imgUrl != null && data.imgUrl.trim().length() > 0) {
                // Creates a new loader on every bind and passes it the same default icon.
                new AsynImageLoaderNews(mContext).showImageAsyn(ivFunction, data.imgUrl, R.drawable.ico_waplink_function);
            } else {
                ivFunction.setImageResource(R.drawable.ico_waplink_function);
            }
        }
    }

}
