/*
 * Maps a list of score tasks, each with progress counts, credit limit, state, flag, level and a
 * web address.
 */
package com.obdevex.kids.network.response;

import java.util.List;

public class ActiveScoreTaskResult extends BasicResult{

    public List<TaskResult> result;

    public static class TaskResult{
        public String advertype;
        public String htmlurl;
        public int maxcountnum;
        public int maxcredits;
        public int nownum;
        public int state;// 任务状态 0 （去完成）未完成 1(已完成) 2（已领取） 3 (已过期)
        public int taskflag;
        public int taskid;
        public String tasklevel; // 'A': 主线权限任务 'B':主线任务 'C':支线任务
        public String taskname;

        /**
         * Not filled by any mapped value in this class, so it stays false unless code sets it; it
         * marks a task for pinned display.
         */
        public boolean showPinedTask = false;
    }
}
