/*
 * Rebuilds a HeadImage from a parcel, reading uid, URL and the gray flag in the order
 * writeToParcel wrote them.
 */
package com.nd.tq.home.im.image;

import android.os.Parcel;
import android.os.Parcelable;

class HeadImageCreator implements Parcelable.Creator {
	public HeadImage createFromParcel(Parcel source) {
		HeadImage obj = new HeadImage();
		
		// 读取顺序与 writeToParcel 的写入顺序一致
		obj.uid = source.readLong();
		obj.url = source.readString();
		
		int gray = source.readInt();
		// Any value other than 1 reads as not gray.
		if(gray == 1)
			obj.gray = true;
		else
			obj.gray = false;
		
		return obj;
	}

	public HeadImage[] newArray(int size) {
		return createArray(size);
	}

	public HeadImage[] createArray(int size) {
		return null;
	}
}
