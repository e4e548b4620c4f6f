package com.obdevex.kids.ui.contest;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.QueryGameBSResult;
import com.obdevex.kids.network.response.QueryStepDayListResult;

import io.reactivex.Observable;

import java.util.List;

/**
 * 步数比赛视图接口
 */
public interface ContestViewDelegate extends ViewDelegate {

    void setTerminal(Terminal terminal);

    /**
     * 今天的步数
     */
    void setData(QueryStepDayListResult.Data data);

    /**
     * 当前的比赛
     */
    void setData(QueryGameBSResult.Result result);

    /**
     * 往期比赛
     */
    void setData(List<QueryGameBSResult.Result> resultList);

    Observable<Object> onClickJoinButton();

    /**
     * 倒计时到点，要重新取比赛
     */
    Observable<Object> onRefresh();
}
