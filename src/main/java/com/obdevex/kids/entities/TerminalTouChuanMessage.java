/*
 * Holds a terminal id, a time string, two int coordinates gaodelat and gaodelng, a fencing id and
 * name, and an int notice, and implements Parcelable. writeToParcel writes the seven fields in
 * declaration order, and the protected Parcel constructor reads them back in that same order, so
 * both must change together or later fields are misread.
 */
package com.obdevex.kids.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class TerminalTouChuanMessage implements Parcelable {
    public String terminalid;
    public String time;
    /**
     * The coordinates are ints, written with writeInt; nothing here scales or converts them, so
     * their units are whatever the sender used.
     */
    public int gaodelat;
    public int gaodelng;
    public String fencingid;
    public String fencingname;
    public int notice;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.terminalid);
        dest.writeString(this.time);
        dest.writeInt(this.gaodelat);
        dest.writeInt(this.gaodelng);
        dest.writeString(this.fencingid);
        dest.writeString(this.fencingname);
        dest.writeInt(this.notice);
    }

    public TerminalTouChuanMessage() {
    }

    protected TerminalTouChuanMessage(Parcel in) {
        this.terminalid = in.readString();
        this.time = in.readString();
        this.gaodelat = in.readInt();
        this.gaodelng = in.readInt();
        this.fencingid = in.readString();
        this.fencingname = in.readString();
        this.notice = in.readInt();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild an instance; createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<TerminalTouChuanMessage> CREATOR = new Parcelable.Creator<TerminalTouChuanMessage>() {
        @Override
        public TerminalTouChuanMessage createFromParcel(Parcel source) {
            return new TerminalTouChuanMessage(source);
        }

        @Override
        public TerminalTouChuanMessage[] newArray(int size) {
            return new TerminalTouChuanMessage[size];
        }
    };
}
