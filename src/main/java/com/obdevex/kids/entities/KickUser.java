package com.obdevex.kids.entities;

/**
 * 被管理员移出手表关注的通知（userread 下发）。
 * 表结构由 dao.KickUserDao 维护。
 */
public class KickUser {
    private Long _id;
    private String userid;
    private String terminalid;

    public KickUser(Long _id, String userid, String terminalid) {
        this._id = _id;
        this.userid = userid;
        this.terminalid = terminalid;
    }

    public KickUser() {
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
}
