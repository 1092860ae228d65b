package com.nd.android.u.chat.image;

/**
 * The name most lists call the image loader by (SimpleImageLoader.display(view, url)); the
 * loading is ImageDisplay's.
 */
public class SimpleImageLoader extends ImageDisplay {
}
