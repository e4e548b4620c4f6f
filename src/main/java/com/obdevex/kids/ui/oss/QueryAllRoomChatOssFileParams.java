/*
 * Request parameters for a file-info query across rooms: a fixed command and channel plus the user
 * id and key given at construction.
 */
package com.obdevex.kids.ui.oss;

public class QueryAllRoomChatOssFileParams {

  private String cmd = "roomqueryallossfileinfohandler";
  private String channel = "\u4e50\u513f";

  public QueryAllRoomChatOssFileParams(String userid, String userkey) {
    this.userid = userid;
    this.userkey = userkey;
  }

  private String userid;
  private String userkey;

}
