/*
 * Public-field request parameters for sending a chat file-upload message, with fixed command,
 * channel, socket type, upto and category values.
 */
package com.obdevex.kids.ui.oss;

public class SendOssMessageParams {

  public String cmd = "ossfileuphandler";
  public String channel = "\u4e50\u513f";
  public String sockettype = "1";
  public String upto = "2";
  public String category = "1";


  public String filetype;
  public String send;
  public String userkey;
  public String datetime;
  public String body;
  public String accept;

  /**
   * The userid argument is stored in the send field, and accept is given per call rather than
   * fixed.
   */
  public SendOssMessageParams(String filetype, String userid, String userkey,
                              String datetime, String body,String accept) {
    this.filetype = filetype;
    this.send = userid;
    this.userkey = userkey;
    this.datetime = datetime;
    this.body = body;
    this.accept = accept;
  }

}
