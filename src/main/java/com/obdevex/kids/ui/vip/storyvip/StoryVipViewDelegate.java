package com.obdevex.kids.ui.vip.storyvip;

import com.obdevex.kids.base.ViewDelegate;

/**
 * 口袋故事会员页视图接口
 */
public interface StoryVipViewDelegate extends ViewDelegate {
}
