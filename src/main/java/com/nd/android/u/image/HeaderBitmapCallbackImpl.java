/*
 * Adapts the chat module's header bitmap callback to this package's loaders: user ids go to
 * SimpleHeadImageLoader and group ids to SimpleGroupHeadImageLoader.
 */
package com.nd.android.u.image;

import android.widget.ImageView;

import com.nd.android.u.chat.image.HeaderBitmapCallbackInterface;

public class HeaderBitmapCallbackImpl implements HeaderBitmapCallbackInterface{
    @Override
    public void display(ImageView imgView, int appid, String code) {
    }

    @Override
    public void display(ImageView imgView, long uid) {
        SimpleHeadImageLoader.display(imgView, uid);
    }

    @Override
    public void display(ImageView imgView, String groupID) {
        SimpleGroupHeadImageLoader.displayGroupHeaderImage(imgView, groupID);
    }
    
}
