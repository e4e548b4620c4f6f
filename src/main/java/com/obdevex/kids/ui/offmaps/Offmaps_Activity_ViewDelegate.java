package com.obdevex.kids.ui.offmaps;

import com.obdevex.kids.base.ViewDelegate;

/**
 * 离线地图视图接口
 */
public interface Offmaps_Activity_ViewDelegate extends ViewDelegate {
}
