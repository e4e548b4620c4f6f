package com.obdevex.kids.logic.call;

import com.obdevex.kids.base.BaseActivity;

/**
 * 通话相关的界面（拨号、监听、视频）由当前页面提供
 */
public class CallViewDelegate {

    public CallViewDelegate(BaseActivity context) {
    }
}
