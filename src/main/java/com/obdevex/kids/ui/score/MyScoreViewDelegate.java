package com.obdevex.kids.ui.score;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.ActiveScoreTaskResult;
import com.obdevex.kids.network.response.GetUserInfoResult;

import io.reactivex.Observable;

import java.util.List;

/**
 * 积分视图接口
 */
public interface MyScoreViewDelegate extends ViewDelegate {

    void setScore(int credits);

    void setDailyTask(List<ActiveScoreTaskResult.TaskResult> data, List<Terminal> terminals, GetUserInfoResult userInfoResult);

    void setActiveTask(List<ActiveScoreTaskResult.TaskResult> data);

    /**
     * 活动任务里最近点开的任务ID，没有时为空串
     */
    String getCurrentTaskId();

    /**
     * 点积分商城
     */
    Observable<Object> onClickMall();
}
