/*
 * Callback that reports an item view together with its new position.
 */
package com.nd.tq.home.view.im;

import android.view.View;

public interface ItemPositionListener{

	void onPositionChanged(View item, int position);
}
