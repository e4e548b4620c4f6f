package com.obdevex.kids.ui.mysetting;

import com.obdevex.kids.base.Model;

/**
 * 设置数据接口
 */
public interface MySettingModel extends Model {
}
