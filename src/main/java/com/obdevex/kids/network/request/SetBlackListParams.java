/*
 * Holds one moveblack request naming a room and a user. Unlike its siblings, it carries no
 * channel, system or version fields.
 */
package com.obdevex.kids.network.request;

public class SetBlackListParams {
    String cmd="moveblack";
    String userid;
    String userkey;
    String roomid;
    String btuserid;

    public SetBlackListParams(String userid,String userkey,String roomid,String btuserid){
        this.userid=userid;
        this.userkey=userkey;
        this.roomid=roomid;
        this.btuserid=btuserid;
    }
}
