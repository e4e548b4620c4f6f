package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 往期步数比赛（querygamebsrestlthandler），每期带排名
 */
public class QueryGameHistoryResult extends BasicResult {

    public List<QueryGameBSResult.Result> result;
}
