package com.obdevex.kids.ui.subscribe;

import com.obdevex.kids.base.Model;

import io.reactivex.Observable;

/**
 * 皮皮通知订阅数据接口：一块手表的八个开关（1 订阅，0 不订阅）
 */
public interface PipiNoticeSubscribeModel extends Model {

    Observable<int[]> getSubscribeInfo(String terminalid);

    Observable<Boolean> saveSubscribeInfo(String terminalid, int[] info);
}
