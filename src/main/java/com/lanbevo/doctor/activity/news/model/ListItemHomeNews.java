/*
 * Holds one row of the unprocessed-messages home list and tells a multi-type list which row kind
 * to draw: rows with a non-zero resId are kind 1, all others kind 0.
 */
package com.lanbevo.doctor.activity.news.model;

import android.text.SpannableString;

import com.lanbevo.doctor.ui.MultiTypeViewTypeListener;

/**
 *	未处理消息主页列表
 */
public class ListItemHomeNews implements MultiTypeViewTypeListener{
	public long count;
	/**	消息内容	 */
	public SpannableString content;
	/**	发送时间	 */
	public String date;
	/**	头像地址	 */
	public String photo_path;
	public int resId;
	/**	标题	 */
	public String title;
	/**	消息类型	 */
	public String type;
	/**	跳转链接	 */
	public String url;
	public String msg_format;
	public String id;

	/**
	 * Every field except title, url and resId starts empty or zero; title and url stay null until
	 * set.
	 */
	public ListItemHomeNews(){
		count = 0;
		content = new SpannableString("");
		date = "";
		photo_path = "";
		type = "";
		msg_format = "";
		id = "";
	}

	@Override
	public int getType() {
		return resId == 0?0:1;
	}
	
}
