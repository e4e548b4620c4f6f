package com.obdevex.kids.ui.mysetting;

import com.obdevex.kids.base.ViewDelegate;

/**
 * 设置视图接口
 */
public interface MySettingViewDelegate extends ViewDelegate {
}
