/*
 * Callback invoked when a finished load reaches an ImageView that still shows a TaskDrawable.
 */
package com.nd.tq.home.view.cache;

public interface BitmapSetListener {
    public void onBitmapSet();
}
