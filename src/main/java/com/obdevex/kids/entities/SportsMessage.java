package com.obdevex.kids.entities;

import java.util.Date;

/**
 * 每个终端每天一条的运动（步数/排名）消息，data 为 yyyyMMdd。
 * 表结构由 dao.SportsMessageDao 维护。
 */
public class SportsMessage {
    private Long _id;
    private String userid;
    private String terminalid;
    private String time;
    private String city;
    private String steps;
    private String rank;
    private String data;
    private boolean isRead;

    /** 由 time 解析出的时间，排序时缓存，不入库 */
    public Date date;

    public SportsMessage(Long _id, String userid, String terminalid, String time, String city, String steps, String rank, String data, boolean isRead) {
        this._id = _id;
        this.userid = userid;
        this.terminalid = terminalid;
        this.time = time;
        this.city = city;
        this.steps = steps;
        this.rank = rank;
        this.data = data;
        this.isRead = isRead;
    }

    public SportsMessage() {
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
