/*
 * Request parameters for a file-info query on one room: a fixed command and channel plus the user
 * id, user key and room id set at construction.
 */
package com.obdevex.kids.ui.oss;

public class QueryRoomChatOssFileParams {

  private String cmd = "roomqueryossfileinfohandler";
  private String channel = "\u4e50\u513f";

  public QueryRoomChatOssFileParams(String userid, String userkey, String roomid) {
    this.userid = userid;
    this.userkey = userkey;
    this.roomid = roomid;
  }

  private String userid;
  private String userkey;
  private String roomid;

}
