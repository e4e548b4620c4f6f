/*
 * Reads and writes app-wide settings in the preferences store "app_config" through
 * BufferedSharedPreferences: the push client id, display flags, cached profile fields, and the
 * user id and key. Each setting is a typed getter and setter pair over one fixed string key, and
 * get, set and getBoolean reach the same store by any key. Missing values read as null for strings
 * (except the user id and key, which read as ""), 0 for ints and false for booleans.
 */
package com.obdevex.kids.utils;

import com.obdevex.kids.components.MyApplication;

public class AppDefault {

    /**
     * The keys are opaque strings, and each must stay unique and unchanged; if a key changes,
     * values saved under the old one are no longer found.
     */
    private static final String GUIDE_PIC_VERSION = "10001";
    private static final String USER_ID = "10002";
    private static final String USER_KEY = "10003";
    private static final String PUSH_CLIENT_ID = "10101";
    private static final String IS_SHOW_AD = "10102";
    private static final String APP_VERSION = "10103";
    private static final String MAP_UISETTINGS = "10104";
    private static final String WX_USER_HEAD_URL="10105";//微信头像
    private static final String WX_USER_NICK_NAME="10106";//微信呢称
    private static final String APP_VERSION_PRIMARY = "10107";
    private static final String IS_SHOW_WELFARE="10108";//是否显示福利
    private static final String WANG_YI_SDK_AUTH="10109";//网易云
    private static final String GUANG_GAO_INFO_ID="10110";//广告
    private static final String GUANG_GAO_INFO_INDEX="10111";
    private static final String LOGIN_POSITION= "10112";
    private static final String SHI_PING_TONG_HUA_TEXT="10113";


    /**
     * Every accessor goes through this one store, which each new AppDefault fetches again by the
     * name "app_config".
     */
    private final BufferedSharedPreferences sp;

    public AppDefault() {
        sp = BufferedSharedPreferences.getInstance(MyApplication.getInstance(), "app_config");
    }

    /**
     * 推送标识
     */
    public void setPushClientId(String clientId) {
        sp.saveString(PUSH_CLIENT_ID, clientId);
    }

    public String getPushClientId() {
        return sp.getString(PUSH_CLIENT_ID, null);
    }

    /**
     * 引导图版本
     */
    public int getGuidePicVersion() {
        return sp.getInt(GUIDE_PIC_VERSION, 0);
    }

    /**
     * 引导图版本
     */
    public void setGuidePicVersion(int version) {
        sp.saveInt(GUIDE_PIC_VERSION, version);
    }

    /**
     * Returns false until setIsShowAd has stored a value.
     */
    public boolean isShowAD() {
        return sp.getBoolean(IS_SHOW_AD, false);
    }

    public void setIsShowAd(boolean isShowAd) {
        sp.saveBoolean(IS_SHOW_AD, isShowAd);
    }
    public boolean isShowWelfare() {
        return sp.getBoolean(IS_SHOW_WELFARE, false);
    }

    /**
     * Despite its parameter name, this stores the welfare flag under IS_SHOW_WELFARE, apart from
     * the ad flag.
     */
    public void setIsShowWelfare(boolean isShowAd) {
        sp.saveBoolean(IS_SHOW_WELFARE, isShowAd);
    }


    /**
     * 新版本号
     */
    public void setNewAppVersion(String clientId) {
        // Saves its argument as the new app version string, which getNewAppVersion reads back;
        // that getter returns null if nothing was ever set.
        sp.saveString(APP_VERSION, clientId);
    }

    public String getNewAppVersion() {
        return sp.getString(APP_VERSION, null);
    }

    /**
     * A boolean kept under its own key, apart from the version string, and false until set.
     */
    public void setNewAppVersionPrimary(boolean clientId) {
        sp.saveBoolean(APP_VERSION_PRIMARY, clientId);
    }

    public boolean getNewAppVersionPrimary() {
        return sp.getBoolean(APP_VERSION_PRIMARY, false);
    }
    /**
     * Raw access by key: a key equal to one of the constants above reads or overwrites that
     * setting.
     */
    public String get(String key_str){
        return sp.getString(key_str,null);
    }
    public void set(String key_str,String v){
        sp.saveString(key_str,v);
    }
    /**
     * Returns false for a missing key.
     */
    public boolean getBoolean(String key_str){
        return sp.getBoolean(key_str,false);
    }

    /**
     * 地图UI设置
     *
     */
    public void setMapUISettings(int mapUISettings) {
        sp.saveInt(MAP_UISETTINGS, mapUISettings);
    }

    public int getMapUISettings() {
        return sp.getInt(MAP_UISETTINGS, 0);
    }

    /**
     * 微信头像
     */
    public String getWXUserHeadUrl() {
        return sp.getString(WX_USER_HEAD_URL, null);
    }

    /**
     * 微信头像
     */
    public void setWXUserHeadUrl(String headUrl) {
        sp.saveString(WX_USER_HEAD_URL, headUrl);
    }
    /**
     * 微信呢称
     */
    public void setWXNickName(String nickname) {
        sp.saveString(WX_USER_NICK_NAME, nickname);
    }
    /**
     * 微信呢称
     */
    public String getWXNickName() {
        return sp.getString(WX_USER_NICK_NAME, null);
    }

    public void setWangYiSDK_AUTH(String auth) {
        sp.saveString(WANG_YI_SDK_AUTH, auth);
    }
    public String getWangYiSDK_AUTH() {
        return sp.getString(WANG_YI_SDK_AUTH, null);
    }

    public void setGuangGaoInfo(String guangGaoInfoId) {
        sp.saveString(GUANG_GAO_INFO_ID, guangGaoInfoId);
    }

    public String getGuangGaoInfo() {
        return sp.getString(GUANG_GAO_INFO_ID, null);
    }

    public void setGuangGaoInfoIndex(int guangGaoInfoIndex) {
        sp.saveInt(GUANG_GAO_INFO_INDEX, guangGaoInfoIndex);
    }

    public int getGuangGaoInfoIndex() {
        return sp.getInt(GUANG_GAO_INFO_INDEX, 0);
    }
    public void setLoginPosition(int loginPosition) {
        sp.saveInt(LOGIN_POSITION, loginPosition);
    }

    public int getLoginPosition() {
        return sp.getInt(LOGIN_POSITION, 0);
    }


    public void setUserid(String userid) {
        sp.saveString(USER_ID, userid);
    }
    public String getUserid() {
        // Defaults to an empty string rather than null, so callers get a non-null value when no id
        // has been saved.
        return sp.getString(USER_ID,  "");
    }

    public void setShiPingTongHuaText(String name) {
        sp.saveString(SHI_PING_TONG_HUA_TEXT, name);
    }
    public String getShiPingTongHuaText() {
        return sp.getString(SHI_PING_TONG_HUA_TEXT,  null);
    }

    public void setUserkey(String userkey) {
        sp.saveString(USER_KEY, userkey);
    }
    public String getUserkey() {
        // Like getUserid, returns "" rather than null when nothing is stored.
        return sp.getString(USER_KEY,  "");
    }
}
