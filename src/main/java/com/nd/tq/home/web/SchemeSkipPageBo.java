/*
 * Holds the Context passed at construction for its navigation method.
 */
package com.nd.tq.home.web;

import android.content.Context;

/**
 * 跳转逻辑封装
 */
public class SchemeSkipPageBo {

	private Context mContext;

	/**
	 * 构造函数
	 */
	public SchemeSkipPageBo(Context ctx) {
		mContext = ctx;
	}

	public void startSkip() {
	}
}
