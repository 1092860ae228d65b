/*
 * Defines a ShareSDK custom platform named by its simple class name, "QRcode". Validity and
 * authorization checks both reduce to isClientInstalled, which returns true, so both checks pass.
 * Its ShareParams keep text and an image path under the keys "text" and "imagePath" in the base
 * parameter store.
 */
package com.nd.tq.home.share;

import android.content.Context;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class QRcode extends CustomPlatform {
	public static final String NAME = QRcode.class.getSimpleName();
	public QRcode(Context context) {
		super(context);
	}
	
	public String getName() {
		return NAME;
	}
	
	@Override
	protected boolean checkAuthorize(int action, Object obj) {
		return isValid();
	}
	
	@Override
	protected void doShare(Platform.ShareParams params) {		
	}
	
	@Override
	public boolean isValid() {
		return isClientInstalled();
	}

	private boolean isClientInstalled() {
		return true;
	}
	
	
	/**
	 * The three constructors mirror the base class: empty, from a map, or from a JSON string.
	 */
	public static class ShareParams extends Platform.ShareParams {
		public ShareParams() {
		}
		public ShareParams(HashMap<String, Object> params) {
			super(params);
		}
		public ShareParams(String jsonStr) {
			super(jsonStr);
		}
		public void setText(String text) {
			set("text", text);
		}		
		public String getText() {
			return get("text", String.class);
		}
		
		public void setImagePath(String imagePath) {
			set("imagePath", imagePath);
		}
		
		public String getImagePath() {
			return get("imagePath", String.class);
		}
		
	}

}
