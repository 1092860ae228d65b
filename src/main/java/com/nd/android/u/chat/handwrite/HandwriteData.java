package com.nd.android.u.chat.handwrite;

import android.graphics.Bitmap;

/**
 * One entry of a handwritten text: a written character (type 0, its picture in bitmap), a space
 * (type 1) or a line break (type 2).
 */
public class HandwriteData {
	public int type = 0;
	public Bitmap bitmap;
}
