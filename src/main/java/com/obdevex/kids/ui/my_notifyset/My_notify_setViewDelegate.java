package com.obdevex.kids.ui.my_notifyset;

import com.obdevex.kids.base.ViewDelegate;

import io.reactivex.Observable;

/**
 * 消息提醒方式视图接口：0 声音，1 震动，2 声音和震动，3 静音
 */
public interface My_notify_setViewDelegate extends ViewDelegate {

    void setNotification(int notification);

    Observable<Integer> onSettingsChange();
}
