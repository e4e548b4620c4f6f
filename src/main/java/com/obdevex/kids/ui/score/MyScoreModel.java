package com.obdevex.kids.ui.score;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.network.response.ActiveScoreTaskResult;
import com.obdevex.kids.network.response.CurrentStepScoreResult;
import com.obdevex.kids.network.response.DailyScoreTaskResult;
import com.obdevex.kids.network.response.DuiBaResult;
import com.obdevex.kids.network.response.UserScoreResult;

import io.reactivex.Observable;

/**
 * 积分数据接口：积分、日常任务、活动任务、兑吧链接、任务积分
 */
public interface MyScoreModel extends Model {

    Observable<DailyScoreTaskResult> getDailyScoreTask();

    Observable<ActiveScoreTaskResult> getActiveScoreTask();

    Observable<UserScoreResult> getUserScore();

    Observable<DuiBaResult> getDuiBaUrl(String redirect);

    Observable<CurrentStepScoreResult> getCurrentStepScore(String taskid);
}
