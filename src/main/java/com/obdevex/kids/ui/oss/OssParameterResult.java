package com.obdevex.kids.ui.oss;

import com.obdevex.kids.network.response.BasicResult;

/**
 * 阿里云 OSS 的访问参数（queryosshandler）
 */
public class OssParameterResult extends BasicResult {

    public Result result;

    public static class Result {
        public String accesskeyid;
        public String accesskeysecret;
        public String bucket;
        public String url;  //endpoint
    }
}
