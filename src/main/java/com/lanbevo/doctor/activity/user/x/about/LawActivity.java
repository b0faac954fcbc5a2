/*
 * Fetches a link description with a single request and hands it on. onCreate starts the request,
 * and the parser wraps the response JSON in an OutLinkModel. onLoadFinish then starts
 * OutLinkWebViewActivity with the model's web_url as the url extra and web_url_name as the title
 * extra.
 */
package com.lanbevo.doctor.activity.user.x.about;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.OutLinkWebViewActivity;
import com.lanbevo.doctor.base.net.RequestBuilder;
import com.lanbevo.doctor.model.OutLinkModel;
import com.lanrelor.rubik.doctor.R;

import org.json.JSONObject;

public class LawActivity extends BaseLoadingActivity<OutLinkModel> {
	@Bind(R.id.wb) WebView web;
	@Bind(R.id.pbar) ProgressBar pb_loading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	private void initData() {
		new RequestBuilder(this)
				.api("Z015002")
				.param("key", "FWTKYH")
				.setParse(new RequestBuilder.RequestParse(){

					@Override
					public Object parse(JSONObject obj) {
						return new OutLinkModel(obj);
					}
				})
				.requestIndex();
	}

	@Override
	public void onLoadFinish(OutLinkModel outLinkModel) {
		// With a null model nothing happens and this activity stays open. Otherwise finish follows
		// startActivity, so the web screen replaces this one in the back stack.
		if(outLinkModel != null){
			Intent i = new Intent(LawActivity.this, OutLinkWebViewActivity.class);
			i.putExtra("url", outLinkModel.web_url);
			i.putExtra("title", outLinkModel.web_url_name);
			startActivity(i);
			finish();
		}
	}
}
