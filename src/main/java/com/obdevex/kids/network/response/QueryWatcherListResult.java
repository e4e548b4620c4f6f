package com.obdevex.kids.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 手表的监护人列表（querywatcherlist）
 */
public class QueryWatcherListResult extends BasicResult {

    public List<Data> result;

    public static class Data implements Parcelable {
        public String userid;
        public String relation;
        public String phone;
        public int isowner;

        public Data() {
        }

        protected Data(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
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
