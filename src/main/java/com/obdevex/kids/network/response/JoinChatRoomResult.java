/*
 * Describes the room returned after joining a chat room and lets it be passed between Android
 * components as a Parcelable. A Parcel is read back by position, with no field names, so
 * writeToParcel and the Parcel constructor must walk the fields in the same order with the same
 * types. CREATOR is how the framework rebuilds a Result. Only the nested Result is Parcelable; the
 * outer class and its result field are not.
 */
package com.obdevex.kids.network.response;

import android.os.Parcel;
import android.os.Parcelable;

public class JoinChatRoomResult extends BasicResult {

    @SuppressWarnings("all")
    public static class Result implements Parcelable {
        public int roomid;
        public String roomname;

        public String createuserid;
        public String createusername;
        public String createuserimageurl;

        public int remindopen;
        public int num;// 当前加入人数
        public int opentype;
        public int type;// 房间类型：1 公开 2 隐藏
        public int firstjoin;// 默认0，0 or 1
        public int maxnum;// 该房间的最大人数
        public int addallnum;// 所属人的 总人数 设定最大人数只能 小于等于 这个数
        public int isowner;//1 房主   0 成员
        public int state;//1 正常 0 停用

        public String advertype;
        public String bannerpicurl;
        public String bannertime;
        public String bannertitle;
        public String bannerurl;
        public int adminnum;// 管理员人数
        public int forbiddenminute;//禁言时间
        public int blacklevel;
        public int ifforbidden;
        public String notice;
        public String noticetime;
        public String noticetitle;
        public String roomtag;

        public String videotime;
        public String videourl;
        public String videopicurl;

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order differs from the declaration order: isowner follows createuserimageurl,
         * and blacklevel comes before forbiddenminute. Only this order counts. A new field needs a
         * write here and a read at the same position in the Parcel constructor, or every later
         * value lands in the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.roomid);
            dest.writeString(this.roomname);
            dest.writeString(this.createuserid);
            dest.writeString(this.createusername);
            dest.writeString(this.createuserimageurl);
            dest.writeInt(this.isowner);
            dest.writeInt(this.remindopen);
            dest.writeInt(this.num);
            dest.writeInt(this.opentype);
            dest.writeInt(this.type);
            dest.writeInt(this.firstjoin);
            dest.writeInt(this.maxnum);
            dest.writeInt(this.addallnum);
            dest.writeInt(this.state);

            dest.writeString(this.advertype);
            dest.writeString(this.bannerpicurl);
            dest.writeString(this.bannertime);
            dest.writeString(this.bannertitle);
            dest.writeString(this.bannerurl);
            dest.writeInt(this.adminnum);
            dest.writeInt(this.blacklevel);
            dest.writeInt(this.forbiddenminute);
            dest.writeInt(this.ifforbidden);

            dest.writeString(this.notice);
            dest.writeString(this.noticetime);
            dest.writeString(this.noticetitle);
            dest.writeString(this.roomtag);

            dest.writeString(this.videotime);
            dest.writeString(this.videourl);
            dest.writeString(this.videopicurl);
        }

        /**
         * No-argument constructor for normal creation, where fields keep their defaults until
         * assigned.
         */
        public Result() {
        }

        /**
         * Reads values back in exactly the order writeToParcel wrote them. Example: a room with
         * roomid 7, roomname null and isowner 1 writes 7, a null string, the three creator strings
         * and then 1; reading puts 7 into roomid, null into roomname and 1 into isowner.
         */
        protected Result(Parcel in) {
            this.roomid = in.readInt();
            this.roomname = in.readString();
            this.createuserid = in.readString();
            this.createusername = in.readString();
            this.createuserimageurl = in.readString();
            this.isowner = in.readInt();
            this.remindopen = in.readInt();
            this.num = in.readInt();
            this.opentype = in.readInt();
            this.type = in.readInt();
            this.firstjoin = in.readInt();
            this.maxnum = in.readInt();
            this.addallnum = in.readInt();
            this.state = in.readInt();

            this.advertype = in.readString();
            this.bannerpicurl = in.readString();
            this.bannertime = in.readString();
            this.bannertitle = in.readString();
            this.bannerurl = in.readString();
            this.adminnum = in.readInt();
            this.blacklevel = in.readInt();
            this.forbiddenminute = in.readInt();
            this.ifforbidden = in.readInt();

            this.notice = in.readString();
            this.noticetime = in.readString();
            this.noticetitle = in.readString();
            this.roomtag = in.readString();

            this.videotime = in.readString();
            this.videourl = in.readString();
            this.videopicurl = in.readString();

        }

        /**
         * The framework looks up this static field by the name CREATOR: createFromParcel rebuilds
         * one Result from the parcel, and newArray makes a typed array of the given size.
         */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                return new Result(source);
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
    }

    public Result result;
}
