/*
 * Value object naming one avatar request by user id, gray flag and URL. It is the key for the
 * cache's bitmap map and for the loader's queue and listener map, and it travels between threads
 * as Parcelable or Serializable.
 */
package com.nd.tq.home.im.image;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.tq.home.im.GlobalVariable;

import java.io.Serializable;

public class HeadImage implements Parcelable, Serializable {

	boolean gray = false;
	String url = null;
	long uid = 0;
	private int alpha;
	
	public HeadImage() {
	}
	
	public HeadImage(long uid, boolean gray) {
		this.uid = uid;
		url = GlobalVariable.getInstance().getAvatarUrl(this.uid);
		this.gray = gray;
	}
	
	public int getAlpha(){
		return alpha ;
	}
	
	public void setGray(boolean gray) {
		this.gray = gray;
	}

	public long getUid() {
		return uid;
	}

	public String getUrl() {
		return url;
	}

	public boolean isGray() {
		return gray;
	}

	public int describeContents() {
		return 0;
	}
	
	/**
	 * Depends on uid only, so gray and color variants share one file; uid 42 gives "42.jpg".
	 */
	public String getFileName() {
		return new StringBuilder(String.valueOf(uid)).append(".jpg").toString();
	}
	
	
	@Override
	public boolean equals(Object o) {
		
		if(o == null) return false;
		if(o instanceof HeadImage){
			HeadImage headImage = (HeadImage)o;
			// An instance whose URL is null equals nothing, itself included.
			if(uid == headImage.uid && gray == headImage.gray && url != null && url.equals(headImage.getUrl()))
				return true;
			else
				return false;
		}else{
			return false;
		}					
	}

	@Override
	public int hashCode() {
		// Hashing on uid alone stays consistent with equals, which requires equal uids.
		return (int)uid;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("uid=" + uid).append(",gray=" + gray).append(",url=" + url);
		return sb.toString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is uid, URL, then gray as 1 or 0; HeadImageCreator reads in this same order.
		dest.writeLong(uid);
		dest.writeString(url);
		if(gray)
			dest.writeInt(1);
		else
			dest.writeInt(0);
		
	}
	
	public static final Parcelable.Creator CREATOR = new HeadImageCreator();

}
