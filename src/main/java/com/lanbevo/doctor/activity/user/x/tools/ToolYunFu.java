/*
 * Shows a fixed screen: it loads the yunfu layout and sets the header title, with no inputs or
 * calculation of its own.
 */
package com.lanbevo.doctor.activity.user.x.tools;

import android.os.Bundle;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanrelor.rubik.doctor.R;

public class ToolYunFu extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_yunfu);
		new HeaderView(this).setTitle(R.string.tool_list_yunfu);
	}
}
