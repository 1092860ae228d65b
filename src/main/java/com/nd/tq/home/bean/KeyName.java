/*
 * Keeps one lookup table for each of seven categories (decoration, direction, education, express,
 * home style, style, use) in static fields, and caches return-reason tables by id. Each table is
 * built by copying every key of a JSON object into a map, with the value stored as a string, so
 * the JSON keys act as ids and the values as names. Callers load a category through its static
 * setter, read it back through the matching getter, and translate between ids and names with
 * getKeyByName or getNameById.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KeyName implements Serializable {

	private static KeyName decoration;
	private static KeyName direction;
	private static KeyName education;
	private static KeyName express;
	private static KeyName homeStyle;
	private static KeyName style;
	private static KeyName use;
	private static final long serialVersionUID = -5233227256489986988L;
	// 按编号缓存退货原因
	private static Map returnReasons = new HashMap();


	public static KeyName getDecoration() {
		return decoration;
	}

	public static KeyName getDirection() {
		return direction;
	}
	public static KeyName getEducation() {
		return education;
	}
	public static KeyName getExpress() {
		return express;
	}
	public static KeyName getHomeStyle() {
		return homeStyle;
	}

	/**
	 * The first call for an id builds and caches the table. Later calls with the same id return
	 * the cached one and ignore their JSON argument. The map keys are boxed Integer values.
	 */
	public static KeyName getReturnReason(int id,
			JSONObject returnReasonsJSONObject) {
		if (returnReasons.get(id) == null) {
			KeyName returnReason = new KeyName(returnReasonsJSONObject);
			returnReasons.put(id, returnReason);

		}
		return (KeyName) returnReasons.get(id);
	}


	public static KeyName getStyle() {
		return style;
	}


	public static KeyName getUse() {
		return use;
	}


	
	/**
	 * A null argument keeps the previously stored table, as in the other void setters.
	 */
	public static void setDecoration(
			JSONObject decorationJSONObject) {
		if (decorationJSONObject != null) {
			decoration = new KeyName(
					decorationJSONObject);
		}
	}

	public static void setDirection(
			JSONObject direction_JSONObject) {
		if (direction_JSONObject != null) {
			direction = new KeyName(direction_JSONObject);
		}
	}

	public static void setEducation(
			JSONObject educationJSONObject) {
		if (educationJSONObject != null) {
			education = new KeyName(educationJSONObject);
		}
	}

	/* 仅在尚未设置时创建 */
	public static KeyName setExpress(JSONObject express_JSONObject) {
		// A null argument on the first call still stores an instance whose map is null. The stored
		// instance is what gets returned, so later JSON is ignored.
		if (express == null) {
			express = new KeyName(express_JSONObject);
		}
		return express;
	}

	public static void setHomeStyle(JSONObject furniturePartsJSONObject) {
		if (furniturePartsJSONObject != null) {
			homeStyle = new KeyName(furniturePartsJSONObject);
		}

	}

	public static void setStyle(JSONObject tagJSONObject) {

		if (tagJSONObject != null) {
			style = new KeyName(tagJSONObject);
		}
	}

	public static void setUse(JSONObject colorJSONObject) {
		if (colorJSONObject != null) {
			use = new KeyName(colorJSONObject);
		}
	}
	

	/**
	 * This is null when the object is built with the no-argument constructor or from null JSON,
	 * and the three lookup methods then throw NullPointerException.
	 */
	private Map map;

		public KeyName() {
		}

		public KeyName(JSONObject source) {
			if (source != null) {
				Iterator keys = source.keys();
				map = new HashMap();
				while (keys.hasNext()) {
					String key = (String) keys.next();
					map.put(key, source.optString(key));
				}
			}

		}
		

		/**
		 * 通过名字获取id
		 * 
		 * @param KeyNameValue
		 * @return id
		 */
		public String getKeyByName(String KeyNameValue) {
			// Scans the entries linearly and returns the first key whose value matches. With
			// duplicate names, the key returned depends on HashMap iteration order. A null
			// argument throws.
			Iterator iterator = this.map.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				if (KeyNameValue.equals(entry.getValue())) {
					return (String) entry.getKey();
				}
			}
			return null;
		}

		/**
		 * 
		 * 通过key获取名字
		 * 
		 * @param key
		 * @return name
		 */
		public String getNameById(String key) {

			Iterator iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator
						.next();
				if (key.equals(entry.getKey())) {
					return (String) entry.getValue();
				}
			}
			return null;
		}

		/**
		 * 取出全部名称
		 * 
		 * @return names
		 */
		public List getNames() {
			// The order follows HashMap iteration, not the order of the source JSON.
			Collection collection = this.map.values();
			List mKeyNames = new ArrayList();
			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				mKeyNames.add(iterator.next());
			}
			return mKeyNames;

		}
	}
