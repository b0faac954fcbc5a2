/*
 * Lists notice groups with their names and member counts, and applies a pending change to one row.
 * FactoryAdapter takes the row layout from getLayoutResourceId and a ViewHolder from
 * createFactory, whose init fills both views. The static position, name and count fields are
 * shared by all instances and are read by update().
 */
package com.lanbevo.doctor.activity.contact.x.notice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.activity.contact.x.notice.model.ListItemNoticeModel;
import com.lanbevo.doctor.base.adapter.FactoryAdapter;
import com.lanrelor.rubik.doctor.R;

import java.util.List;

public class ListItemContactNoticeAdapter extends FactoryAdapter<ListItemNoticeModel> {

    static class ViewHolder implements ViewHolderFactory<ListItemNoticeModel> {
        @Bind(R.id.tv_notice_name)
        TextView name;
        @Bind(R.id.tv_notice_count)
        TextView count;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void init(ListItemNoticeModel model, int pos, FactoryAdapter<ListItemNoticeModel> adapter) {
            name.setText(model.group_name);
            // count is a long, so it is turned into text first, because TextView.setText has no
            // long overload.
            count.setText(String.valueOf(model.count));
        }
    }


    public ListItemContactNoticeAdapter(Context mContext, List<ListItemNoticeModel> mList) {
        super(mContext, mList);

    }

    public static int position = -1;
    public static String name;
    public static int count;

    public void clean() {
        name = null;
        count = 0;
    }

    /**
     * Does nothing unless position is set and falls within the list. Example: model.count 5 with a
     * pending count of 3 gives 8. Position and count then reset to -1 and 0, while name is cleared
     * only by clean().
     */
    public void update() {
        if (position != -1 && position < getCount()) {
            ListItemNoticeModel model = getItem(position);
            model.count = model.count + count;
            if (name != null) {
                model.group_name = name;
            }

            position = -1;
            count = 0;

            notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_contact_notice;
    }

    @Override
    protected ViewHolderFactory<ListItemNoticeModel> createFactory(View view) {
        return new ViewHolder(view);
    }
}
