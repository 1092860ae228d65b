/*
 * Shares three bitmaps made from the app's drawables as constants, built when the interface is
 * first initialized.
 */
package com.nd.android.u.chat.image;

import android.graphics.Bitmap;

import com.nd.android.u.chat.R;

public interface DefaultBitmaps {
    
    public static final Bitmap startBitmap = ImageManager.loadResourceBitmap(R.drawable.start);

    public static final Bitmap failedBitmap = ImageManager.loadResourceBitmap(R.drawable.failed);
    
    public static final Bitmap faceBitmap = ImageManager.loadResourceBitmap(R.drawable.face);
}
