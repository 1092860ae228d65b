/*
 * Score record built from a JSON object by one of two private parsers that fill the same public
 * fields from different key sets. analyzeFromDesignCerfiticateList reads status and an integer
 * points value, while historyScore reads type and time and parses points from a string.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ScoreBean implements Serializable{

	private static final long serialVersionUID = -3903340900153096139L;
	
	public String type;// 积分类型
	public int points;// 	本次获得积分数
	public String desc;// 	描述
	public String name;//	动作名称
	public String id;//	动作ID
	public String time;//add_time 积分获得时间
	public int status;

	/**
	 * Fills id, name, desc, points and status. type and time stay untouched. optInt yields 0 when
	 * points is missing or not numeric.
	 */
	private void analyzeFromDesignCerfiticateList(JSONObject object) {
		id = object.optString("action_id");
		name = object.optString("action_name");
		desc = object.optString("action_desc");
		points = object.optInt("points");
		status = object.optInt("status");
	}
	
	private void historyScore(JSONObject object){
		id = object.optString("action_id");
		name = object.optString("action_name");
		desc = object.optString("action_desc");
		type = object.optString("type_name");
		time = object.optString("add_time");
		try {
			// A missing key gives an empty string, so parsing fails; the catch leaves points at
			// its earlier value (0 on a fresh object), while "12" yields 12.
			points = Integer.valueOf(object.optString("points"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
