/*
 * Uploads a user's position and profile details: sex, age, three address parts, and latitude and
 * longitude, all as strings.
 */
package com.obdevex.kids.network.request;

public class PositionUploadParams {
    private String cmd = "positionupload";
    private String userkey;
    private String userid;
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    /**
     * appsystype and servicetype keep their initial values, because the constructor never sets
     * them.
     */
    private int appsystype = 1;
    private String servicetype= "\u513f\u7ae5\u670d\u52a1\u5668";
    private String sex;
    private String age;
    private String addressone;
    private String addresstwo;
    private String addressthree;
    private String lat; //纬度
    private String lng;  //经度

    /**
     * Field initializers run before the constructor body, so the channel argument replaces the
     * default channel, and passing null leaves channel null. The constructor also takes userid
     * before userkey.
     */
    public PositionUploadParams(String userid, String userkey,String channel, String sex, String age,
                                String addressone,String addresstwo, String addressthree, String lat,String lng){
        this.userid = userid;
        this.userkey = userkey;
        this.channel = channel;
        this.sex = sex;
        this.age = age;
        this.addressone = addressone;
        this.addresstwo = addresstwo;
        this.addressthree = addressthree;
        this.lat = lat;
        this.lng = lng;
    }
}
