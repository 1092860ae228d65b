/*
 * Describes one user's avatar by uid, image URL, a gray flag and a system-avatar number, and can
 * be passed between Android components as a Parcelable or stored as a Serializable. The
 * two-argument constructor looks up the URL from GlobalVariable. The no-argument constructor
 * leaves every field at its default so the parcel creator can fill them. Equality compares uid,
 * gray and url, while the hash uses only uid.
 */
package com.nd.android.u.image;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.android.u.uap.data.GlobalVariable;

import java.io.Serializable;

public class HeadImage implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;
    private long uid;
    private boolean gray;
    private int sysavatar;
    private String url;

    public HeadImage(){
    }

    public HeadImage(long uid, boolean gray) {
        this.uid = uid;
        // The URL is resolved once here and is not recomputed if setId later changes the uid.
        this.url = GlobalVariable.getInstance().getImageUrl(uid);
        this.gray = gray;
    }

    public int getSysavatar() {
        return sysavatar;
    }

    public void setSysavatar(int sysavatar) {
        this.sysavatar = sysavatar;
    }

    public long getUid() {
        return uid;
    }

    public void setGray(boolean gray){
        this.gray = gray;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setId(int uid) {
        this.uid = uid;
    }

    public boolean isGray() {
        return gray;
    }

    public String getFileName() {
        // The name depends only on uid, so uid 1234 gives "1234.jpg" whatever the gray flag or
        // url.
        String defaultFilename = uid + ".jpg";
        return defaultFilename;
    }

    @Override
    public int hashCode() {
        // Casts the uid to int, keeping its low 32 bits; objects that are equal share a uid, so
        // they also share a hash.
        return (int)uid;
    }

    public boolean equals(Object obj) {
        if(obj instanceof HeadImage) {
            HeadImage image = (HeadImage)obj;
            if (this.uid == image.uid
                    && this.gray == image.gray
                    && (this.url == null ? image.getUrl() == null
                            : this.url.equals(image.getUrl()))) {
                return true;
            }
        }
        return false;
    }

    public String toString() {
        StringBuffer strbuf = new StringBuffer();
        strbuf.append("uid=" + uid);
        strbuf.append(",gray=" + gray);
        strbuf.append(",url=" + url);
        return strbuf.toString();
    }

    public static final Parcelable.Creator<HeadImage> CREATOR = new Parcelable.Creator<HeadImage>() {

        @Override
        public HeadImage createFromParcel(Parcel source) {
            HeadImage p = new HeadImage();
            // read in the same order as writeToParcel writes
            p.uid = source.readLong();
            p.url = source.readString();
            // The gray flag travels as an int, with 1 meaning true and any other value false.
            if (source.readInt() == 1) {
                p.gray = true;
            } else {
                p.gray = false;
            }
            p.sysavatar = source.readInt();
            return p;
        }

        @Override
        public HeadImage[] newArray(int size) {
            return new HeadImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes long uid, string url, int gray, int sysavatar; createFromParcel must read back in
        // exactly this order.
        dest.writeLong(uid);
        dest.writeString(url);
        if (gray) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(sysavatar);
    }


}
