/*
 * Callback that receives a finished screen's request code, result code and returned Intent.
 */
package com.nd.android.u.d.util;

import android.content.Intent;

/**
 * 界面返回结果的回调
 */
public interface ActivityResultListener
{
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
