/*
 * Parameters for the addcontentcommentinfo command, holding the comment text, score, target
 * content id and the commenter's name and image URL.
 */
package com.obdevex.kids.network.request;

/**
 * 添加评论参数实体
 */

public class RequestCommentParams {

    private String cmd = "addcontentcommentinfo";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    /**
     * The comment fields are public and mutable, so callers can adjust them after construction;
     * the fixed defaults above stay private.
     */
    public String userkey;

    public String userid;

    public String contentid;//内容id

    /**
     * score is a String, not a number, so no numeric range is checked here.
     */
    public String score;

    public String commentusername;

    public String commentuserimageurl;

    public String commentcontent;//评论内容

    public RequestCommentParams(String userkey, String userid, String contentid, String score,
                                String commentusername, String commentuserimageurl, String commentcontent) {
        this.userkey = userkey;
        this.userid = userid;
        this.contentid = contentid;
        this.score = score;
        this.commentusername = commentusername;
        this.commentuserimageurl = commentuserimageurl;
        this.commentcontent = commentcontent;
    }
}
