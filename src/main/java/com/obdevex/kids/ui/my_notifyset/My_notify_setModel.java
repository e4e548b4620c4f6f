package com.obdevex.kids.ui.my_notifyset;

import com.obdevex.kids.base.Model;

/**
 * 消息提醒方式数据接口
 */
public interface My_notify_setModel extends Model {

    int getNotification();

    void setNotification(int notification);
}
