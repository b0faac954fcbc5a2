/*
 * Adapts a list of group models to rows built from list_item_contact_group, where each ViewHolder
 * shows a group's discuss_name and its count as text. The public static position, name and count
 * fields hold one pending change shared by all instances. update adds count to the model at
 * position, replaces its name when one is set, resets the pending values and redraws the list.
 */
package com.lanbevo.doctor.activity.contact.x.group.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.activity.contact.x.group.model.ListItemGroupModel;
import com.lanbevo.doctor.base.adapter.FactoryAdapter;
import com.lanrelor.rubik.doctor.R;

import java.util.List;

public class ListItemGroupAdapter extends FactoryAdapter<ListItemGroupModel> {

  public ListItemGroupAdapter(Context context, List<ListItemGroupModel> datas) {
    super(context, datas);
  }

  @Override protected ViewHolderFactory<ListItemGroupModel> createFactory(View view) {
    return new ViewHolder(view);
  }

  @Override protected int getLayoutResourceId() {
    return R.layout.list_item_contact_group;
  }

  static class ViewHolder implements ViewHolderFactory<ListItemGroupModel> {

    @Bind(R.id.tv_name) TextView name;
    @Bind(R.id.tv_count) TextView count;

    public ViewHolder(View view) {
      ButterKnife.bind(this,view);
    }

    @Override
    public void init(ListItemGroupModel item, int position, FactoryAdapter<ListItemGroupModel> instance) {
      name.setText(item.discuss_name);
      count.setText(String.valueOf(item.count));
    }
  }

  public static int position = -1;
  public static String name;
  public static int count;

  public void clean() {
    name = null;
    count = 0;
  }

  public void update() {
    // Nothing happens while position is -1 or out of range, and in that case the pending name and
    // count are kept.
    if (position != -1) {
      if (position < getCount()) {
        ListItemGroupModel model = getItem(position);
        model.count += count;
        if (name != null) {
          model.discuss_name = name;
        }
        position = -1;
        name = null;
        count = 0;
        notifyDataSetChanged();
      }
    }
  }
}
