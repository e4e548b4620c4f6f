package com.obdevex.kids.ui.subscribe;

import com.obdevex.kids.base.ViewDelegate;

import io.reactivex.Observable;

/**
 * 皮皮通知订阅视图接口：八个开关
 */
public interface PipiNoticeSubscribeViewDelegate extends ViewDelegate {

    void setSubscribeInfo(int[] info);

    Observable<int[]> onChange();
}
