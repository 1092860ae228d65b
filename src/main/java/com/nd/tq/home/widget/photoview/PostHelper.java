package com.nd.tq.home.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

/**
 * API 16 posting, kept apart so older platforms never load it.
 */
@TargetApi(16)
class PostHelper {

	static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}
}
