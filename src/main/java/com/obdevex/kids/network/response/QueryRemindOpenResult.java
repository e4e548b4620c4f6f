package com.obdevex.kids.network.response;

/**
 * 手表通知的订阅开关（queryremindopenhandler），"1" 为订阅，顺序同 SaveRemindOpenParams
 */
public class QueryRemindOpenResult extends BasicResult {

    public Result result;

    public static class Result {
        public String gjyc;
        public String yctl;
        public String ddxdd;
        public String zhtq;
        public String bsyc;
        public String ydbs;
        public String xgyc;
        public String flhd;
    }
}
