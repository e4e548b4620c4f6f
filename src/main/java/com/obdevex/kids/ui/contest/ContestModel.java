package com.obdevex.kids.ui.contest;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.QueryGameBSResult;
import com.obdevex.kids.network.response.QueryStepDayListResult;

import io.reactivex.Observable;

import java.util.List;

/**
 * 步数比赛数据：当前比赛、往期比赛（名次、奖牌）、报名、每天的步数
 */
public interface ContestModel extends Model {

    Observable<QueryGameBSResult.Result> queryGameBS(Terminal terminal);

    Observable<List<QueryGameBSResult.Result>> queryGameHistory(Terminal terminal);

    /**
     * 报名，成功时发出 true
     */
    Observable<Boolean> saveGameBM(Terminal terminal);

    /**
     * begintime 到 endtime（yyyy-MM-dd）每天的步数
     */
    Observable<List<QueryStepDayListResult.Data>> queryStepDayList(Terminal terminal, String begintime, String endtime);
}
