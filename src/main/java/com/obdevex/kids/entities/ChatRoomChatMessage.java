package com.obdevex.kids.entities;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 聊天室消息。isRead 记录该条是否已在房间里显示过，未读数按它统计。
 * 表结构由 dao.ChatRoomChatMessageDao 维护。
 */
public class ChatRoomChatMessage {
    private Long _id;
    private String roomid;
    private String userid;
    private String terminalid;
    private String sender;
    private String name;
    private String icon;
    private String time;
    private String content;
    private String thumbnailContent;
    private int type;
    private int status;
    private int extraInfo;
    private boolean isProcessed;
    private int isowner;
    private boolean isRead;

    /** 显示在左侧（对方发来），不入库 */
    public boolean isLeft;
    /** 本次打开页面后新到的消息，不入库 */
    public boolean isCurrentData;
    /** 列表中显示的日期标题，不入库 */
    public String simpleDateTime;
    /** 语音播放动画，不入库 */
    public GifDrawable gifDrawable;

    public ChatRoomChatMessage(Long _id, String roomid, String userid, String terminalid, String sender, String name, String icon, String time, String content, String thumbnailContent, int type, int status, int extraInfo, boolean isProcessed, int isowner, boolean isRead) {
        this._id = _id;
        this.roomid = roomid;
        this.userid = userid;
        this.terminalid = terminalid;
        this.sender = sender;
        this.name = name;
        this.icon = icon;
        this.time = time;
        this.content = content;
        this.thumbnailContent = thumbnailContent;
        this.type = type;
        this.status = status;
        this.extraInfo = extraInfo;
        this.isProcessed = isProcessed;
        this.isowner = isowner;
        this.isRead = isRead;
    }

    public ChatRoomChatMessage() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumbnailContent() {
        return thumbnailContent;
    }

    public void setThumbnailContent(String thumbnailContent) {
        this.thumbnailContent = thumbnailContent;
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

    public int getIsowner() {
        return isowner;
    }

    public void setIsowner(int isowner) {
        this.isowner = isowner;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
