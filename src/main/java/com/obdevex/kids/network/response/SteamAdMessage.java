/*
 * Plain holder for one ad message: banner titles, begin and end times, link and image, an ad id
 * and sort number, a read flag and a date. It can also carry a feed ad object attached next to the
 * server data. Each private field is reached through a matching getter and setter, which only
 * store or return the value, with no checks.
 */
package com.obdevex.kids.network.response;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.Date;

public class SteamAdMessage {

    // ID
    private Long _id;
	// 用户ID
	private String userId;

	private String btitle;
	private String atitle;
	private String begintime;
	private String endtime;
	//2:广告跳转第三方应用，参照advertype点击时根据相对应的广告类型进行判断跳转，根据bannerurl打开相对应的链接
	private int gtype;
	private String advertype;
	private String bannerpicurl;
	private String bannerurl;

	//根据广告id区分广告，是否已点击过
	private int guanggaoinfoid;
	
	/**
	 * Kept as an int here, unlike the string ordernum in the ad list response.
	 */
	private int ordernum;

	/**
	 * Public and also exposed through getDate and setDate, so callers may use either. It starts as
	 * null.
	 */
	public Date date;

    /**
     * Defaults to false until setRead is called.
     */
    private boolean isRead;

    /**
     * Returns the feed ad stored by setTtFeedAd, or null if none was attached.
     */
    public TTFeedAd getTtFeedAd() {
        return ttFeedAd;
    }

    public void setTtFeedAd(TTFeedAd ttFeedAd) {
        this.ttFeedAd = ttFeedAd;
    }

    private TTFeedAd ttFeedAd;


    /**
     * This is a boxed Long, so it can be null before an id is assigned.
     */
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

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
