package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 手表的闹钟（queryalarm）
 */
public class QueryAlarmResult extends BasicResult {

    public List<Data> result;

    public static class Data {
        public String alarmid;
        public String name;
        public String time;
        public int isopen;
        public int ringid;
        public int week;
    }
}
