/*
 * Puts a loaded thumbnail into the goods row's image view held by its GoodsViewHolder2, for loads
 * started by GoodsAdapter2.loadThumb. The cancel, failure and start events do nothing.
 */
package com.nd.tq.home.activity.inspiration;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ThumbLoadingListener implements ImageLoadingListener {

    ThumbLoadingListener(final GoodsAdapter2 GoodsAdapter2, GoodsViewHolder2 goodsviewholder) {
        host = GoodsAdapter2;
        holder = goodsviewholder;
    }

    public void onLoadingCancelled(String arg0, View arg1) {
    }

    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        // The holder's image view is the one passed to displayImage, so this sets the bitmap on
        // the same view the loader targets.
        holder.imageView.setImageBitmap(arg2);
    }

    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
    }

    public void onLoadingStarted(String arg0, View arg1) {
    }

    private final GoodsViewHolder2 holder;

    final GoodsAdapter2 host;
}
