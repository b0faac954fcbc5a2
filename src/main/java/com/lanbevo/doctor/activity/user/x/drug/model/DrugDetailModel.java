/*
 * Holds the details of one drug, filled from a JSONObject in the constructor through
 * JsonInject.inject; every field is marked @JsonBuilder.
 */
package com.lanbevo.doctor.activity.user.x.drug.model;

import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import org.json.JSONObject;

/**
 * 
 * 药品详情
 * 
 **/
public class DrugDetailModel {

	@JsonBuilder
	public long id;
	@JsonBuilder
	public String name;// 药品名称
	@JsonBuilder
	public String common_name; // 通用名称
	@JsonBuilder
	public String forensic_classification;// 药品法庭分类
	@JsonBuilder
	public String component; // 组成
	@JsonBuilder
	public String dosage; // 用法用量
	@JsonBuilder
	public String indication;// 适应症
	@JsonBuilder
	public String contraindications; // 禁忌症
	@JsonBuilder
	public String precautions;// 注意事项
	@JsonBuilder
	public String adverse_reactions; // 不良反应
	@JsonBuilder
	public String company; // 生产企业

	/**
	 * This is the only constructor, so each instance starts from JSON, and fields whose keys are
	 * missing keep their default values.
	 */
	public DrugDetailModel(JSONObject jsonObject) {
		JsonInject.inject(this, jsonObject);
	}
}
