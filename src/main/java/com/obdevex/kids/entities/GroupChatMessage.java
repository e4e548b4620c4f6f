package com.obdevex.kids.entities;

import android.net.Uri;
import android.widget.ImageView;

/**
 * 家庭圈（群聊）消息，time 为毫秒时间戳。
 * 表结构由 dao.GroupChatMessageDao 维护。
 */
public class GroupChatMessage {
    private Long _id;
    private String userid;
    private String terminalid;
    private String sender;
    private long time;
    private String content;
    private int type;
    private int status;
    private int extraInfo;
    private boolean isProcessed;

    /** 显示在左侧（对方发来），不入库 */
    public boolean isLeft;
    /** 本次打开页面后新到的消息，不入库 */
    public boolean isCurrentData;
    /** 列表中显示的日期标题，不入库 */
    public String simpleDateTime;
    /** 发送者显示名，不入库 */
    public String name;
    /** 发送者头像，不入库 */
    public Uri icon;
    /** 正在显示这条语音的播放图标，不入库 */
    public ImageView play_image;

    public GroupChatMessage(Long _id, String userid, String terminalid, String sender, long time, String content, int type, int status, int extraInfo, boolean isProcessed) {
        this._id = _id;
        this.userid = userid;
        this.terminalid = terminalid;
        this.sender = sender;
        this.time = time;
        this.content = content;
        this.type = type;
        this.status = status;
        this.extraInfo = extraInfo;
        this.isProcessed = isProcessed;
    }

    public GroupChatMessage() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTerminalid() {
        return terminalid;
    }

    public void setTerminalid(String terminalid) {
        this.terminalid = terminalid;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(int extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean getIsProcessed() {
        return isProcessed;
    }

    public void setIsProcessed(boolean isProcessed) {
        this.isProcessed = isProcessed;
    }
}
