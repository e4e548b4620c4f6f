package com.obdevex.kids.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可以发到成长日记的一段聊天语音，duration 为秒
 */
public class GrowUpVoice implements Parcelable {
    public String path;
    public int duration;
    public long timeMillis;
    public boolean isChecked;

    public GrowUpVoice(String path, int duration, long timeMillis) {
        this.path = path;
        this.duration = duration;
        this.timeMillis = timeMillis;
    }

    protected GrowUpVoice(Parcel in) {
        path = in.readString();
        duration = in.readInt();
        timeMillis = in.readLong();
        isChecked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(duration);
        dest.writeLong(timeMillis);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GrowUpVoice> CREATOR = new Creator<GrowUpVoice>() {
        @Override
        public GrowUpVoice createFromParcel(Parcel in) {
            return new GrowUpVoice(in);
        }

        @Override
        public GrowUpVoice[] newArray(int size) {
            return new GrowUpVoice[size];
        }
    };
}
