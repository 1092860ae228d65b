/*
 * Bitmap-load callback that fills an ImageView and updates its companion TextView, acting only
 * when the view's tag equals the loaded URL.
 */
package com.nd.android.chat.ui.widge;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.BitmapCallback;

/**
 * 图片加载成功后显示图片，并将文字改为“接收成功”。
 */
class ImageTextCallback implements BitmapCallback
{

    // --- 成员变量 ---

    private final ImageView imageView;
    private final TextView textView;

    // --- 构造函数 ---

    ImageTextCallback(ImageView imageView, TextView textView)
    {
        this.imageView = imageView;
        this.textView = textView;
    }

    // --- 成员方法 ---

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap)
    {
        // A tag pointing at another URL marks a late result, which is dropped.
        if (imageView.getTag() != null && url.equals(imageView.getTag()))
        {
            // The text changes only with the image; a null or recycled bitmap leaves both
            // untouched.
            if (bitmap != null && !bitmap.isRecycled())
            {
                imageView.setImageBitmap(bitmap);
                textView.setText("接收成功");
            }
        }
    }
}
