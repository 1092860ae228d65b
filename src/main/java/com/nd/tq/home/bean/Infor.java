/*
 * Holds a seller's shop name, contact details, icon bitmap and refuseMsg flag in private fields.
 */
package com.nd.tq.home.bean;

import android.graphics.Bitmap;

/**
 * 卖家信息
 */
public class Infor {
	
	private String shopName;
	private String seller;
	private String phone;
	private String addr;
	private Bitmap icon;
	private boolean refuseMsg;
	

}
