package com.nd.tq.home.activity.inspiration;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class GoodsImageListener implements ImageLoadingListener {
    final GoodsAdapter owner;

    private final GoodsViewHolder holder;

    GoodsImageListener(GoodsAdapter goodsadapter, GoodsViewHolder holder) {
        owner = goodsadapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        // Writes to the holder's thumbnail view, the same view that was passed to displayImage.
        holder.thumbView.setImageBitmap(arg2);
    }

    /**
     * Failures and cancellations leave the view showing whatever it had before.
     */
    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {

    }
}
