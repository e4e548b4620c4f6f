/*
 * Keeps per-user local settings, each account in its own BufferedSharedPreferences store that the
 * constructor opens from the user id. Every getter and setter pair reads and writes one fixed key
 * through that store, and nothing is cached here. Getters give a default when nothing was saved.
 * Terminals default to an empty string and most other strings to null. Ints default to 0, booleans
 * to false, and the four OSS getters to built-in values.
 */
package com.obdevex.kids.utils;

import com.obdevex.kids.components.MyApplication;

/**
 * 按用户保存的本地配置
 */

public class UserDefault {
    /**
     * The preferences store for this user, opened once in the constructor. Every accessor below
     * goes through it.
     */
    private final BufferedSharedPreferences sp;
    private final String userid;

    /**
     * Stored values are found only by these key strings. Changing one leaves data saved under the
     * old key unreadable, and two constants with the same value would overwrite each other.
     */
    private static final String TERMINAL_LIST = "20101"; // 手表的List
    private static final String PRODUCTS = "20102"; // 手表的类型
    private static final String DISPLAY_NAME = "20103"; // 显示的用户名.手机号或邮箱
    private static final String API_NAME = "20104"; // 接口使用的用户名.可能是userid手机号或邮箱..
    private static final String LOGIN_NAME = "20105";// 登录使用的用户名.手机号或邮箱
    private static final String LOGIN_PASSWORD = "20106";// 登录使用的密码
    private static final String LOGIN_AREA = "20107";// 登录使用手机区域号
    private static final String VIDEO_ID = "20108";// 视频流的id
    private static final String AUTH_TYPE = "20109";// 用户认证类型
    private static final String USER_INFO = "20110";// 用户信息
    private static final String NOTIFICATION = "20111"; // 是否开启通知
    private static final String IS_BIND_PHONE_ACCOUNT = "20112"; // 是否是手机号码登录
    private static final String ICON_URL = "20113"; // 头像url
    private static final String ACCESSKEY_ID = "20114"; // Oss ID
    private static final String ACCESSKEY_SECRET = "20115"; // Oss密钥
    private static final String BUCKET_NAME = "20116"; // Oss Bucket
    private static final String ENDPOINT = "20117"; // Oss Endpoint
    private static final String BACKGROUND_IMAGE_POSITION = "20118";//背景设置
    private static final String ADD_WATCH_REMIND_TIME = "20119";//添加手表的弹框提醒
    private static final String INVITE_RED_FLAG="20120";//邀请红点标志
    private static final String NEW_USER_GUIDE_FLAG = "20122";

    private static final String NO_TERMINALS_FLAG = "20123";
    private static final String PHONE_LOGIN_NICK_NAME = "20124";//用手机登录的昵称
    /**
     * The store name is the user id plus "_u", so id "123" opens "123_u". Java string
     * concatenation turns a null id into "null_u".
     */
    public UserDefault(String userid) {
        this.userid = userid;
        sp = BufferedSharedPreferences.getInstance(MyApplication.getInstance(), userid + "_u");
    }

    public String getUserid() {
        return userid;
    }

    public void setTerminals(String terminals) {
        sp.saveString(TERMINAL_LIST, terminals);
    }

    /**
     * Unlike the other string getters, this one returns an empty string rather than null when
     * nothing has been saved.
     */
    public String getTerminals() {
        return sp.getString(TERMINAL_LIST, "");
    }

    public String getProducts() {
        // Null until setProducts has stored a value.
        return sp.getString(PRODUCTS, null);
    }

    public void setProducts(String products) {
        sp.saveString(PRODUCTS, products);
    }

    public void setDisplayUsername(String displayUsername) {
        sp.saveString(DISPLAY_NAME, displayUsername);
    }

    public String getDisplayUsername() {
        return sp.getString(DISPLAY_NAME, null);
    }
    /**
     * Stored under its own key, separate from the display name, even though the parameter is named
     * displayUsername.
     */
    public void setPhoneLoginNickName(String displayUsername) {
        sp.saveString(PHONE_LOGIN_NICK_NAME, displayUsername);
    }

    public String getPhoneLoginNickName() {
        return sp.getString(PHONE_LOGIN_NICK_NAME, null);
    }

    public void setApiUsername(String apiUsername) {
        sp.saveString(API_NAME, apiUsername);
    }

    public String getApiUsername() {
        return sp.getString(API_NAME, null);
    }

    public void setLoginUsername(String loginUsername) {
        sp.saveString(LOGIN_NAME, loginUsername);
    }

    public String getLoginUsername() {
        return sp.getString(LOGIN_NAME, null);
    }

    /**
     * Saved with saveString like every other string value here.
     */
    public void setLoginPassword(String loginPassword) {
        sp.saveString(LOGIN_PASSWORD, loginPassword);
    }

    public String getLoginPassword() {
        return sp.getString(LOGIN_PASSWORD, null);
    }

    public void setLoginCountry(String loginCountry) {
        sp.saveString(LOGIN_AREA, loginCountry);
    }

    public String getLoginCountry() {
        return sp.getString(LOGIN_AREA, null);
    }

    public void setVideoUserid(String videoUserid) {
        sp.saveString(VIDEO_ID, videoUserid);
    }

    /**
     * Reads the value written by setVideoUserid, since both use VIDEO_ID.
     */
    public String getVedioUserid() {
        return sp.getString(VIDEO_ID, null);
    }

    /**
     * Saved as an int, so getAuthType returns 0 when no value has been saved.
     */
    public void setAuthType(int authType) {
        sp.saveInt(AUTH_TYPE, authType);
    }

    public int getAuthType() {
        return sp.getInt(AUTH_TYPE, 0);
    }

    public void setuserInfo(String info) {
        sp.saveString(USER_INFO, info);
    }

    public String getUserInfo() {
        return sp.getString(USER_INFO, null);
    }

    /**
     * An int value rather than a boolean, defaulting to 0 when unset.
     */
    public int getNotication() {
        return sp.getInt(NOTIFICATION, 0);
    }

    public void setNotication(int notication) {
        sp.saveInt(NOTIFICATION, notication);
    }

    /**
     * False until setIsBindPhoneAccount(true) has been called.
     */
    public boolean isBindPhoneAccount() {
        return sp.getBoolean(IS_BIND_PHONE_ACCOUNT, false);
    }

    public void setIsBindPhoneAccount(boolean b) {
        sp.saveBoolean(IS_BIND_PHONE_ACCOUNT, b);
    }

    public String getIconUrl() {
        return sp.getString(ICON_URL, null);
    }

    public void setIconUrl(String url) {
        sp.saveString(ICON_URL, url);
    }

    /**
     * Four separate saves, one per key. Each OSS getter below reads its own key independently.
     */
    public void setOssConfig(String accessKeyId, String accessKeySecret, String bucketName, String endpoint) {
        sp.saveString(ACCESSKEY_ID, accessKeyId);
        sp.saveString(ACCESSKEY_SECRET, accessKeySecret);
        sp.saveString(BUCKET_NAME, bucketName);
        sp.saveString(ENDPOINT, endpoint);
    }

    /**
     * When setOssConfig has not stored a value, the built-in default string is returned.
     */
    public String getOssAccessKeyId() {
        return sp.getString(ACCESSKEY_ID, "YOUR_OSS_ACCESS_KEY_ID");
    }

    public String getOssaAcessKeySecret() {
        return sp.getString(ACCESSKEY_SECRET, "YOUR_OSS_ACCESS_KEY_SECRET");
    }

    /**
     * Has a fixed default bucket name when nothing is stored.
     */
    public String getOssBucketName() {
        return sp.getString(BUCKET_NAME, "videopush");
    }

    public String getOssEndpoint() {
        return sp.getString(ENDPOINT, "https://oss-cn-qingdao.aliyuncs.com");
    }

    /**
     * Although the parameter is named as an icon id, the value goes under
     * BACKGROUND_IMAGE_POSITION and getBackGoundIconPosition reads it back, defaulting to 0.
     */
    public void setBackGoundIconPosition(int backGoundIconId) {
        sp.saveInt(BACKGROUND_IMAGE_POSITION, backGoundIconId);
    }

    public int getBackGoundIconPosition() {
        return sp.getInt(BACKGROUND_IMAGE_POSITION, 0);
    }

    /**
     * The invite time is kept under the INVITE_RED_FLAG key as a string, or null when unset.
     */
    public String getInviteTime() {
        return sp.getString(INVITE_RED_FLAG, null);
    }

    public void setInviteTime(String inviteTime) {
        sp.saveString(INVITE_RED_FLAG, inviteTime);
    }

    /**
     * A string flag, null until it has been set.
     */
    public String getNewUserGuideFlag() {
        return sp.getString(NEW_USER_GUIDE_FLAG, null);
    }

    public void setNewUserGuideFlag(String newUserGuideFlag) {
        sp.saveString(NEW_USER_GUIDE_FLAG, newUserGuideFlag);
    }

    /**
     * False until setNoTerminalsFlag stores true.
     */
    public boolean getNoTerminalsFlag() {
        return sp.getBoolean(NO_TERMINALS_FLAG,false);
    }

    public void setNoTerminalsFlag(boolean noTerminalsFlag) {
        sp.saveBoolean(NO_TERMINALS_FLAG, noTerminalsFlag);
    }
}
