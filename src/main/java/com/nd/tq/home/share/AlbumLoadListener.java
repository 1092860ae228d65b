/*
 * Click handler for a save-image share entry: it loads the bean's album image through Universal
 * Image Loader, with an AlbumImageListener holding this listener and the context as the callback.
 */
package com.nd.tq.home.share;

import android.content.Context;
import android.view.View;

import com.nd.tq.home.bean.CloudRenderBean;
import com.nostra13.universalimageloader.core.ImageLoader;

class AlbumLoadListener implements View.OnClickListener {
    private final CloudRenderBean bean;
    private final Context context;

    AlbumLoadListener(CloudRenderBean bean, Context context) {
        this.bean = bean;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String imgUrl = bean.getAlbum();
        ImageLoader.getInstance().loadImage(imgUrl, new AlbumImageListener(this, context));
    }

}
