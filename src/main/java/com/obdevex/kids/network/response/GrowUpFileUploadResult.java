package com.obdevex.kids.network.response;

/**
 * 成长日记文件上传（uploadgrowupfilehttp）的应答，result 为服务器上的文件名
 */
public class GrowUpFileUploadResult extends BasicResult {
    public String result;
}
