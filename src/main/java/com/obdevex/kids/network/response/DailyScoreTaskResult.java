package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 日常积分任务（taskqueryeverydayhandler），每项和活动任务同样的字段
 */
public class DailyScoreTaskResult extends BasicResult {

    public List<ActiveScoreTaskResult.TaskResult> result;
}
