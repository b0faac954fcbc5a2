/*
 * Shows ListItemTitleContext entries as read-only rows of a title and a body, each built from
 * list_item_drug_deatil through a ViewHolder.
 */
package com.lanbevo.doctor.activity.user.x.drug.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.activity.user.x.drug.model.ListItemTitleContext;
import com.lanbevo.doctor.base.adapter.FactoryAdapter;
import com.lanrelor.rubik.doctor.R;

import java.util.List;

public class ListItemTitleContextAdapter extends
        FactoryAdapter<ListItemTitleContext> {

    public ListItemTitleContextAdapter(Context context,
            List<ListItemTitleContext> listData) {
        super(context, listData);
    }

    /**
     * Returning false for every position makes all rows non-clickable and non-selectable, so the
     * list is for display only.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_drug_deatil;
    }

    @Override
    protected ViewHolderFactory<ListItemTitleContext> createFactory(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder implements ViewHolderFactory<ListItemTitleContext> {

        @Bind(R.id.tv_title)
        TextView title;

        @Bind(R.id.tv_context)
        TextView context;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void init(ListItemTitleContext data, int position,
                FactoryAdapter<ListItemTitleContext> adapter) {
            // The title is set as plain text, and a null title leaves the view empty.
            title.setText(data.title);
            // A null or whitespace-only body shows the list_empty string instead of a blank row.
            // Any other body is parsed as HTML, so markup in it is rendered rather than shown as
            // literal text.
            if (data.context == null || data.context.trim().length() <= 0) {
                context.setText(R.string.list_empty);
            } else {
                context.setText(Html.fromHtml(data.context));
            }
        }
    }
}
