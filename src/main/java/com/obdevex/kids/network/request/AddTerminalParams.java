/*
 * Holds the fields for adding a terminal and can pass between Android components as a Parcelable.
 * The public id constructor decides whether the id is a cid or an IMEI, and the caller fills in
 * the other public fields afterwards. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, since a Parcel carries no field names.
 */
package com.obdevex.kids.network.request;

import android.os.Parcel;
import android.os.Parcelable;

public class AddTerminalParams implements Parcelable {
    private String cmd = "addterminal";
    public String imei;
    public String userkey;
    public String userid;
    public String cid;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String authtype = "99";

    public String mobile;
    public String terminalname;
    public String relation;
    public int height;
    public int weight;
    public int gender;

    public String mobile2;
    public int mobiletype;
    public String areacode;
    public String areacode2;

    /**
     * system, sysver and ver are not in the parcel, so after reading they keep their initializer
     * values.
     */
    protected AddTerminalParams(Parcel in) {
        cmd = in.readString();
        imei = in.readString();
        userkey = in.readString();
        userid = in.readString();
        cid = in.readString();
        channel = in.readString();
        authtype = in.readString();

        mobile = in.readString();
        terminalname = in.readString();
        relation = in.readString();
        height = in.readInt();
        weight = in.readInt();
        gender = in.readInt();

        mobile2 = in.readString();
        mobiletype = in.readInt();
        areacode = in.readString();
        areacode2 = in.readString();
    }

    // A 16-character id is a cid, anything else an IMEI
    public AddTerminalParams(String id){
        // The unused id is set to an empty string rather than left null: a 15-digit id yields cid
        // "" and imei holding that id. A null id throws a NullPointerException here.
        if(id.length() == 16){
            cid = id;
            imei = "";
        }else{
            cid = "";
            imei = id;
        }
    }

    /**
     * Android looks up CREATOR by name to rebuild instances from a Parcel.
     */
    public static final Creator<AddTerminalParams> CREATOR = new Creator<AddTerminalParams>() {
        @Override
        public AddTerminalParams createFromParcel(Parcel in) {
            return new AddTerminalParams(in);
        }

        @Override
        public AddTerminalParams[] newArray(int size) {
            return new AddTerminalParams[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly: seven strings, three ints, mobile2,
        // an int, then two strings. A new field has to go at the same position in both.
        dest.writeString(cmd);
        dest.writeString(imei);
        dest.writeString(userkey);
        dest.writeString(userid);
        dest.writeString(cid);
        dest.writeString(channel);
        dest.writeString(authtype);

        dest.writeString(mobile);
        dest.writeString(terminalname);
        dest.writeString(relation);
        dest.writeInt(height);
        dest.writeInt(weight);
        dest.writeInt(gender);

        dest.writeString(mobile2);
        dest.writeInt(mobiletype);
        dest.writeString(areacode);
        dest.writeString(areacode2);
    }
}
