/*
 * Request object with only a fixed command, socket type and channel.
 */
package com.obdevex.kids.ui.oss;

public class OssRequest {
  private String cmd = "queryosshandler";
  private String sockettype = "1";
  private String channel = "\u4e50\u513f";
}
