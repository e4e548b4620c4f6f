package com.obdevex.kids.ui.MenuMore;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.network.response.MenuListResult;

/**
 * 健康食谱视图接口
 */
public interface FoodMenuViewDelegate extends ViewDelegate {

    void setData(MenuListResult data);
}
