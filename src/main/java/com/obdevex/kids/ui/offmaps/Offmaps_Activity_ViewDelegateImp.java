package com.obdevex.kids.ui.offmaps;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.view.Title;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

/**
 * 离线地图：高德的城市列表，点一个城市下载，行里显示下载进度
 */
@EBean
public class Offmaps_Activity_ViewDelegateImp extends SimpleViewDelegate implements Offmaps_Activity_ViewDelegate,
        OfflineMapManager.OfflineMapDownloadListener {

    @RootContext
    BaseActivity context;

    @ViewById(R.id.title)
    Title title;

    @ViewById
    ListView list;

    private OfflineMapManager offlineMapManager;
    private final List<OfflineMapCity> cities = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_offmaps;
    }

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.offline_map);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        offlineMapManager = ((Offmaps_Activity_Model) context.getModel()).getOfflineMapManager(this);
        cities.addAll(offlineMapManager.getOfflineMapCityList());
        for (OfflineMapCity city : cities) {
            rows.add(row(city.getCity(), city.getState(), city.getcompleteCode()));
        }
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    offlineMapManager.downloadByCityName(cities.get(position).getCity());
                } catch (AMapException e) {
                    PromptUtil.toast(context, e.getErrorMessage());
                }
            }
        });
    }

    private String row(String city, int state, int completeCode) {
        if (state == OfflineMapStatus.SUCCESS) {
            return city + "  " + context.getString(R.string.offline_map_done);
        }
        if (state == OfflineMapStatus.LOADING || state == OfflineMapStatus.UNZIP || state == OfflineMapStatus.WAITING) {
            return city + "  " + completeCode + "%";
        }
        if (state == OfflineMapStatus.ERROR || state >= OfflineMapStatus.EXCEPTION_NETWORK_LOADING) {
            return city + "  " + context.getString(R.string.offline_map_fail);
        }
        return city;
    }

    @Override
    public void onDownload(int state, int completeCode, String name) {
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getCity().equals(name)) {
                rows.set(i, row(name, state, completeCode));
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCheckUpdate(boolean hasNew, String name) {
    }

    @Override
    public void onRemove(boolean success, String name, String describe) {
    }
}
