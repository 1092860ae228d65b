/*
 * Sets a loaded bitmap on a list row's view and tells that row's handler which position changed.
 */
package com.nd.android.u.chat.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class PositionedBitmapCallback implements BitmapCallback {
    private final ImageView view;

    private final int position;

    private final Handler handler;

    PositionedBitmapCallback(ImageView view, int position, Handler handler) {
        this.view = view;
        this.position = position;
        this.handler = handler;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        // The tag check skips views reused for another URL since the load began; null or recycled
        // bitmaps are dropped, so the handler hears only about usable loads.
        if (url.equals(view.getTag())) {
            if (bitmap != null && !bitmap.isRecycled()) {
                view.setImageBitmap(bitmap);

                Message m = new Message();
                m.what = 0;
                m.arg1 = position;
                m.obj = url;
                handler.sendMessage(m);
            }
        }
    }
}
