/*
 * Response type extending BasicResult whose result list holds chat room file-upload messages, each
 * carrying sender details, room id, file type, body, message id and upload time.
 */
package com.obdevex.kids.ui.oss;

import com.obdevex.kids.network.response.BasicResult;

import java.util.List;

public class ChatFirstRoomOssMessageResult extends BasicResult {

  public List<ChatRoomOssfileupMessage> result;

  public class ChatRoomOssfileupMessage {
    public String body;
    public int filetype;
    public int isowner;
    public String joinuserid;
    public String joinuserimageurl;
    public String joinusername;
    public long messageid;
    public int roomid;
    public String uptime;
  }
}
