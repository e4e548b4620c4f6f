/*
 * Shows one device's message on a map screen: the device's avatar, name and notice text, a marker
 * at the reported position, a time-plus-address line and a geofence. afterViews prepares the map
 * and map-type selector, and the remaining methods draw into that same aMap, so afterViews has to
 * run first. setData stores the terminal, time and position that setAddress and the navigation
 * click read later, so it must be called before either of them. Each map type picked in the
 * selector is saved and applied right away.
 */
package com.obdevex.kids.ui.msgdetail;

import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapFragment;
import com.amap.api.maps.model.LatLng;
import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.dialog.MapNaviDialog;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.FencingListResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.MapUtil;
import com.obdevex.kids.view.fencing.MapTypeView;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

@EBean
public class MessageDetailViewDelegateImp extends SimpleViewDelegate implements MessageDetailViewDelegate {
    @RootContext
    BaseActivity context;
    @ViewById(R.id.map_back)
    ImageView map_back;
    @ViewById(R.id.head_image)
    SimpleDraweeView head_image;
    @ViewById(R.id.name)
    TextView name;
    @ViewById(R.id.address_tv)
    TextView address_tv;
    @ViewById(R.id.notice_tv)
    TextView notice_tv;
    @ViewById(R.id.map_type_view)
    MapTypeView map_type_view;
    //导航对话
    private MapNaviDialog mapNaviDialog;
    Terminal terminal;
    private LatLng latLng;
    private String time;
    AMap aMap;
    AppDefault appDefault;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @AfterViews
    void afterViews() {
        // Lets the window draw under a translucent status bar, so the map can extend to the top
        // edge.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        map_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.finish();
            }
        });
        // The map comes from the MapFragment declared in the activity layout, and aMap is shared
        // by setData, setFencing and the type subscription below.
        MapFragment mapFragment = (MapFragment) context.getFragmentManager().findFragmentById(R.id.map);
        aMap = mapFragment.getMap();
        appDefault = new AppDefault();
        // The same stored type is given to both the map and the selector, so the two start out in
        // agreement.
        int type = appDefault.getMapUISettings();
        MapUtil.setupMap(aMap, type);
        map_type_view.setType(type);
        map_type_view.setContext(context);

        // Each later pick is persisted before it is applied, so the next screen that reads
        // getMapUISettings starts with it.
        map_type_view.getType().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer integer) throws Exception {
                appDefault.setMapUISettings(integer);
                MapUtil.setupMap(aMap, integer);
            }
        });

    }


    @Override
    public void setData(Terminal terminal, String time, double lat, double lng, int notice_id, int error, String notice) {
        this.terminal = terminal;
        head_image.setImageURI(terminal.icon);
        name.setText(terminal.name);
        notice_tv.setText(notice);
        // Kept for setAddress, which formats it later.
        this.time = time;
        Logger.i("text="+notice) ;
        // The check is case-sensitive; the red colour is set only in this branch and is never
        // reset, so a reused view stays red.
        if(notice.contains("SOS")){
            notice_tv.setText(R.string.push_sos_title);
            notice_tv.setTextColor(Color.RED);
        }
        // Kept so the navigation dialog can target this position.
        latLng = new LatLng(lat, lng);
        MapUtil.setMapCenter(aMap, latLng);
        MapUtil.drawLocation3(aMap, latLng);
    }

    @Click(R.id.navi)
    void navi() {
        // The dialog is built once, on the first click, from the terminal and position current at
        // that moment; later setData calls do not change it.
        if (mapNaviDialog == null) {
            mapNaviDialog = new MapNaviDialog(context, terminal.name, latLng);
        }
        mapNaviDialog.show();
    }

    @Override
    public void setAddress(String address) {
        // Keeps characters 5 through 15; for a time shaped like year-month-day hour:minute:second
        // this leaves month-day hour:minute. A string shorter than 16 characters throws, and so
        // does a null time if setData has not run.
        String time_string = time.substring(5, 16);
        address_tv.setText(time_string + " " + address);
    }

    @Override
    public void setFencing(FencingListResult.Data data) {
        MapUtil.drawFencing(aMap, data);
    }


}
