/*
 * Shows ListItemIdName rows as single text lines and filters them by name. The list given to the
 * constructor is kept as fullData and is never changed here. MyFilter builds a matching subset on
 * each run, and publishResults hands that subset to setItems, so the rows shown switch between the
 * full list and subsets. getFilter creates one MyFilter on first use and returns it every time
 * after.
 */
package com.lanbevo.doctor.activity.user.x.drug.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.activity.user.x.drug.model.ListItemIdName;
import com.lanbevo.doctor.base.adapter.FactoryAdapter;
import com.lanrelor.rubik.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class ListItemIdNameAdapter extends FactoryAdapter<ListItemIdName> {

    private List<ListItemIdName> listData;
    private List<ListItemIdName> fullData;
    private MyFilter filter;

    public ListItemIdNameAdapter(Context context, List<ListItemIdName> listData) {
        super(context, listData);
        this.fullData = listData;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_single_text;
    }

    @Override
    protected ViewHolderFactory<ListItemIdName> createFactory(View view) {
        return new ViewHolder(view);
    }

    // 自定义过滤方法
    public MyFilter getFilter() {
        // Created on first request and then reused, so its cached resultList lives as long as the
        // adapter.
        if (filter == null) {
            filter = new MyFilter();
        }
        return filter;
    }

    public class MyFilter extends Filter {

        private ArrayList<ListItemIdName> resultList;

        @SuppressLint("DefaultLocale")
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            // 判断缓冲的数据是否为null
            if (resultList == null) {
                // 初始化
                resultList = new ArrayList<ListItemIdName>();
            } else {
                // resultList is cleared rather than replaced, so every non-empty run passes the
                // same list object to publishResults.
                resultList.clear();
            }
            // 如果搜索框内容为空时,就恢复原始数据
            if (constraint == null || constraint.length() == 0) {
                // A null or empty constraint hands back fullData itself, not a copy, restoring
                // every row.
                result.count = fullData.size();
                result.values = fullData;
            } else {
                // 关键字转为小同一小写
                String keyword = constraint.toString().toLowerCase();

                // Matching is a case-insensitive substring test on name using the default locale,
                // and entries with a null name never match. Example: typing Asp becomes asp and
                // keeps a row named Aspirin.
                for (int i = 0; i < fullData.size(); i++) {
                    ListItemIdName instance = fullData.get(i);
                    String title = instance.name;
                    if (title != null
                            && title.toLowerCase().contains(keyword)) {
                        // 如果符合则加入新的列表
                        resultList.add(instance);
                    }
                }
                // 将得到的集合保存到FilterResults的value变量中
                result.values = resultList;
                // 将得到集合的个数保存到FilterResults的count变量中
                result.count = resultList.size();
            }

            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                FilterResults results) {
            // Runs after performFiltering; setItems swaps the rows the adapter shows, and listData
            // only records which list that is.
            listData = (ArrayList<ListItemIdName>) results.values;
            setItems(listData);
        }
    }

    static class ViewHolder implements ViewHolderFactory<ListItemIdName> {

        @Bind(R.id.tv_list_text)
        TextView list_text;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void init(ListItemIdName data, int position,
                FactoryAdapter<ListItemIdName> adapter) {
            // Only the name is shown; id and relation_id are not displayed.
            list_text.setText(data.name);
        }
    }
}
