/*
 * Holds one message record: an id, the owning user, an advertype string, two titles, a banner
 * picture and link, start and end times as strings, three int values and a read flag. Callers fill
 * it either through the full constructor or through the no-argument constructor followed by
 * setters, and read it back through the getters. The public date field is outside both
 * constructors and has no accessor, so it stays null until a caller assigns it directly.
 */
package com.obdevex.kids.entities;

import java.util.Date;

public class AppMessage {
    /**
     * The id is a boxed Long, so it can be null, as it is after the no-argument constructor until
     * set_id is called.
     */
    private Long _id;

    public Date date;

    /**
     * Sets every private field in parameter order but never touches date; several neighbouring
     * parameters share the String or int type, so swapped arguments still compile and land in the
     * wrong fields.
     */
    public AppMessage(Long _id, String userId, String advertype, String atitle, String bannerpicurl, String bannerurl, String begintime, String btitle, String endtime, int gtype, int guanggaoinfoid, int ordernum, boolean isRead) {
        this._id = _id;
        this.userId = userId;
        this.advertype = advertype;
        this.atitle = atitle;
        this.bannerpicurl = bannerpicurl;
        this.bannerurl = bannerurl;
        this.begintime = begintime;
        this.btitle = btitle;
        this.endtime = endtime;
        this.gtype = gtype;
        this.guanggaoinfoid = guanggaoinfoid;
        this.ordernum = ordernum;
        this.isRead = isRead;
    }

    private String userId;
    private String advertype;
    private String atitle;
    private String bannerpicurl;
    private String bannerurl;
    /**
     * begintime and endtime are plain strings; nothing here parses or compares them, so their
     * format is whatever the caller supplies.
     */
    private String begintime;
    private String btitle;
    private String endtime;
    private int gtype;
    private int guanggaoinfoid;
    private int ordernum;
    private boolean isRead;

    /**
     * Leaves all fields at Java defaults: null for references including _id, 0 for the ints and
     * false for isRead.
     */
    public AppMessage() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAdvertype() {
        return advertype;
    }

    public void setAdvertype(String advertype) {
        this.advertype = advertype;
    }

    public String getAtitle() {
        return atitle;
    }

    public void setAtitle(String atitle) {
        this.atitle = atitle;
    }

    public String getBannerpicurl() {
        return bannerpicurl;
    }

    public void setBannerpicurl(String bannerpicurl) {
        this.bannerpicurl = bannerpicurl;
    }

    public String getBannerurl() {
        return bannerurl;
    }

    public void setBannerurl(String bannerurl) {
        this.bannerurl = bannerurl;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getBtitle() {
        return btitle;
    }

    public void setBtitle(String btitle) {
        this.btitle = btitle;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getGtype() {
        return gtype;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    public int getGuanggaoinfoid() {
        return guanggaoinfoid;
    }

    public void setGuanggaoinfoid(int guanggaoinfoid) {
        this.guanggaoinfoid = guanggaoinfoid;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    /**
     * Returns false unless isRead was set by the full constructor or by setIsRead.
     */
    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
