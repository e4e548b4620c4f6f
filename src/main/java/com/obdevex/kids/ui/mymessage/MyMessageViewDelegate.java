package com.obdevex.kids.ui.mymessage;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;

import java.util.List;

/**
 * 我的消息视图接口
 */
public interface MyMessageViewDelegate extends ViewDelegate {

    void setTerminals(List<Terminal> terminals);
}
