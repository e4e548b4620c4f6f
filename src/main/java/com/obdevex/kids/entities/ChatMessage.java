package com.obdevex.kids.entities;

import android.net.Uri;
import android.widget.ImageView;
import java.util.Date;

/**
 * 单聊消息：from/to 为用户 id 或终端 id，content 先存 msgid，下载后存本地路径。
 * 表结构由 dao.ChatMessageDao 维护。
 */
public class ChatMessage {
    private Long _id;
    private String from;
    private String to;
    private String content;
    private String time;
    private int type;
    private int status;
    private int extraInfo;
    private boolean isProcessed;
    private boolean isRead;

    /** 由 time 解析出的时间，排序时缓存，不入库 */
    public Date date;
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

    public ChatMessage(Long _id, String from, String to, String content, String time, int type, int status, int extraInfo, boolean isProcessed, boolean isRead) {
        this._id = _id;
        this.from = from;
        this.to = to;
        this.content = content;
        this.time = time;
        this.type = type;
        this.status = status;
        this.extraInfo = extraInfo;
        this.isProcessed = isProcessed;
        this.isRead = isRead;
    }

    public ChatMessage() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
