/*
 * Target width and height in pixels that LoadImageTask decodes a bitmap to.
 */
package com.nd.tq.home.activity.seekingdesign;

class ImageSize {
    int height, width;
    final ImageLoader2 imageLoader;
    
    ImageSize(ImageLoader2 imageloader)
    {
        imageLoader = imageloader;
    }
}
