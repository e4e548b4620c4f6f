package com.obdevex.kids.entities;

import java.util.Date;

/**
 * 手表脱落通知（terminalread 下发），带脱落时的位置。
 * 表结构由 dao.IsDetachedDao 维护。
 */
public class IsDetached {
    private Long _id;
    private String userid;
    private String terminalid;
    private String userterminalname;
    private String time;
    private int gaodelat;
    private int gaodelng;
    private boolean isRead;

    /** 由 time 解析出的时间，排序时缓存，不入库 */
    public Date date;

    public IsDetached(Long _id, String userid, String terminalid, String userterminalname, String time, int gaodelat, int gaodelng, boolean isRead) {
        this._id = _id;
        this.userid = userid;
        this.terminalid = terminalid;
        this.userterminalname = userterminalname;
        this.time = time;
        this.gaodelat = gaodelat;
        this.gaodelng = gaodelng;
        this.isRead = isRead;
    }

    public IsDetached() {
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

    public int getGaodelat() {
        return gaodelat;
    }

    public void setGaodelat(int gaodelat) {
        this.gaodelat = gaodelat;
    }

    public int getGaodelng() {
        return gaodelng;
    }

    public void setGaodelng(int gaodelng) {
        this.gaodelng = gaodelng;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
