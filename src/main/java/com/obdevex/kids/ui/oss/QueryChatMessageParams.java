/*
 * Public-field request parameters for querying chat file-upload messages: command, channel, socket
 * type, upto, category and accept are fixed, while the constructor fills the file type, sender,
 * user key, time, body, bucket name and terminal id.
 */
package com.obdevex.kids.ui.oss;

public class QueryChatMessageParams {

  public String cmd = "queryossfileuphandler";
  public String channel = "\u4e50\u513f";
  public String sockettype = "1";
  public String upto = "2";
  public String category = "2";
  public String accept = "all";

  public String filetype;
  public String send;
  public String userkey;
  public String datetime;
  public String body;
  public String bucketName;
  public String terminalid;

  public QueryChatMessageParams(String filetype, String send, String userkey, String datetime,
                                String body, String bucketName,String terminalid) {
    this.filetype = filetype;
    this.send = send;
    this.userkey = userkey;
    this.datetime = datetime;
    this.body = body;
    this.bucketName = bucketName;
    this.terminalid = terminalid;
  }


}
