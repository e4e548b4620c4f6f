package com.obdevex.kids.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可以发到成长日记的一张图片（聊天图片或手机照片）
 */
public class GrowUpImage implements Parcelable {
    public String path;
    public long timeMillis;
    public boolean isChecked;

    public GrowUpImage(String path, long timeMillis) {
        this.path = path;
        this.timeMillis = timeMillis;
    }

    protected GrowUpImage(Parcel in) {
        path = in.readString();
        timeMillis = in.readLong();
        isChecked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(timeMillis);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GrowUpImage> CREATOR = new Creator<GrowUpImage>() {
        @Override
        public GrowUpImage createFromParcel(Parcel in) {
            return new GrowUpImage(in);
        }

        @Override
        public GrowUpImage[] newArray(int size) {
            return new GrowUpImage[size];
        }
    };
}
