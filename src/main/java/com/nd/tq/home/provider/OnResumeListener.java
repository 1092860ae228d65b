/*
 * Callback contract through which an implementer receives an Intent in OnPhotoResume.
 */
package com.nd.tq.home.provider;

import android.content.Intent;

public interface OnResumeListener {
	public void OnPhotoResume(Intent intent);
}
