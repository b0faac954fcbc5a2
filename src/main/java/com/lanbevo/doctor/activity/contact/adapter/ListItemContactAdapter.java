/*
 * Feeds a sticky-header contact list that has two row kinds: people, with resid 0, and option
 * rows, drawn with the icon resource in resid. It also offers a search filter over names. Rows
 * group under headers keyed by the first character of first_letter ('#' when that is empty). A map
 * from each character to its first position is rebuilt on every notifyDataSetChanged while not
 * searching, so getIndex can jump the list to a letter. The filter snapshots items once into
 * mOriginalValues, replaces items with a filtered copy of that snapshot on each query, and posts a
 * ContactLetterChangerEvent. While searching, all rows share one header that shows the query.
 */
package com.lanbevo.doctor.activity.contact.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.BusProvider;
import com.lanbevo.doctor.activity.contact.model.ListItemContact;
import com.lanbevo.doctor.base.adapter.MultiTypeFactoryAdapter;
import com.lanbevo.doctor.event.Events;
import com.lanbevo.doctor.widget.NetworkedCacheableImageView;
import com.lanbevo.doctor.widget.PicassoBitmapOptions;
import com.lanrelor.rubik.doctor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 名称　　　　：ListItemContactAdapter
 * 描述　　　　：通讯录Adapter
 */
public class ListItemContactAdapter extends MultiTypeFactoryAdapter<ListItemContact> implements StickyListHeadersAdapter, Filterable {
    /**
     * 搜索TEXT
     */
    private static CharSequence searchText;
    /**
     * Guards the copying of mOriginalValues, because performFiltering runs on the Filter's worker
     * thread. searchText above is static, so it is shared by every instance of this adapter.
     */
    private final Object mLock = new Object();
    /**
     * Maps a one-character string to the first position of that letter's run, for example {"A":0,
     * "B":2, "#":3}.
     */
    private HashMap<String, Integer> indexs = new HashMap<>();
    /**
     * Written by the filter on its worker thread and read on the UI thread by the header, index
     * and notify methods.
     */
    private boolean searching;
    /**
     * List缓存
     */
    private ArrayList<ListItemContact> mOriginalValues;
    /**
     * Filter
     */
    private ContactLetterFilter mFilter;
    public ListItemContactAdapter(Context context, List<ListItemContact> items) {
        super(context, items);
    }

    /**
     * Must match the range of types handled by getChildLayoutId and createViewHolder, which is 0
     * and 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Type 0 uses list_item_contact_2 with ViewHolder, and type 1 uses list_item_contact_1 with
     * OptionViewHolder. Any other type gets layout id 0.
     */
    @Override
    protected int getChildLayoutId(int type) {
        switch (type) {
            case 0:
                return R.layout.list_item_contact_2;
            case 1:
                return R.layout.list_item_contact_1;
            default:
                return 0;
        }
    }

    public boolean isSearching() {
        return searching;
    }

    @Override
    protected MultiTypeViewHolderFactory<ListItemContact> createViewHolder(View view, int type) {
        switch (type) {
            case 1:
                return new OptionViewHolder(view);
            default:
                return new ViewHolder(view);
        }
    }

    /**
     * Reuses the holder stored in the recycled view's tag, so a convertView passed in must have
     * come from this method.
     */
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
        // While searching, every header displays searchText instead of the row's letter.
        if (searching) {
            holder.set(searchText);
        } else {
            holder.init(getItem(position));
        }
        return convertView;
    }

    /**
     * The index is only rebuilt outside a search, so during a search getIndex still answers with
     * positions from the full list.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (!searching) {
            updateIndex();
        }
    }

    // 记录每个首字母第一次出现的位置
    private void updateIndex() {
        indexs.clear();
        // Starting from char 0 guarantees that the first person row is always recorded.
        char last = 0;
        int count = getCount();
        for (int i = 0; i < count; i++) {
            ListItemContact item = getItem(i);
            // Option rows are skipped, so they never become jump targets.
            if (item.resid == 0) {
                char c = TextUtils.isEmpty(item.first_letter) ? '#' : item.first_letter.charAt(0);
                // Only a change from the previous letter is recorded. For letters A,B,A the map
                // ends with A at 2, because the later run overwrites the earlier one.
                if (c != last) {
                    last = c;
                    indexs.put(String.valueOf(last), i);
                }
            }
        }
    }

    /**
     * An unknown letter yields position 0. The argument must be non-null.
     */
    public int getIndex(CharSequence c) {
        Integer i = indexs.get(c.toString());
        return i == null ? 0 : i;
    }

    @Override
    public long getHeaderId(int position) {
        // Outside a search, the header id is the character's code: first_letter "Z" gives 90 and
        // an empty one gives '#', which is 35. Rows with equal ids share one header. During a
        // search every id is 0, which gives a single header.
        return searching ? 0 : (TextUtils.isEmpty(getItem(position).first_letter) ? '#' : getItem(position).first_letter.charAt(0));
    }

    @Override
    public Filter getFilter() {
        // Creates the filter on first use, so repeated calls return the same instance.
        if (mFilter == null) {
            mFilter = new ContactLetterFilter();
        }
        return mFilter;
    }

    @SuppressLint("DefaultLocale")
    private class ContactLetterFilter extends Filter {
        /**
         * Runs on the Filter's worker thread. It returns either the whole snapshot or a new list
         * of the person rows whose name contains the query.
         */
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The query is trimmed, so "  li " searches for "li", and a query of only spaces
            // counts as empty.
            searchText = prefix != null ? prefix.toString().trim() : null;
            // The snapshot is taken once, from items as they are on the first filter call. Later
            // queries search that snapshot, not the current items.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<>(items);
                }
            }
            // An empty or null query returns a fresh copy of the full snapshot and ends searching.
            if (searchText == null || searchText.length() == 0) {
                ArrayList<ListItemContact> list;
                synchronized (mLock) {
                    list = new ArrayList<>(mOriginalValues);
                }
                searching = false;
                results.values = list;
                results.count = list.size();
            } else {
                searching = true;
                // toLowerCase on both sides makes the match case-insensitive in the default
                // locale.
                String prefixString = searchText.toString().toLowerCase();

                ArrayList<ListItemContact> values;
                synchronized (mLock) {
                    values = new ArrayList<>(mOriginalValues);
                }

                final int count = values.size();
                final ArrayList<ListItemContact> newValues = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    ListItemContact value = values.get(i);
                    String valueText = value.name.toLowerCase();
                    // This is a substring match, not a prefix match: "li" matches both "Li Wei"
                    // and "Julia". Option rows are always excluded, and each name must be
                    // non-null.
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
            // Runs on the UI thread and replaces the displayed list with the filter's result.
            items = (List<ListItemContact>) results.values;
            // Subscribers learn whether a search is active, for example to show or hide a letter
            // bar.
            BusProvider.post(new Events.ContactLetterChangerEvent(searching));
            // When nothing matches, the list is invalidated, so notifyDataSetChanged and its index
            // rebuild are skipped.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Person rows (getType() 0) show their letter or '#'. Any other type shows dept_name as the
     * header text.
     */
    static class HeaderViewHolder {
        @Bind(R.id.tv_list_text)
        TextView text;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void set(CharSequence t) {
            text.setText(t);
        }

        public void init(ListItemContact item) {
            text.setText(item.getType() == 0 ? (TextUtils.isEmpty(item.first_letter) ? "#" : String.valueOf(item.first_letter.charAt(0))) : item.dept_name);
        }
    }

    /**
     * Shows the icon from resid and the item's name. It is used for adapter type 1.
     */
    static class OptionViewHolder implements MultiTypeViewHolderFactory<ListItemContact> {
        @Bind(R.id.iv_category_ico)
        ImageView ico;
        @Bind(R.id.tv_category_text)
        TextView text;

        public OptionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void init(ListItemContact item, int position, MultiTypeFactoryAdapter<?> adapter) {
            ico.setImageResource(item.resid);
            text.setText(item.name);
        }
    }

    /**
     * Fills a person row. An empty dept_name falls back to the dept_empty string. The photo loads
     * at a 60 by 60 target with a placeholder shown until it arrives.
     */
    static class ViewHolder implements MultiTypeViewHolderFactory<ListItemContact> {
        @Bind(R.id.list_item_contact_photo)
        NetworkedCacheableImageView photo;
        @Bind(R.id.list_item_contact_name)
        TextView name;
        @Bind(R.id.list_item_contact_dept)
        TextView dept;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void init(ListItemContact item, int position, MultiTypeFactoryAdapter<?> adapter) {
            name.setText(item.name);
            if (TextUtils.isEmpty(item.dept_name)) {
                dept.setText(R.string.dept_empty);
            } else {
                dept.setText(item.dept_name);
            }
            photo.loadImage(item.photo, new PicassoBitmapOptions(photo).placeholder(R.drawable.ico_user_photo_60).setTargetHeight(60).setTargetWidth(60), null);
        }
    }
}
