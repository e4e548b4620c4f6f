package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 手表的语音提醒（queryWarnInfoList）
 */
public class VoiceScheduleListResult extends BasicResult {

    public List<Data> result;

    public static class Data {
        public String warninfoid;
        /** 日期 时间，如 2024-09-02 07:30 */
        public String warnTime;
        public String warnContent;
        /** 0 手表还没收到，1 已收到 */
        public int isDown;
    }
}
