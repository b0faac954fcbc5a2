/*
 * Holds one stored update record as four strings, filled from a JSONObject (absent keys become
 * empty strings through optString), set directly, or defaulted to zip_version "1.0.0" and
 * version_num "1" with the other fields null.
 */
package com.pelvofen.updata.manager.model;

import org.json.JSONObject;

/**
 * 版本號對象<br>
 * 
 *
 */
public class StoreVersionModel {
	
	public String zip_version;
	public String zip_url;
	public String zip_desc;
	public String version_num;

	
	public StoreVersionModel(JSONObject store){
		this.zip_version = store.optString("zip_version");
		this.zip_url = store.optString("zip_url");
		this.zip_desc = store.optString("zip_desc");
		this.version_num = store.optString("version_num");
	}
	
	
	public StoreVersionModel(String url,String version,String desc,String version_num){
		this.zip_version = version;
		this.zip_url = url;
		this.zip_desc = desc;
		this.version_num = version_num;
	}

	public StoreVersionModel(){
		this.zip_version = "1.0.0";
		this.version_num = "1";
	}
}
