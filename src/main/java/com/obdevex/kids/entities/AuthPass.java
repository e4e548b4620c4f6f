package com.obdevex.kids.entities;

import java.util.Date;

/**
 * 一条“授权通过”通知（userread 下发）。
 * 表结构由 dao.AuthPassDao 维护。
 */
public class AuthPass {
    private Long _id;
    private String userid;
    private String terminalid;
    private String time;
    private boolean ispass;
    private boolean isRead;

    /** 由 time 解析出的时间，排序时缓存，不入库 */
    public Date date;

    public AuthPass(Long _id, String userid, String terminalid, String time, boolean ispass, boolean isRead) {
        this._id = _id;
        this.userid = userid;
        this.terminalid = terminalid;
        this.time = time;
        this.ispass = ispass;
        this.isRead = isRead;
    }

    public AuthPass() {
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getIspass() {
        return ispass;
    }

    public void setIspass(boolean ispass) {
        this.ispass = ispass;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
