/*
 * Bitmap-load callback that puts the loaded bitmap into an ImageView only while the view's tag
 * still equals the loaded URL.
 */
package com.nd.android.chat.ui.widge;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.android.u.chat.image.BitmapCallback;

class ImageSetCallback implements BitmapCallback
{

    // --- 成员变量 ---

    private final ImageView imageView;

    // --- 构造函数 ---

    ImageSetCallback(ImageView imageView)
    {
        this.imageView = imageView;
    }

    // --- 成员方法 ---

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap)
    {
        // A tag now set to another URL means the result is stale, so it is dropped.
        if (imageView.getTag() != null && url.equals(imageView.getTag()))
        {
            // Null or recycled bitmaps leave the current image.
            if (bitmap != null && !bitmap.isRecycled())
            {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

}
