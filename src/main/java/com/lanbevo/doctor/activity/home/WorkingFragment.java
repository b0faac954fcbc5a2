/*
 * Lists work functions fetched from the server and opens them on tap. onActivityCreated creates
 * the list and adapter once, attaches them to the list view and starts the request, which shows
 * the header progress bar. dismiss hides the bar, and onLoadFinish copies the parsed functions
 * into the list the adapter holds. Taps dispatch on each item's type code, and out-link items open
 * in OutLinkWebViewActivity.
 */
package com.lanbevo.doctor.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.activity.working.adapter.ListItemFunctionAdapter;
import com.lanbevo.doctor.activity.working.model.ListItemFunction;
import com.lanbevo.doctor.base.BaseLoadingFragment;
import com.lanbevo.doctor.base.OutLinkWebViewActivity;
import com.lanbevo.doctor.base.net.RequestPagerBuilder;
import com.lanbevo.doctor.utils.Toaster;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.ViewUtils;

import java.util.ArrayList;

public class WorkingFragment extends BaseLoadingFragment<ArrayList<ListItemFunction>>
        implements AdapterView.OnItemClickListener {
    @Bind(R.id.pbar_header)
    ProgressBar header_progress;
    @Bind(R.id.lv)
    ListView list_view;
    @Bind(R.id.tv_empty)
    TextView empty_view;
    /**
     * The same list object the adapter was built with. It is refilled in place and never replaced,
     * since a new list would not be seen by the adapter.
     */
    private ArrayList<ListItemFunction> items;
    private ListItemFunctionAdapter adapter;
    /**
     * Type codes compared with ListItemFunction.type in onItemClick.
     */
    private final String FUNCTION_NATIVE = "02";
    private final String FUNCTION_H5 = "01";
    private final String FUNCTION_OUT_LINK = "03";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_listview_header, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        new HeaderView(getActivity(), view)
                .goneLeft(true)
                .setTitle(R.string.working_title);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // items outlives a view rebuild while the fragment instance lives, so the list and adapter
        // are made only on the first pass. Later passes hide the progress bar and reattach the
        // adapter they kept.
        if (items == null) {
            items = new ArrayList<>();
            adapter = new ListItemFunctionAdapter(getActivity(), items);
        } else {
            showProgress(false);
        }

        empty_view.setText(R.string.tip_empty_function);
        // When the adapter is empty, the list view shows empty_view with the empty-function tip
        // instead.
        list_view.setEmptyView(empty_view);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(this);

        // Runs on every onActivityCreated, so the functions are fetched again each time the view
        // is rebuilt.
        request();
    }

    @OnClick(R.id.btn_header_right)
    public void btn_header_right() {
    }

    private void request() {
        // Sends the listed api with dynamic_func and parses the response's functions array into
        // ListItemFunction items, with this fragment as the loading handler.
        new RequestPagerBuilder(getActivity(), this)
                .api("Z013002")
                .param("dynamic_func", "03")
                .setParse("functions", ListItemFunction.class)
                .requestIndex();

        showProgress(true);
    }

    @Override
    public void show() {

    }

    @Override
    public void dismiss(Message msg) {
        showProgress(false);
    }

    /**
     * setGone hides the bar when its flag is true, so showProgress(true) passes false and makes
     * the bar visible.
     */
    private void showProgress(boolean isShow) {
        ViewUtils.setGone(header_progress, !isShow);
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemFunction> functions) {
        // Clears and refills the shared list rather than assigning a new one, so the adapter built
        // on it sees the new rows after notifyDataSetChanged.
        items.clear();
        items.addAll(functions);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header rows are added to this list, so position indexes the adapter directly.
        ListItemFunction function = adapter.getItem(position);
        // Items of type FUNCTION_H5 enter neither branch below.
        if (!FUNCTION_H5.equals(function.type)) {
            if (FUNCTION_NATIVE.equals(function.type)) {
                if ("1001".equals(function.url)) {
                    Toaster.show(getActivity(), "功能开发中，敬请期待！");
                } else if ("1002".equals(function.url)) {
                    Toaster.show(getActivity(), "功能开发中，敬请期待！");
                } else if ("1003".equals(function.url)) {
                    Toaster.show(getActivity(), "功能开发中，敬请期待！");
                } else if ("1004".equals(function.url)) {
                    Toaster.show(getActivity(), "功能开发中，敬请期待！");
                } else if ("1005".equals(function.url)) {
                    Toaster.show(getActivity(), "功能开发中，敬请期待！");
                } else if ("1006".equals(function.url)) {
                    Toaster.show(getActivity(), "功能开发中，敬请期待！");
                } else {
                    Toaster.show(getActivity(), "功能开发中，敬请期待！");
                }
            } else if (FUNCTION_OUT_LINK.equals(function.type)) {
                // Out-link items carry their target in url, which is passed under the "url" extra
                // to OutLinkWebViewActivity.
                Intent intent = new Intent(getActivity(), OutLinkWebViewActivity.class);
                intent.putExtra("url", function.url);
                startActivity(intent);
            }
        }
    }
}
