/*
 * Reads a code-to-name table once into a static map shared by all instances, then answers queries
 * by the shape of six-digit codes. Provinces end in 0000 and cities in 00, and a child starts with
 * its parent's leading digits. The constructor runs the load, which returns at once if the map
 * already exists. Lookups therefore see entries in file order, or an empty map if the resource is
 * missing.
 */
package com.nd.tq.home.area.db;

import android.content.Context;

import com.nd.tq.home.bean.CityBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 行政区划 (省、市、区县)，数据为随代码发布的 area.txt：每行 "编码 名称"，省级编码 xx0000，地级 xxyy00，县级 xxyyzz。
 */
public class AreaDao {
	private static Map<String, String> areas;

	public AreaDao(Context context) {
		load();
	}

	private static synchronized void load() {
		if (areas != null) {
			return;
		}
		areas = new LinkedHashMap<String, String>();
		InputStream in = AreaDao.class.getResourceAsStream("area.txt");
		if (in == null) {
			return;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				int space = line.indexOf(' ');
				// Only the first space splits code from name, so a name may hold spaces of its
				// own; comment lines and lines with no space are dropped.
				if (line.startsWith("#") || space < 0) {
					continue;
				}
				areas.put(line.substring(0, space), line.substring(space + 1).trim());
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static CityBean bean(String code, String name) {
		CityBean bean = new CityBean();
		bean.id = code;
		bean.name = name;
		return bean;
	}

	public List<CityBean> getProvinces() {
		List<CityBean> list = new ArrayList<CityBean>();
		for (Map.Entry<String, String> e : areas.entrySet()) {
			if (e.getKey().endsWith("0000")) {
				list.add(bean(e.getKey(), e.getValue()));
			}
		}
		return list;
	}

	/**
	 * 省的下级为地级市，市的下级为区县；区县没有下级
	 */
	public List<CityBean> getRelatedCities(String parentId) {
		List<CityBean> list = new ArrayList<CityBean>();
		if (parentId == null || parentId.length() != 6 || !parentId.endsWith("00")) {
			return list;
		}
		boolean province = parentId.endsWith("0000");
		// For 350000 the prefix is 35 and codes ending in 00, such as 350100, are returned; for
		// 350100 the prefix is 3501 and only codes like 350102 are returned.
		String prefix = parentId.substring(0, province ? 2 : 4);
		for (Map.Entry<String, String> e : areas.entrySet()) {
			String code = e.getKey();
			if (code.startsWith(prefix) && !code.equals(parentId)
					&& (province ? code.endsWith("00") : !code.endsWith("00"))) {
				list.add(bean(code, e.getValue()));
			}
		}
		return list;
	}

	/**
	 * 名称可省略 "省"、"市" 等后缀；找不到时为 ""。同名时取地级市以下的一项
	 */
	public String getIdByName(String name) {
		String found = "";
		if (name == null || name.length() == 0) {
			return found;
		}
		for (Map.Entry<String, String> e : areas.entrySet()) {
			String value = e.getValue();
			// The name matches exactly or with one extra trailing character, so a name two
			// characters shorter than an entry does not match.
			if (value.equals(name) || (value.startsWith(name) && value.length() - name.length() == 1)) {
				found = e.getKey();
				// A province match is kept while scanning goes on; any later match replaces it,
				// and the first match below province level ends the loop.
				if (!found.endsWith("0000")) {
					break;
				}
			}
		}
		return found;
	}

	/**
	 * 省 + 市 + 区县的名称，例如 "福建省福州市鼓楼区"；同名的省与市只写一次
	 */
	public String getFullAddress(String code) {
		if (code == null || code.length() != 6 || !areas.containsKey(code)) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		String province = areas.get(code.substring(0, 2) + "0000");
		String city = areas.get(code.substring(0, 4) + "00");
		if (province != null) {
			sb.append(province);
		}
		// For a province code this lookup returns the province itself, so the test drops the
		// repeat and only the province name is returned.
		if (city != null && !city.equals(province)) {
			sb.append(city);
		}
		if (!code.endsWith("00")) {
			sb.append(areas.get(code));
		}
		return sb.toString();
	}
}
