/*
 * Entry points that put a URL's image into an ImageView. Plain display goes through Universal
 * Image Loader with shared display options. The load variants tag the view with the URL, call
 * ChatGlobals.getDataHelper(), show what it returns, and let a callback replace it when the
 * download arrives, but only if the tag still matches. Each loading method does nothing for a null
 * or empty URL or a null view.
 */
package com.nd.android.u.chat.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.tq.home.util.ImageDisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageDisplay {
    public static void displayImage2(ImageView image, String url) {
        if (url != null && !"".equals(url) && image != null) {
            ImageLoader.getInstance().displayImage(url, image, ImageDisplayOptions.defaultOptions());
        }
    }

    /** Same as displayImage2; the name the screens and lists call. */
    public static void display(ImageView image, String url) {
        displayImage2(image, url);
    }

    /**
     * Same checks as displayImage2, but the options are built from defaultResId.
     */
    public static void displayImageWithDefault(ImageView image, String url, int defaultResId) {
        if (url != null && !"".equals(url) && image != null) {
            ImageLoader.getInstance().displayImage(url, image, ImageDisplayOptions.getOptions(defaultResId));
        }
    }

    public static void loadWithHandler(ImageView image, String url, Handler handler, int position) {
        if (url != null && !"".equals(url) && image != null) {
            // The tag is set before loading so the callback can tell whether the view has since
            // been reused for another URL.
            image.setTag(url);
            Bitmap bmp = ChatGlobals.getDataHelper().loadBitmapFromCache(url,
                    createHandlerCallback(image, url, handler, position));
            // Whatever the helper returns, a cached bitmap or a placeholder, is shown at once.
            image.setImageBitmap(bmp);
        }
    }

    public static void loadWithTag(ImageView image, String url, String tag) {
        if (url != null && !"".equals(url) && image != null) {
            image.setTag(url);
            Bitmap bmp = ChatGlobals.getDataHelper().loadBitmapWithTag(url, createCallback(image, url), tag);
            // The result can be null here, so the view keeps its current image until the callback
            // fires.
            if (bmp != null) {
                image.setImageBitmap(bmp);
            }
        }
    }

    /**
     * Once the bitmap is set, the callback sends the handler what 0, with the position as arg1 and
     * the URL as obj.
     */
    public static BitmapCallback createHandlerCallback(ImageView image, String url, Handler handler, int position) {
        return new PositionedBitmapCallback(image, position, handler);
    }

    public static void loadBitmap(ImageView image, String url) {
        if (url != null && !"".equals(url) && image != null) {
            image.setTag(url);
            Bitmap bmp = ChatGlobals.getDataHelper().loadBitmapFromCache(url, createCallback(image, url));
            image.setImageBitmap(bmp);
        }
    }

    /**
     * The URL is matched later through the view's tag, not stored in the callback.
     */
    public static BitmapCallback createCallback(ImageView image, String url) {
        return new ViewBitmapCallback(image);
    }
}
