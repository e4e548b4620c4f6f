package com.obdevex.kids.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 手表的位置（location），最新的在前
 */
public class LocationResult extends BasicResult {

    public List<Data> result;

    public static class Data implements Parcelable {
        public String terminalid;
        public String datetime;  //yyyyMMddHHmmss
        public String address;
        public String citya;     //所在城市
        public String rank;
        public int status;       //2 手表已关机
        public int battery;      //电量百分比
        public int batteryBar;   //电量格数

        public Data() {
        }

        protected Data(Parcel in) {
            terminalid = in.readString();
            datetime = in.readString();
            address = in.readString();
            citya = in.readString();
            rank = in.readString();
            status = in.readInt();
            battery = in.readInt();
            batteryBar = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(terminalid);
            dest.writeString(datetime);
            dest.writeString(address);
            dest.writeString(citya);
            dest.writeString(rank);
            dest.writeInt(status);
            dest.writeInt(battery);
            dest.writeInt(batteryBar);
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
