package com.obdevex.kids.network.response;

import com.obdevex.kids.ui.welfare.WelFareData;

import java.util.List;

/**
 * 福利活动（querywelfaretchandler），每项和福利推送同样的内容
 */
public class WelfareResult extends BasicResult {

    public List<WelFareData> result;
}
