/*
 * Lists a fixed set of rescue drugs and filters it as the user types. onCreate binds the views,
 * attaches the text watcher to the search field, then parses the embedded JSON into ListItemIdName
 * items behind a ListItemIdNameAdapter. Each edit passes the text to the adapter's filter, and a
 * tap on a row opens DrugDetailActivity with that item's id and name. The shared adapter field
 * links the watcher to the data built in initData.
 */
package com.lanbevo.doctor.activity.user.x.drug;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.CustomSearchView;
import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.activity.user.x.drug.adapter.ListItemIdNameAdapter;
import com.lanbevo.doctor.activity.user.x.drug.model.ListItemIdName;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanrelor.rubik.doctor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DrugRescueList extends BaseActivity implements CustomSearchView.OnSearchListener {
    @Bind(R.id.lv)
    ListView list_view;
    @Bind(R.id.tv_empty)
    TextView empty;
    @Bind(R.id.edtv_search)
    EditText input;

    private CustomSearchView searchView;

    /**
     * A JSON array of objects, each with a numeric id and a name. initData parses it again on
     * every onCreate.
     */
    private static String rescueString = "[{\"id\":50,\"name\":\"肾上腺素\"}, {\"id\":89376,\"name\":\"重酒石酸去甲肾上腺素\"}, {\"id\":2528,\"name\":\"异丙肾上腺素\"}, {\"id\":1572,\"name\":\"多巴酚丁胺\"}, {\"id\":1531,\"name\":\"多巴胺\"}, {\"id\":54601,\"name\":\"间羟胺\"}, {\"id\":54483,\"name\":\"西地兰\"}, {\"id\":217,\"name\":\"胺碘酮\"}, {\"id\":3446,\"name\":\"利多卡因\"}, {\"id\":54233,\"name\":\"异搏定\"}, {\"id\":5368,\"name\":\"硝普钠\"}, {\"id\":1387,\"name\":\"硝酸甘油\"}, {\"id\":3699,\"name\":\"硫酸镁\"}, {\"id\":54747,\"name\":\"碳酸氢钠\"}, {\"id\":52050,\"name\":\"甲强龙\"}, {\"id\":52103,\"name\":\"艾司洛尔\"}, {\"id\":1995,\"name\":\"呋塞米\"}, {\"id\":526,\"name\":\"阿托品\"}, {\"id\":87982,\"name\":\"钙剂\"}, {\"id\":3548,\"name\":\"洛贝林\"}, {\"id\":4098,\"name\":\"尼可刹米\"}, {\"id\":3758,\"name\":\"甘露醇\"}, {\"id\":89224,\"name\":\"硝酸异山梨酯\"}, {\"id\":6862,\"name\":\"乌拉地尔\"}, {\"id\":53812,\"name\":\"地西泮\"}, {\"id\":4471,\"name\":\"氯化钾\"}, {\"id\":89228,\"name\":\"氨茶碱 \"}, {\"id\":50179,\"name\":\"丙戊酸钠\"}, {\"id\":88211,\"name\":\"氢化可的松\"}]";

    private ArrayList<ListItemIdName> listData;
    private ListItemIdNameAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview_with_search);

        ButterKnife.bind(this);
        initView();
        // initData creates the adapter that the text watcher from initView reads. Text changes
        // must not arrive before this call.
        initData();
    }

    private void initView() {
        list_view.setEmptyView(empty);
        new HeaderView(this).setTitle(R.string.drug_class_2);
        searchView = new CustomSearchView(this);
        // Filtering runs through the text watcher on input, not through a search listener on this
        // view.
        searchView.setGoneButton(true).setHint(R.string.drug_search_tip);
        // textWatcher is set by a field initializer, so it already exists here even though it is
        // declared below. Only the adapter it uses is created later.
        input.addTextChangedListener(textWatcher);
    }

    private void initData() {
        JSONArray listArray = null;
        listData = new ArrayList<ListItemIdName>();
        try {
            listArray = new JSONArray(rescueString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int len = listArray.length();
        for (int i = 0; i < len; i++) {
            listData.add(new ListItemIdName(listArray.optJSONObject(i)));
        }

        // getItemAtPosition in the click handler reads the item back through this adapter, so the
        // click uses whatever the adapter holds at that position.
        adapter = new ListItemIdNameAdapter(this, listData);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ListItemIdName model = (ListItemIdName) list_view.getItemAtPosition(position);
                Intent intent = new Intent(DrugRescueList.this, DrugDetailActivity.class);
                intent.putExtra("id", model.id);
                intent.putExtra("name", model.name);
                startActivity(intent);

            }
        });
    }

    @Override
    public boolean verify(String text) {
        return false;
    }

    @Override
    public void btn_search(String text) {

    }

    // Filters the local list as the user types
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Filter.filter does its work off the main thread and publishes the results later, so
            // the list updates shortly after the edit rather than inside this callback.
            adapter.getFilter().filter(s);
        }
    };
}
