/*
 * Contract for showing an image by type and path, or a user's avatar, in an ImageView.
 */
package com.nd.android.u.chat.image;

import android.widget.ImageView;

public interface ImageViewDisplayer {
	public void displayImage(ImageView image, int type, String path);
	
	public void displayAvatar(ImageView avatarView, long uid);

}
