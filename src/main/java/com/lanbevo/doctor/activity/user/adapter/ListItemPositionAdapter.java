/*
 * Adapter for a list of choices. The two overrides give FactoryAdapter the list_item_poistion
 * layout and a ViewHolder for each row, and the holder's init fills the single TextView from the
 * item. Because the selected state is read from the item's flag on every bind, changing the flags
 * and notifying the adapter redraws the selection.
 */
package com.lanbevo.doctor.activity.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.activity.user.model.ListItemPosition;
import com.lanbevo.doctor.base.adapter.FactoryAdapter;
import com.lanrelor.rubik.doctor.R;

import java.util.List;

/**
 * Renders each ListItemPosition as one text cell whose background depends on its row index and
 * whose selected state follows the item's flag.
 */
public class ListItemPositionAdapter extends FactoryAdapter<ListItemPosition> {

    public ListItemPositionAdapter(Context context) {
        super(context);
    }

    public ListItemPositionAdapter(Context context, List<ListItemPosition> values) {
        super(context, values);
    }

    @Override
    protected ViewHolderFactory<ListItemPosition> createFactory(View v) {
        return new ViewHolder(v);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_poistion;
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemPosition> {

        /**
         * Filled by ButterKnife.bind in the constructor through the matching ViewBinder.
         */
        @Bind(R.id.tv_poistion) TextView position;

        public ViewHolder(View v) {
            // Binding once per holder means the view lookup is not repeated when the row is
            // recycled.
            ButterKnife.bind(this, v);
        }

        @Override
        public void init(ListItemPosition value, int pos, FactoryAdapter<ListItemPosition> adapter) {
            position.setText(value.position);
            // Rows 0-2 use the first selector, 3-5 the second, and 6 onward the third; e.g. row 4
            // gets btn_poistion_2_selector.
            if(pos < 3){
                position.setBackgroundResource(R.drawable.btn_poistion_1_selector);
            }else if(pos > 2 && pos < 6){
                position.setBackgroundResource(R.drawable.btn_poistion_2_selector);
            }else{
                position.setBackgroundResource(R.drawable.btn_poistion_3_selector);
            }
            // Set in both branches so a view reused for another row never keeps an earlier row's
            // selection.
            if(value.flag){
                position.setSelected(true);
            }else{
                position.setSelected(false);
            }
        }
    }
}
