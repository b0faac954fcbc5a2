package com.lanbevo.doctor.activity.user.x.tools.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbevo.doctor.activity.user.x.tools.model.ToolItemModel;
import com.lanrelor.rubik.doctor.R;

import java.util.List;

public class ToolAdapter extends BaseAdapter {
	private Context context = null;
	private List<ToolItemModel> list = null;
	/**
	 * One slot per letter A–Z holds the list position of that letter's header row, with -1 meaning
	 * no header.
	 */
	private int[] letterIndex = new int[26];
	private final char CHAR_A = 'A';

	public ToolAdapter(Context c, List<ToolItemModel> list) {
		this.context = c;
		this.list = list;
		for (int i = 0; i < letterIndex.length; ++i) {
			letterIndex[i] = -1;
		}
		// Every header's position is known from the start, so a letter jumps to its header even
		// before that header has been shown.
		for (int i = 0; i < list.size(); ++i) {
			ToolItemModel tool = list.get(i);
			if (tool.type == 0 && tool.name != null && tool.name.length() > 0) {
				letterIndex[tool.name.charAt(0) - CHAR_A] = i;
			}
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ToolItemModel tool = list.get(position);
		View view;
		// type 0 rows are headers. Their first character must be 'A'–'Z', or the index lookup goes
		// out of bounds.
		if (tool.type == 0) {
			view = LayoutInflater.from(context).inflate(R.layout.list_item_sticky_header, null);
			TextView text = (TextView) view.findViewById(R.id.tv_list_text);
			text.setText(tool.name);
			if (tool.name != null && tool.name.length() > 0) {
				letterIndex[tool.name.charAt(0) - CHAR_A] = position;
			}
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.list_item_single_text, null);
			TextView text = (TextView) view.findViewById(R.id.tv_list_text);
			text.setText(list.get(position).name);
		}

		return view;
	}

	/**
	 * Returns -1 for a null or empty letter, a letter outside 'A'–'Z' (such as the bar's '#') or a
	 * letter without header.
	 */
	public int getIndex(CharSequence letter) {

		if (letter != null && letter.length() > 0 && letter.charAt(0) >= CHAR_A && letter.charAt(0) <= 'Z') {
			return this.letterIndex[letter.charAt(0) - CHAR_A];
		}
		return -1;
	}
}
