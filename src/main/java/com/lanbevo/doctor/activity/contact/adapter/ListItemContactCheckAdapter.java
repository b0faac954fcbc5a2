/*
 * Feeds a sticky-header contact picker in which each row carries a radio button. Selection lives
 * in one map keyed by scy_user_id, where presence means selected. Each row holder gets a reference
 * to that same map and reads it when filling a row. Headers, the letter index and the name filter
 * follow the same scheme as the plain contact adapter: a one-time snapshot into mOriginalValues,
 * then filtered copies of it. keys() turns the current selection into a JSON array to send
 * elsewhere.
 */
package com.lanbevo.doctor.activity.contact.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.activity.contact.model.ListItemContact;
import com.lanbevo.doctor.base.adapter.FactoryAdapter;
import com.lanbevo.doctor.widget.NetworkedCacheableImageView;
import com.lanbevo.doctor.widget.PicassoBitmapOptions;
import com.lanrelor.rubik.doctor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 名称　　　　：ListItemContactCheckAdapter
 * 描述　　　　：带有选择按钮的Contact Adapter
 */
public class ListItemContactCheckAdapter extends FactoryAdapter<ListItemContact> implements StickyListHeadersAdapter, Filterable {
    /**
     * 搜索TEXT
     */
    private static CharSequence searchText;
    /**
     * Guards copying of mOriginalValues, which happens on the filter's worker thread. The static
     * searchText above is shared by every instance.
     */
    private final Object mLock = new Object();
    /**
     * Only ever holds true values. A missing key means not selected, so size() is the selected
     * count.
     */
    private HashMap<String, Boolean> selects = new HashMap<>();
    private HashMap<String, Integer> indexs = new HashMap<>();
    private boolean searching;
    /**
     * List缓存
     */
    private ArrayList<ListItemContact> mOriginalValues;
    /**
     * Filter
     */
    private ContactLetterFilter mFilter;

    @SuppressLint("UseSparseArrays")
    public ListItemContactCheckAdapter(Context context, List<ListItemContact> items) {
        super(context, items);
    }

    /**
     * Builds one object per selected id, such as [{"scy_user_id":"12"}]. The order follows the
     * HashMap's iteration order, not list order.
     */
    public JSONArray keys() {
        Set<String> ids = selects.keySet();
        JSONArray list = new JSONArray();
        for (String id : ids) {
            try {
                list.put(new JSONObject().put("scy_user_id", String.valueOf(id)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Toggles the row's id: an absent id is added and a present one removed. Rows that share an id
     * therefore toggle together. The list is redrawn so radio buttons reflect the change.
     */
    public void select(int position, View view) {
        ListItemContact item = getItem(position);
        Boolean c = selects.get(item.scy_user_id);
        if (c == null) {
            selects.put(item.scy_user_id, true);
        } else {
            selects.remove(item.scy_user_id);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the id of every row in items. During a search, items holds only the matches, so only
     * those are added. Ids that are already present stay as they are.
     */
    public void selectAll() {
        for (int i = 0; i < items.size(); i++) {
            Boolean c = selects.get(items.get(i).scy_user_id);
            if (c == null) {
                selects.put(items.get(i).scy_user_id, true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the map, deselecting everyone, including rows hidden by a search.
     */
    public void unSelectAll() {
        selects.clear();
        notifyDataSetChanged();
    }

    /**
     * The index is rebuilt only outside a search, so positions from getIndex always refer to the
     * full list.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (!searching) {
            updateIndex();
        }
    }

    public int selectCount() {
        return selects.size();
    }

    // 记录每个首字母第一次出现的位置
    private void updateIndex() {
        indexs.clear();
        char last = 0;
        // Positions come from getItem over the current items, so the index describes whatever list
        // is shown when this runs.
        int count = getCount();
        for (int i = 0; i < count; i++) {
            ListItemContact item = getItem(i);
            // Rows with a nonzero resid are not indexed.
            if (item.resid == 0) {
                char c = TextUtils.isEmpty(item.first_letter) ? '#' : item.first_letter.charAt(0);
                // Records the position only when the letter changes. For letters A,A,B it yields A
                // at 0 and B at 2.
                if (c != last) {
                    last = c;
                    indexs.put(String.valueOf(last), i);
                }
            }
        }
    }

    /**
     * Returns 0 for an unknown letter. The argument must not be null.
     */
    public int getIndex(CharSequence c) {
        Integer i = indexs.get(c.toString());
        return i == null ? 0 : i;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_sticky_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // While searching, every header shows the raw query instead of a letter.
        if (searching) {
            holder.set(searchText);
        } else {
            holder.init(getItem(position));
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Outside a search, rows whose first character matches share a header id: 'A' gives 65 and
        // an empty first_letter gives '#', which is 35. During a search, all rows get 0.
        return searching ? 0 : (TextUtils.isEmpty(getItem(position).first_letter) ? '#' : getItem(position).first_letter.charAt(0));
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ContactLetterFilter();
        }
        return mFilter;
    }

    /**
     * Each holder receives the adapter's own selects map, so later toggles show up when rows are
     * redrawn.
     */
    @Override
    protected ViewHolderFactory<ListItemContact> createFactory(View view) {
        return new ViewHolder(view, selects);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_contact_4;
    }

    @SuppressLint("DefaultLocale")
    private class ContactLetterFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The query is stored untrimmed here, so a query of only spaces counts as a search and
            // matches names containing spaces.
            searchText = prefix;
            // The snapshot is copied from items only on the first filter call, and later queries
            // search it.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<>(items);
                }
            }
            if (prefix == null || prefix.length() == 0) {
                ArrayList<ListItemContact> list;
                synchronized (mLock) {
                    list = new ArrayList<>(mOriginalValues);
                }
                searching = false;
                results.values = list;
                results.count = list.size();
            } else {
                searching = true;
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<ListItemContact> values;
                synchronized (mLock) {
                    values = new ArrayList<>(mOriginalValues);
                }

                final int count = values.size();
                final ArrayList<ListItemContact> newValues = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    ListItemContact value = values.get(i);
                    String valueText = value.name.toLowerCase();
                    // Matching is a case-insensitive substring test on name, limited to rows with
                    // resid 0. Each name must be non-null.
                    if (valueText.contains(prefixString) && value.resid == 0) {
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // No bus event is posted here. Zero matches invalidate the list instead of notifying,
            // which skips the index rebuild.
            items = (List<ListItemContact>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    static class HeaderViewHolder {
        @Bind(R.id.tv_list_text)
        TextView text;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void set(CharSequence t) {
            text.setText(t);
        }

        /**
         * Type 0 rows show their letter, or '#' when first_letter is empty. Other types show
         * dept_name.
         */
        public void init(ListItemContact item) {
            text.setText(item.getType() == 0 ? (TextUtils.isEmpty(item.first_letter) ? "#" : String.valueOf(item.first_letter.charAt(0))) : item.dept_name);
        }
    }

    static class ViewHolder implements FactoryAdapter.ViewHolderFactory<ListItemContact> {
        @Bind(R.id.list_item_contact_photo)
        NetworkedCacheableImageView photo;
        @Bind(R.id.list_item_contact_name)
        TextView name;
        @Bind(R.id.list_item_contact_dept)
        TextView dept;
        @Bind(R.id.list_item_contact_radio)
        RadioButton check;

        private HashMap<String, Boolean> selects;

        public ViewHolder(View view, HashMap<String, Boolean> selects) {
            ButterKnife.bind(this, view);
            this.selects = selects;
        }

        @Override
        public void init(ListItemContact item, int position, FactoryAdapter<ListItemContact> adapter) {
            // An id absent from the map leaves the radio button unchecked. Setting it on every
            // bind clears any state left over from the recycled view.
            Boolean c = selects.get(item.scy_user_id);
            check.setChecked(c == null ? false : c);

            name.setText(item.name);
            if (!TextUtils.isEmpty(item.dept_name)) {
                dept.setText(item.dept_name);
            } else {
                dept.setText(R.string.dept_empty);
            }
            // Loads the photo at a 60 by 60 target and shows the placeholder drawable until it
            // arrives.
            photo.loadImage(item.photo, new PicassoBitmapOptions(photo).placeholder(R.drawable.ico_user_photo_60).setTargetHeight(60).setTargetWidth(60), null);
        }
    }
}
