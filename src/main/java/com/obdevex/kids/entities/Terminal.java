/*
 * Holds the state of one terminal: chat counters and last messages, group and guardian lists, the
 * child profile, contact numbers, capability and setting codes, and location data. It implements
 * Parcelable: writeToParcel writes every field in one fixed order, the protected Parcel
 * constructor reads them back in that same order, and CREATOR calls that constructor. Adding,
 * removing or reordering a field needs the same change in both methods, or each later value is
 * read into the wrong field. Initialised defaults such as volume 1 and workmode "2@1" apply only
 * to objects built with the no-argument constructor.
 */
package com.obdevex.kids.entities;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.obdevex.kids.network.response.LocationResult;
import com.obdevex.kids.network.response.QueryGroupInfoResult;
import com.obdevex.kids.network.response.QueryWatcherListResult;

import java.util.List;

public class Terminal implements Parcelable {
    public int pipiNoticeUnReadMessageCount;
    public String lastSingleMessageDatetime;
    public String lastGroupMessageDatetime;
    public String lastGroupMessage;
    public String lastSingleMessage;
    public int singleChatCount;
    public int groupChatCount;
    /**
     * Both Uri fields go through writeParcelable and readParcelable, so null is allowed and comes
     * back as null.
     */
    public Uri groupIcon;
    /**
     * Both lists are written with writeTypedList and rebuilt with createTypedArrayList from each
     * Data class's CREATOR, so those element classes must be Parcelable; a null list is written as
     * a null marker and read back as null.
     */
    public List<QueryGroupInfoResult.Data> groupInfos;
    public List<QueryWatcherListResult.Data> guardians;
    public int groupIsDistrub;

    //儿童信息
    public int isowner;
    public String terminalid;    //手表终端ID
    public String childrenid;    //小孩ID
    public String userterminalid;//小孩和终端绑定ID
    public String videoterminalid;  // 视频通话的ID
    public String imei;
    public Uri icon;
    public String name;
    public String relation;
    public String birthday;
    public int height;
    public int weight;
    public int gender;

    //手表主联系人
    public int mobiletype;
    public String mobile;
    public String mobile2;
    public String areacode;
    public String areacode2;
    public int whitenum; //超级电话本容量 单位是字节，大于0表示支持，值就是容量
    public int confirmstate;  //-1,未认证 0 未审核，2 审核没通过，3 已认证
    public int antioff;
    public int pedometer;    //计步器以及热量，是否支持计步器和热量，-1 不支持 ， 0 不关注运动统计，1关注运动统计
    public int schpower;     //开关机时间， -1不支持 1 支持
    public int shake;        //震动

    //配置
    public int volume = 1;     //音量调节  1 2 3 音量:0 静音，1 低，2 中，3高
    public int wechat = 1;        //儿童微信 -1 不支持  0 关闭 1 打开   0-1 支持微信关闭、打开
    /**
     * Kept as a raw string; nothing here splits or checks the parts around '@'.
     */
    public String workmode = "2@1";     // 定位模式 2@1 定时定位 时间间隔 1分钟 ， 1 紧急定位
    public int call_vol = 1; //通话音量 0-6
    public int ring_vol = 1; //铃声音量 0-6
    /**
     * camera is the only setting stored as a String, so it is paired with writeString and
     * readString; reading it with readInt would misalign every field after it.
     */
    public String camera;     // 摄像头 -1 不支持 0 关闭 1/2/3 后置/前置/一起开启摄像头
    public int monitor = 1;     //监听 -1 不支持 1/0 支持 开启/关闭
    public int check_bill=1;   //查询话费 -1 不支持；1/0支持 开启/关闭
    public int time_set;    // 时间设置 -1 不支持；1/0支持 开启/关闭
    public int make_call=1;     //拨打电话 -1 不支持；1/0支持 开启/关闭
    public int search_terminal=1;  //手表搜索 -1 不支持；1/0支持 开启/关闭
    public int alarm=1;  //闹钟 -1 不支持；1/0支持 开启/关闭
    public int silent=1;   //静音 -1 不支持；1/0 开启/关闭

    public int behavior_mode;   // 行为模式 -1 不支持    1/0 支持  开启/关闭，
    public int url_download;     // url下载内容到手表 -1 不支持；1/0支持 开启/关闭
    public int voice_notice;   //语音通知 -1 不支持；1/0支持 开启/关闭
    public int q_a;     //儿童问答，一问一答 -1 不支持；1/0支持 开启/关闭
    public int gps=1;     // 仅GPS模式 -1 不支持；1/0支持 开启/关闭

    public int reboot;   // 手表重启，恢复出厂设置  -1 不支持；1/0  开启/关闭
    public int relatives=1;   //亲情号码 -1 不支持；1/0支持 开启/关闭
    public int heart_rate;   //心率  -1 不支持；1/0支持 开启/关闭
    public int video_jf;   //视频聚焦  -1 不支持；1/0支持 开启/关闭
    public int wifi_setting;   //wifi配置  -1 不支持；1/0支持 开启/关闭

    /**
     * writeParcelable records the class name, and the reader loads it with LocationResult.Data's
     * class loader, so that class must be Parcelable; null round-trips as null.
     */
    public LocationResult.Data locationData;
    public String grade;
    public String age;
    public String cid;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pipiNoticeUnReadMessageCount);
        dest.writeString(this.lastSingleMessageDatetime);
        dest.writeString(this.lastGroupMessageDatetime);
        dest.writeString(this.lastGroupMessage);
        dest.writeString(this.lastSingleMessage);
        dest.writeInt(this.singleChatCount);
        dest.writeInt(this.groupChatCount);
        // flags is passed on to nested parcelables unchanged.
        dest.writeParcelable(this.groupIcon, flags);
        dest.writeTypedList(this.groupInfos);
        dest.writeTypedList(this.guardians);
        dest.writeInt(this.groupIsDistrub);
        dest.writeInt(this.isowner);
        dest.writeString(this.terminalid);
        dest.writeString(this.childrenid);
        dest.writeString(this.userterminalid);
        dest.writeString(this.videoterminalid);
        dest.writeString(this.imei);
        dest.writeParcelable(this.icon, flags);
        dest.writeString(this.name);
        dest.writeString(this.relation);
        dest.writeString(this.birthday);
        dest.writeInt(this.height);
        dest.writeInt(this.weight);
        dest.writeInt(this.gender);
        dest.writeInt(this.mobiletype);
        dest.writeString(this.mobile);
        dest.writeString(this.mobile2);
        dest.writeString(this.areacode);
        dest.writeString(this.areacode2);
        dest.writeInt(this.whitenum);
        dest.writeInt(this.confirmstate);
        dest.writeInt(this.antioff);
        dest.writeInt(this.pedometer);
        dest.writeInt(this.schpower);
        dest.writeInt(this.shake);
        dest.writeInt(this.volume);
        dest.writeInt(this.wechat);
        dest.writeString(this.workmode);
        dest.writeInt(this.call_vol);
        dest.writeInt(this.ring_vol);
        dest.writeString(this.camera);
        dest.writeInt(this.monitor);
        dest.writeInt(this.check_bill);
        dest.writeInt(this.time_set);
        dest.writeInt(this.make_call);
        dest.writeInt(this.search_terminal);
        dest.writeInt(this.alarm);
        dest.writeInt(this.silent);
        dest.writeInt(this.behavior_mode);
        dest.writeInt(this.url_download);
        dest.writeInt(this.voice_notice);
        dest.writeInt(this.q_a);
        dest.writeInt(this.gps);
        dest.writeInt(this.reboot);
        dest.writeInt(this.relatives);
        dest.writeInt(this.heart_rate);
        dest.writeInt(this.video_jf);
        dest.writeInt(this.wifi_setting);
        dest.writeParcelable(this.locationData, flags);
        dest.writeString(this.grade);
        dest.writeString(this.age);
        dest.writeString(this.cid);
    }

    /**
     * Keeps the field initialisers, so e.g. volume is 1, workmode is "2@1" and time_set is 0.
     */
    public Terminal() {
    }

    /**
     * Must read exactly the sequence writeToParcel writes, string for string and int for int.
     * Being protected, it is reached from CREATOR, subclasses or code in the same package.
     */
    protected Terminal(Parcel in) {
        this.pipiNoticeUnReadMessageCount = in.readInt();
        this.lastSingleMessageDatetime = in.readString();
        this.lastGroupMessageDatetime = in.readString();
        this.lastGroupMessage = in.readString();
        this.lastSingleMessage = in.readString();
        this.singleChatCount = in.readInt();
        this.groupChatCount = in.readInt();
        // Uri's class loader is used to resolve the parcelled Uri class.
        this.groupIcon = in.readParcelable(Uri.class.getClassLoader());
        this.groupInfos = in.createTypedArrayList(QueryGroupInfoResult.Data.CREATOR);
        this.guardians = in.createTypedArrayList(QueryWatcherListResult.Data.CREATOR);
        this.groupIsDistrub = in.readInt();
        this.isowner = in.readInt();
        this.terminalid = in.readString();
        this.childrenid = in.readString();
        this.userterminalid = in.readString();
        this.videoterminalid = in.readString();
        this.imei = in.readString();
        this.icon = in.readParcelable(Uri.class.getClassLoader());
        this.name = in.readString();
        this.relation = in.readString();
        this.birthday = in.readString();
        this.height = in.readInt();
        this.weight = in.readInt();
        this.gender = in.readInt();
        this.mobiletype = in.readInt();
        this.mobile = in.readString();
        this.mobile2 = in.readString();
        this.areacode = in.readString();
        this.areacode2 = in.readString();
        this.whitenum = in.readInt();
        this.confirmstate = in.readInt();
        this.antioff = in.readInt();
        this.pedometer = in.readInt();
        this.schpower = in.readInt();
        this.shake = in.readInt();
        this.volume = in.readInt();
        this.wechat = in.readInt();
        this.workmode = in.readString();
        this.call_vol = in.readInt();
        this.ring_vol = in.readInt();
        this.camera = in.readString();
        this.monitor = in.readInt();
        this.check_bill = in.readInt();
        this.time_set = in.readInt();
        this.make_call = in.readInt();
        this.search_terminal = in.readInt();
        this.alarm = in.readInt();
        this.silent = in.readInt();
        this.behavior_mode = in.readInt();
        this.url_download = in.readInt();
        this.voice_notice = in.readInt();
        this.q_a = in.readInt();
        this.gps = in.readInt();
        this.reboot = in.readInt();
        this.relatives = in.readInt();
        this.heart_rate = in.readInt();
        this.video_jf = in.readInt();
        this.wifi_setting = in.readInt();
        this.locationData = in.readParcelable(LocationResult.Data.class.getClassLoader());
        this.grade = in.readString();
        this.age = in.readString();
        this.cid = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild a Terminal; newArray returns
     * an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<Terminal> CREATOR = new Parcelable.Creator<Terminal>() {
        @Override
        public Terminal createFromParcel(Parcel source) {
            return new Terminal(source);
        }

        @Override
        public Terminal[] newArray(int size) {
            return new Terminal[size];
        }
    };
}
