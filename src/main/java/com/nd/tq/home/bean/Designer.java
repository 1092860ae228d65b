/*
 * Serializable holder of a designer's profile strings; the fields are protected so subclasses can
 * fill them, and only id, avater and sex have setters.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

/**
 * 设计师基本信息
 */
public class Designer implements Serializable {
	private static final long serialVersionUID = 1L;

	protected String id;
	protected String uid;
	protected String name;
	protected String avater;
	protected String sex;
	protected String address;
	protected String tel;
	protected String company;

	/**
	 * 服务端性别编码：1 男，2 女
	 */
	protected String toSex(String code) {
		// The constant is compared first, so a null code falls through like any other unknown code
		// and yields an empty string.
		if ("1".equals(code)) {
			return "男";
		}
		if ("2".equals(code)) {
			return "女";
		}
		return "";
	}

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getUid() { return uid; }
	public String getName() { return name; }
	public String getAvater() { return avater; }
	public void setAvater(String avater) { this.avater = avater; }
	public String getSex() { return sex; }
	public void setSex(String sex) { this.sex = sex; }
	public String getAddress() { return address; }
	public String getTel() { return tel; }
	public String getCompany() { return company; }
}
