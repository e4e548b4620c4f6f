package com.obdevex.kids.ui.pipi;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.entities.AuthPhone;
import com.obdevex.kids.entities.Terminal;

import io.reactivex.Observable;

import java.util.List;

/**
 * 皮皮通知（手表的各类通知）数据接口：查询、清除、删除，以及同意或拒绝家人的关注申请
 */
public interface PipiModel extends Model {

    void onNewMessage(int[] types);

    Observable<List<?>> getData(Terminal terminal);

    void clear(String terminalid);

    void delete(Object object);

    Observable<Boolean> onAuthPhone(AuthPhone authPhone, boolean isPass, Terminal terminal);
}
