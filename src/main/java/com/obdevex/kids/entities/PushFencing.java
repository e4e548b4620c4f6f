package com.obdevex.kids.entities;

import java.util.Date;

/**
 * 电子围栏进出通知（terminalread 下发），notice 为 1 表示进入。
 * 表结构由 dao.PushFencingDao 维护。
 */
public class PushFencing {
    private Long _id;
    private String userid;
    private String terminalid;
    private String userterminalname;
    private String time;
    private String fencingid;
    private String fencingname;
    private int gaodelat;
    private int gaodelng;
    private int notice;
    private boolean isRead;

    /** 由 time 解析出的时间，排序时缓存，不入库 */
    public Date date;

    public PushFencing(Long _id, String userid, String terminalid, String userterminalname, String time, String fencingid, String fencingname, int gaodelat, int gaodelng, int notice, boolean isRead) {
        this._id = _id;
        this.userid = userid;
        this.terminalid = terminalid;
        this.userterminalname = userterminalname;
        this.time = time;
        this.fencingid = fencingid;
        this.fencingname = fencingname;
        this.gaodelat = gaodelat;
        this.gaodelng = gaodelng;
        this.notice = notice;
        this.isRead = isRead;
    }

    public PushFencing() {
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

    public String getFencingid() {
        return fencingid;
    }

    public void setFencingid(String fencingid) {
        this.fencingid = fencingid;
    }

    public String getFencingname() {
        return fencingname;
    }

    public void setFencingname(String fencingname) {
        this.fencingname = fencingname;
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

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
