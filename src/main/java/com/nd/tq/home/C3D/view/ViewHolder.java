/*
 * Holds the image views of one goods row; RePlaceAdapter stores it in the row's tag and reuses it.
 */
package com.nd.tq.home.C3D.view;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final C3DHomeSelectedGoodsReplaceView owner;
    TextView mText;
    ImageView mImage;
    ImageView mImageCheck;
    ImageView mImageInfo;

    ViewHolder(C3DHomeSelectedGoodsReplaceView re) {
        owner = re;
    }

}
