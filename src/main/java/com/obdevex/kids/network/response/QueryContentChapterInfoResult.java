/*
 * Holds the chapter list of a content item and makes both the list and each chapter Parcelable.
 * The outer writeToParcel hands the list to writeTypedList, which calls each Data's writeToParcel.
 * The outer Parcel constructor rebuilds the list through Data.CREATOR. The two Data methods must
 * keep matching field order and widths.
 */
package com.obdevex.kids.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QueryContentChapterInfoResult extends BasicResult implements Parcelable {

    @SuppressWarnings("all")
    public static class Data implements Parcelable {
        public long chapterid;
        public int contentid;
        public String contentimageurl;

        public String chaptername;
        public String chapterdec;

        public String contenthttpurl;
        public String workchapterid;

        public long duration; //播放总长度   毫秒
        public int clicknum; //点赞数
        public int allclicknum;
        public int free;//是否可以免费   0不可以免费  1  可以免费   2会员可以免费
        public int ifbuy;// ABTEST实验配置 是否支持该视频包月看，即：1 支持，0 不支持

        // 用于评分
        public boolean isPlay;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order is not the declaration order (clicknum is third, isPlay and ifbuy come
         * last), and the Parcel constructor must repeat it exactly. isPlay is written as one byte,
         * 1 for true and 0 for false.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.chapterid);
            dest.writeInt(this.contentid);
            dest.writeInt(this.clicknum);
            dest.writeString(this.chaptername);
            dest.writeString(this.chapterdec);
            dest.writeString(this.contentimageurl);
            dest.writeString(this.contenthttpurl);
            dest.writeLong(this.duration);
            dest.writeInt(this.free);
            dest.writeString(this.workchapterid);
            dest.writeInt(this.allclicknum);
            dest.writeByte(this.isPlay ? (byte) 1 : (byte) 0);
            dest.writeInt(this.ifbuy);
        }

        public Data() {
        }

        /**
         * Example: a chapter with chapterid 5, contentid 9 and clicknum 3 is written as long 5,
         * int 9, int 3, and comes back into the same fields only because this sequence repeats the
         * writes. isPlay reads true for any non-zero byte.
         */
        protected Data(Parcel in) {
            this.chapterid = in.readLong();
            this.contentid = in.readInt();
            this.clicknum = in.readInt();
            this.chaptername = in.readString();
            this.chapterdec = in.readString();
            this.contentimageurl = in.readString();
            this.contenthttpurl = in.readString();
            this.duration = in.readLong();
            this.free = in.readInt();
            this.workchapterid = in.readString();
            this.allclicknum = in.readInt();
            this.isPlay = in.readByte() != 0;
            this.ifbuy = in.readInt();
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

    public List<Data> result;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the result list is written. A null list is written as a marker and comes back null from
     * createTypedArrayList, while an empty list comes back empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.result);
    }

    public QueryContentChapterInfoResult() {
    }

    protected QueryContentChapterInfoResult(Parcel in) {
        this.result = in.createTypedArrayList(Data.CREATOR);
    }

    /**
     * Rebuilds the whole result from a parcel by way of the protected constructor, which in turn
     * uses Data.CREATOR for each element.
     */
    public static final Creator<QueryContentChapterInfoResult> CREATOR = new Creator<QueryContentChapterInfoResult>() {
        @Override
        public QueryContentChapterInfoResult createFromParcel(Parcel source) {
            return new QueryContentChapterInfoResult(source);
        }

        @Override
        public QueryContentChapterInfoResult[] newArray(int size) {
            return new QueryContentChapterInfoResult[size];
        }
    };
}
