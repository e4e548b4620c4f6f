package com.obdevex.kids.ui.offmaps;

import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.obdevex.kids.base.Model;

/**
 * 离线地图数据接口：高德的离线地图管理（页面关闭时释放）
 */
public interface Offmaps_Activity_Model extends Model {

    OfflineMapManager getOfflineMapManager(OfflineMapManager.OfflineMapDownloadListener listener);
}
