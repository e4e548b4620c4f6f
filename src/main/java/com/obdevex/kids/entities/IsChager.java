package com.obdevex.kids.entities;

import java.util.Date;

/**
 * 手表充电通知（terminalread 下发）。
 * 表结构由 dao.IsChagerDao 维护。
 */
public class IsChager {
    private Long _id;
    private String userid;
    private String terminalid;
    private String userterminalname;
    private String time;
    private boolean isRead;

    /** 由 time 解析出的时间，排序时缓存，不入库 */
    public Date date;

    public IsChager(Long _id, String userid, String terminalid, String userterminalname, String time, boolean isRead) {
        this._id = _id;
        this.userid = userid;
        this.terminalid = terminalid;
        this.userterminalname = userterminalname;
        this.time = time;
        this.isRead = isRead;
    }

    public IsChager() {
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

    public String getUserterminalname() {
        return userterminalname;
    }

    public void setUserterminalname(String userterminalname) {
        this.userterminalname = userterminalname;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
