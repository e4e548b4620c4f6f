package com.obdevex.kids.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 终端每日步数；Data 由服务经 Message 的 Bundle（"param_1"）推给页面
 */
public class QueryStepDayListResult extends BasicResult {

    public List<Data> result;

    public static class Data implements Parcelable {
        public String terminalid;
        public int todayStep;
        public String endtime;

        public Data() {
        }

        protected Data(Parcel in) {
            this.terminalid = in.readString();
            this.todayStep = in.readInt();
            this.endtime = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.terminalid);
            dest.writeInt(this.todayStep);
            dest.writeString(this.endtime);
        }

        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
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
