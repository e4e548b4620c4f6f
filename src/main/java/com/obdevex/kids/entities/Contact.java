package com.obdevex.kids.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 电话本的一项
 */
public class Contact implements Parcelable {

    /** 1 管理员，2 其他监护人，3 电话本号码，4 手表好友 */
    public int category;
    /** 这个监护人就是当前用户 */
    public boolean isSelf;
    /** 监护人的用户ID、号码的 phoneid 或好友的 friendid */
    public String id;
    public String relation;
    public String displayName;
    public String phonenumber;

    public Contact() {
    }

    protected Contact(Parcel in) {
        category = in.readInt();
        isSelf = in.readByte() != 0;
        id = in.readString();
        relation = in.readString();
        displayName = in.readString();
        phonenumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(category);
        dest.writeByte((byte) (isSelf ? 1 : 0));
        dest.writeString(id);
        dest.writeString(relation);
        dest.writeString(displayName);
        dest.writeString(phonenumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
}
