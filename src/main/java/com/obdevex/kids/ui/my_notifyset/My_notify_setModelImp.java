package com.obdevex.kids.ui.my_notifyset;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.UserDefault;

import org.androidannotations.annotations.EBean;

/**
 * 提醒方式存在当前用户的设置里
 */
@EBean
public class My_notify_setModelImp extends SimpleModel implements My_notify_setModel {

    @Override
    public int getNotification() {
        return new UserDefault(new AppDefault().getUserid()).getNotication();
    }

    @Override
    public void setNotification(int notification) {
        new UserDefault(new AppDefault().getUserid()).setNotication(notification);
    }
}
