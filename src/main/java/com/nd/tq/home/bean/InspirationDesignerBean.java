/*
 * Extends Designer with JSON parsing of the inherited contact fields plus a list of the designer's
 * inspirations. fromJson fills id, name, avatar, phone, company, address and sex, and puts fixed
 * placeholder values in empty contact fields. genInfo instead loads a fixed sample profile and
 * five sample inspirations. addProdutions and clearProductions grow and empty the list, while
 * hasMore is a flag set and read only through its accessors here.
 */
package com.nd.tq.home.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InspirationDesignerBean extends Designer {


	/**
	 * Raw list; the code shown here stores InspirationBean objects in it. It is null until
	 * addProdutions or setInspirations supplies one.
	 */
	private List inspirations;
	private boolean hasMore;
	private static final long serialVersionUID = 6033444829953181610L;

	public InspirationDesignerBean() {
	}

	public InspirationDesignerBean(JSONObject object) {

		fromJson(object);
	}

	/**
	 * Creates the list on first use and appends in the given order; duplicates are kept, and a
	 * null argument makes addAll throw NullPointerException.
	 */
	public void addProdutions(List inspirations) {

		if (this.inspirations == null)
			this.inspirations = new ArrayList();
		this.inspirations.addAll(inspirations);
	}

	/**
	 * Empties the list but keeps the same instance, so a later addProdutions appends to it; does
	 * nothing while the list is null.
	 */
	public void clearProductions() {
		if (this.inspirations != null)
			this.inspirations.clear();
	}

	public void fromJson(JSONObject jObject) {
		if (jObject != null) {
			address = jObject.optString("address");
			id = jObject.optString("uid");
			name = jObject.optString("nickname");
			avater = jObject.optString("face");
			tel = jObject.optString("phone");
			company = jObject.optString("company");
			String sSex = jObject.optString("sex");
			// sex goes through the inherited toSex instead of being stored as the raw string.
			sex = toSex(sSex);
			// fall back to default contact info when fields are missing
			if (TextUtils.isEmpty(address))
				address = "示例市示例路1号";
			if (TextUtils.isEmpty(tel))
				tel = "000-00000001";
			if (TextUtils.isEmpty(company))
				company = "示例商城";

		}
	}

	/**
	 * Replaces rather than appends: the contact fields are overwritten and the list becomes a new
	 * one holding five beans with only id, guid, title and cover set; hasMore is left unchanged.
	 */
	public void genInfo() {

		address = "示例省示例市示例路2号";
		company = "示例设计工作室";
		tel = "000-00000002";

		List inspirations = new ArrayList();
		InspirationBean bean1 = new InspirationBean();
		bean1.setId("7335");
		bean1.setGuid("AC95878FAA7D2B858E1527E0A646C88A");
		bean1.setTitle("现代简约风温馨小户型");
		bean1.setCover("http://p1.cdn.example/upload/softshare/4/24/42494fa377132927149346075fcb339ds.jpg");

		InspirationBean bean2 = new InspirationBean();
		bean2.setId("7334");
		bean2.setGuid("79214EBC28EC54F1E45A52F96FE1D3E0");
		bean2.setTitle("简欧时尚美宅");
		bean2.setCover("http://p9.cdn.example/upload/softshare/0/32/03249c98c2afd881df4bc704a46f84d4s.jpg");

		InspirationBean bean3 = new InspirationBean();
		bean3.setId("7308");
		bean3.setGuid("B4A18346967AFDA40FBA749C7FD93AAD");
		bean3.setTitle("简约中式宜居");
		bean3.setCover("http://p0.cdn.example/upload/softshare/3/fe/3fe199ccda73e4d71e0447b0fd3c88c7s.jpg");

		InspirationBean bean4 = new InspirationBean();
		bean4.setId("7307");
		bean4.setGuid("4B2D4434E976AA23220E6DAF9B0322F6");
		bean4.setTitle("中式古典三居室");
		bean4.setCover("http://p0.cdn.example/upload/softshare/5/aa/5aa19706ae1bc515358645b7703e96acs.jpg");

		InspirationBean bean5 = new InspirationBean();
		bean5.setId("7306");
		bean5.setGuid("65B929BF534F3D023D2C9437C645D084");
		bean5.setTitle("阔绰时尚大户型");
		bean5.setCover("http://p5.cdn.example/upload/softshare/4/d1/4d136469df5502d37ca6965154684440s.jpg");

		inspirations.add(bean1);
		inspirations.add(bean2);
		inspirations.add(bean3);
		inspirations.add(bean4);
		inspirations.add(bean5);
		setInspirations(inspirations);
	}

	public List getInspirations() {
		return inspirations;
	}

	public boolean hasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setInspirations(List inspirations) {
		this.inspirations = inspirations;
	}

}
