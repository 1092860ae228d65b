/*
 * Callback that passes a view together with its new index.
 */
package com.nd.tq.home.view.im;

import android.view.View;

public interface ViewIndexCallback {

    public void onViewIndexChanged(View view, int index);
}
