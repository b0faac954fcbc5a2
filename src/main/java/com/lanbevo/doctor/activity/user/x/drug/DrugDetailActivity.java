/*
 * Shows one drug's details as rows of labels and text. onCreate sets the layout, binds the views,
 * passes the saved bundle to StateInjector, titles the header with name and requests the drug by
 * id. The response is parsed into a DrugDetailModel. onLoadFinish turns eight of the model's
 * fields into rows and sets a new adapter on the list. onSaveInstanceState writes name and id
 * back, so a recreated activity can request the same drug.
 */
package com.lanbevo.doctor.activity.user.x.drug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.StateInjector;
import com.lanbevo.doctor.activity.user.x.drug.adapter.ListItemTitleContextAdapter;
import com.lanbevo.doctor.activity.user.x.drug.model.DrugDetailModel;
import com.lanbevo.doctor.activity.user.x.drug.model.ListItemTitleContext;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.net.RequestBuilder;
import com.lanrelor.rubik.doctor.R;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

public class DrugDetailActivity extends BaseLoadingActivity<DrugDetailModel> {
	@Bind(R.id.lv) ListView list_view;
	@Bind(R.id.tv_empty) TextView empty;

	@Nullable @State String name;
	/**
	 * id starts at 0 and is sent unchanged as the request's id parameter, so the request asks for
	 * 0 unless something sets id first.
	 */
	@Nullable @State Long id = 0L;

	/**
	 * onLoadFinish appends to this list and never clears it.
	 */
	List<ListItemTitleContext> lists = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listview_header);
		ButterKnife.bind(this);
		// State handling runs before initView and initData, so the header title and the request
		// see whatever values it sets for name and id.
		init(savedInstanceState);
		initView();
		initData();
	}

	private void initData() {
		// setParse receives the key drug and DrugDetailModel.class. DrugDetailModel is the type
		// that onLoadFinish then receives.
		new RequestBuilder(this)
				.api("Z008003")
				.param("id", id)
				.setParse("drug", DrugDetailModel.class)
				.requestIndex();
	}

	private void initView() {
		new HeaderView(this).setTitle(name);
	}

	@Override
	public void onLoadFinish(DrugDetailModel detail) {
		// The eight rows come in a fixed order: name, forensic classification, component, dosage,
		// indication, contraindications, precautions, adverse reactions. Each row pairs a label
		// string with the matching model field.
		lists.add(new ListItemTitleContext(getString(R.string.medicine_detail_name), detail.name));
		lists.add(new ListItemTitleContext(getString(R.string.medicine_detail_forensic_classification), detail.forensic_classification));
		lists.add(new ListItemTitleContext(getString(R.string.medicine_detail_component), detail.component));
		lists.add(new ListItemTitleContext(getString(R.string.medicine_detail_dosage), detail.dosage));
		lists.add(new ListItemTitleContext(getString(R.string.medicine_detail_indication), detail.indication));
		lists.add(new ListItemTitleContext(getString(R.string.medicine_detail_contraindications), detail.contraindications));
		lists.add(new ListItemTitleContext(getString(R.string.medicine_detail_precautions), detail.precautions));
		lists.add(new ListItemTitleContext(getString(R.string.medicine_detail_adverse_reactions), detail.adverse_reactions));
		ListItemTitleContextAdapter adapter = new ListItemTitleContextAdapter(this, lists);
		list_view.setAdapter(adapter);
	}


	private void init(Bundle savedInstanceState){
		StateInjector.restoreInstanceState(this, savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// super runs first, so the framework's own state is written before name and id are added
		// to the same bundle.
		super.onSaveInstanceState(outState);
		StateInjector.saveInstanceState(this, outState);
	}
}
