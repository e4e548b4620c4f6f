package com.obdevex.kids.ui.offmaps;

import com.obdevex.kids.base.Model;

/**
 * 离线地图数据接口
 */
public interface Offmaps_Activity_Model extends Model {
}
