package com.obdevex.kids.network.response;

import com.obdevex.kids.entities.IsChager;
import com.obdevex.kids.entities.IsDetached;
import com.obdevex.kids.entities.IsLowbat;
import com.obdevex.kids.entities.PushFencing;
import com.obdevex.kids.entities.SosMsg;

import java.util.List;

/**
 * terminalread 的应答：一个终端的状态通知，五个列表都要有（可为空）
 */
public class TerminalReadResult extends BasicResult {

    public Result result;

    public static class Result {
        public String terminalid;
        public String userterminalname;
        public List<IsChager> ischager;
        public List<IsLowbat> islowbat;
        public List<SosMsg> sosmsg;
        public List<IsDetached> isdetached;
        public List<PushFencing> pushfencing;
    }
}
