/*
 * After a pager photo has loaded, it paints the view's background black and then hands on to the
 * default listener. All other loading events keep the default empty handling.
 */
package com.nd.tq.home.activity.search;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class RenderImageListener extends SimpleImageLoadingListener {
    final RenderPagerAdapter adapter;

    RenderImageListener(RenderPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        arg1.setBackgroundColor(Color.BLACK);
        super.onLoadingComplete(arg0, arg1, arg2);
    }

}
