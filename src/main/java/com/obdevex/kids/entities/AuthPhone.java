package com.obdevex.kids.entities;

import java.util.Date;

/**
 * 一条“电话号码申请绑定”通知（userread 下发），待家长处理。
 * 表结构由 dao.AuthPhoneDao 维护。
 */
public class AuthPhone {
    private Long _id;
    private String userid;
    private String terminalid;
    private String logid;
    private String phone;
    private String imei;
    private String time;
    private boolean isauth;
    private boolean isProcessed;
    private boolean isRead;

    /** 由 time 解析出的时间，排序时缓存，不入库 */
    public Date date;
    /** 服务器下发的标记，为 false 时这条申请视为已处理（同意），不入库 */
    public boolean version;

    public AuthPhone(Long _id, String userid, String terminalid, String logid, String phone, String imei, String time, boolean isauth, boolean isProcessed, boolean isRead) {
        this._id = _id;
        this.userid = userid;
        this.terminalid = terminalid;
        this.logid = logid;
        this.phone = phone;
        this.imei = imei;
        this.time = time;
        this.isauth = isauth;
        this.isProcessed = isProcessed;
        this.isRead = isRead;
    }

    public AuthPhone() {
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

    public String getLogid() {
        return logid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getIsauth() {
        return isauth;
    }

    public void setIsauth(boolean isauth) {
        this.isauth = isauth;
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
