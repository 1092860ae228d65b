/*
 * Scales an image as the fade list is pulled past its top, for scrollY from 0 to -100. Over the
 * first 50 pixels the height shrinks to half, and over the next 50 the width stretches. Any
 * positive scroll snaps the list back to 0 and restores the image.
 */
package com.nd.tq.home.activity.inspiration;

import android.widget.ImageView;

import com.nd.tq.home.view.im.CustomFadeListView;

class ScrollScaleListener implements ScrollCallback {

    ScrollScaleListener(final InspirationFragment InspirationFragment, ImageView img,
            CustomFadeListView listview) {
        host = InspirationFragment;
        imageView = img;
        listView = listview;
    }

    public void onScrollIdle() {

    }

    public void onScrolled(int scrollX, int scrollY, boolean scrollToMax) {

        if (scrollY <= 0 && scrollY >= -100) {
            if (scrollY < 0 && scrollY >= -50) {
                if (imageView.getScaleX() > 1) {
                    imageView.setScaleX(1);
                }
                // Height falls 2% per pixel and reaches its 0.5 floor at scrollY -25, holding
                // there down to -50. For example, -10 gives 0.8.
                float tempY = 1 - Math.abs(scrollY) / 50f;
                if (tempY < 1f / 2f)
                    tempY = 1f / 2f;
                imageView.setScaleY(tempY);
            } else if (scrollY >= -100 && scrollY < -50) {
                if (imageView.getScaleY() > 0.5) {
                    imageView.setScaleY(0.5f);
                }
                // The width factor is the number of pixels beyond 50, at least 1. For example,
                // scrollY -70 gives 20, and -51 gives 1.
                float tempX = Math.abs(scrollY) - 50;
                if (tempX < 1)
                    tempX = 1;

                imageView.setScaleX(tempX);
            }
        }

        // The ends 0 and -100 are set exactly here, independent of the range handling above.
        if (scrollY == 0) {
            imageView.setScaleX(1);
            imageView.setScaleY(1);
        } else if (scrollY == -100) {
            imageView.setScaleX(50);
            imageView.setScaleY(0.5f);
        } else if (scrollY > 0) {
            listView.scrollTo(0, 0);
            imageView.setScaleX(1);
            imageView.setScaleY(1);
        }
    }

    private final CustomFadeListView listView;

    private final ImageView imageView;

    final InspirationFragment host;
}
