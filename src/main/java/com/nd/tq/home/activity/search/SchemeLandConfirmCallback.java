package com.nd.tq.home.activity.search;

import android.app.Dialog;

import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.im.codec.DialogClickCallback;

/**
 * Confirm action for a scheme dialog. The progress dialog stays up until the async result reaches
 * handler.
 */
class SchemeLandConfirmCallback implements DialogClickCallback {
	final SchemeLandActivity activity;
	private final SchemeBean bean;

	SchemeLandConfirmCallback(SchemeLandActivity activity, SchemeBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onClick(Dialog dialog) {
		activity.showProgressDialog();
		SchemeManager.getInstance().checkSchemeAsync(bean, 4, activity.handler);
	}
}
