/*
 * Parameters for the roomossfileuphandler command, uploading a file to a chat room given its
 * roomid, filetype and body.
 */
package com.obdevex.kids.network.request;

/**
 * description : 群文件OSS上传参数
 */

public class RoomOssFileUpParams {
    private String cmd = "roomossfileuphandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String userid;
    private String userkey;
    private String roomid;
    private String filetype;
    /**
     * body is a String, so any binary file data has to be encoded as text by the caller before
     * construction.
     */
    private String body;

    public RoomOssFileUpParams(String userid, String userkey, String roomid, String filetype, String body) {
        this.userid = userid;
        this.userkey = userkey;
        this.roomid = roomid;
        this.filetype = filetype;
        this.body = body;
    }
}
