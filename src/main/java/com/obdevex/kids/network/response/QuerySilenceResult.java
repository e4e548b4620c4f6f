package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 手表的上课禁用时段（querysilence）
 */
public class QuerySilenceResult extends BasicResult {

    public List<Data> result;

    public static class Data {
        public String silenceid;
        public String begintime;
        public String endtime;
        public int isopen;
        public int week;
    }
}
