/*
 * Group avatar display: the view receives the bundled group face drawable.
 */
package com.nd.android.u.chat.image;

import android.widget.ImageView;

import com.nd.android.u.chat.R;

/**
 * 群组头像
 * 
 */
public class GroupFaceDisplay {
    public static void setGroupFaceImage(ImageView view, String url) {
        view.setImageResource(R.drawable.group_face);
    }
}
