package com.obdevex.kids.ui.tool;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;

import io.reactivex.Observable;

/**
 * 手表设置视图接口
 */
public interface ToolActivityViewDelegate extends ViewDelegate {

    void setTerminal(Terminal terminal);

    /**
     * 操作：1 恢复出厂，2 找手表，3 解除绑定，4 重启，9 关机
     */
    Observable<Integer> onPressActionButton();

    /**
     * 关机并定时开机：开机时间 yyyy-MM-dd HH:mm
     */
    Observable<String> onShutDown();
}
