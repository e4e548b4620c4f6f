package com.obdevex.kids.ui.offmaps;

import android.content.Context;

import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.obdevex.kids.base.SimpleModel;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class Offmaps_Activity_ModelImp extends SimpleModel implements Offmaps_Activity_Model {

    @RootContext
    Context context;

    private OfflineMapManager offlineMapManager;

    @Override
    public OfflineMapManager getOfflineMapManager(OfflineMapManager.OfflineMapDownloadListener listener) {
        if (offlineMapManager == null) {
            offlineMapManager = new OfflineMapManager(context, listener);
        }
        return offlineMapManager;
    }

    @Override
    public void onDestroy() {
        if (offlineMapManager != null) {
            offlineMapManager.destroy();
        }
    }
}
