package com.obdevex.kids.ui.tool;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.entities.Terminal;

import io.reactivex.Observable;

/**
 * 手表设置数据接口，服务器返回 code 0 时发出 true
 */
public interface ToolActivityModel extends Model {

    Observable<Boolean> doAction(Terminal terminal, int actionId);

    Observable<Boolean> shutDown(Terminal terminal, String startTime);
}
