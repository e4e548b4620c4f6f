package com.obdevex.kids.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 手表家庭群的成员（querygroupchatinfohandler）
 */
public class QueryGroupInfoResult extends BasicResult {

    public List<Data> result;

    public static class Data implements Parcelable {
        public String openuserid; //成员的用户ID
        public String relation;   //与宝贝的关系，作为群里的显示名
        public String icon;       //头像地址，可为空

        public Data() {
        }

        protected Data(Parcel in) {
            openuserid = in.readString();
            relation = in.readString();
            icon = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(openuserid);
            dest.writeString(relation);
            dest.writeString(icon);
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
