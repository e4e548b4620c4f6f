/*
 * Response type extending BasicResult whose result list holds chat room file-upload messages with
 * sender details, room id, file type, body and upload time, but no message id.
 */
package com.obdevex.kids.ui.oss;

import com.obdevex.kids.network.response.BasicResult;

import java.util.List;

public class ChatRoomOssMessageResult extends BasicResult{

  public List<ChatRoomOssfileupMessage> result;

  public class ChatRoomOssfileupMessage {
    public String body;
    public int filetype;
    public int isowner;
    public String joinuserid;
    public String joinuserimageurl;
    public String joinusername;
    public int roomid;
    public String uptime;
  }
}
