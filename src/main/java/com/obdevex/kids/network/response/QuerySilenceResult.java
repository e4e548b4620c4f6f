package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 手表的上课禁用时段（querysilence）
 */
public class QuerySilenceResult extends BasicResult {

    public List<Data> result;

    public static class Data {
        public String silenceid;
        public String begintime; // HH:mm
        public String endtime;   // HH:mm
        public int isopen;       // 1 开启
        public int week;
    }
}
