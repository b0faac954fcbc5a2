/*
 * Shows one level of a drug class tree and lets the user drill down. onCreate restores the saved
 * fields, titles the screen with name and requests the server list for class id and relation_id.
 * The parse callback records the response's flag and turns its list into ListItemIdName items.
 * onLoadFinish shows those items, and the shared flag decides whether a tap opens a drug's detail
 * screen or another instance of this activity one level deeper.
 */
package com.lanbevo.doctor.activity.user.x.drug;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.StateInjector;
import com.lanbevo.doctor.activity.user.x.drug.adapter.ListItemIdNameAdapter;
import com.lanbevo.doctor.activity.user.x.drug.model.ListItemIdName;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.net.RequestPagerBuilder;
import com.lanrelor.rubik.doctor.R;

import icepick.State;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrugNextClassListActivity extends BaseLoadingActivity<ArrayList<ListItemIdName>> {
    @Bind(R.id.lv)
    ListView list_view;
    @Bind(R.id.tv_empty)
    TextView empty;

    @Nullable
    @State
    String name;
    @Nullable
    @State
    Long id = Long.valueOf(0);
    @Nullable
    @State
    Long relation_id = Long.valueOf(0);
    @State
    int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview_header);

        ButterKnife.bind(this);
        // Runs before the title is set, because the title shows name, which may come from the
        // restored state.
        init(savedInstanceState);

        new HeaderView(this).setTitle(name);

        initView();
    }

    private void initView() {
        list_view.setEmptyView(empty);
        new RequestPagerBuilder(this).api("Z008002").param("class_id", id).param("relation_id", relation_id).all().setParse(new RequestPagerBuilder.RequestPagerParse() {
            @Override
            public ArrayList<Object> parse(JSONObject obj) {
                // flag == 0 means the items are drugs rather than further sub-classes
                flag = obj.optInt("flag", -1);
                JSONArray list = obj.optJSONArray("list");
                ArrayList<Object> datas = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    datas.add(new ListItemIdName(list.optJSONObject(i)));
                }
                return datas;
            }
        }).requestIndex();
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemIdName> t) {
        ListItemIdNameAdapter adapter = new ListItemIdNameAdapter(this, t);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ListItemIdName model = (ListItemIdName) list_view.getItemAtPosition(position);
                // Example: flag 0 opens DrugDetailActivity with the item's id and name. Flag 1 or
                // -1 starts this activity again with the item's id, relation_id and name, one
                // level down.
                if (flag == 0) {
                    Intent intent = new Intent(DrugNextClassListActivity.this, DrugDetailActivity.class);
                    // This uses model.id, not the click's row id parameter, which shadows the
                    // field id inside this method.
                    intent.putExtra("id", model.id);
                    intent.putExtra("name", model.name);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(DrugNextClassListActivity.this, DrugNextClassListActivity.class);
                    intent.putExtra("id", model.id);
                    intent.putExtra("relation_id", model.relation_id);
                    intent.putExtra("name", model.name);
                    startActivity(intent);
                }
            }
        });
    }

    private void init(Bundle savedInstanceState) {
        StateInjector.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }
}
