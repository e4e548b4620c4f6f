package com.obdevex.kids.utils;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.MarkerOptions;
import com.obdevex.kids.network.response.FencingListResult;

/**
 * 高德地图的常用操作
 */
public class MapUtil {

    /**
     * type：0 标准地图，1 卫星地图（MapTypeView 的选择）
     */
    public static void setupMap(AMap aMap, int type) {
        aMap.setMapType(type == 1 ? AMap.MAP_TYPE_SATELLITE : AMap.MAP_TYPE_NORMAL);
    }

    public static void setMapCenter(AMap aMap, LatLng latLng) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    public static void drawLocation3(AMap aMap, LatLng latLng) {
        aMap.addMarker(new MarkerOptions().position(latLng));
    }

    /**
     * 圆形围栏：fencingdesc 为 "纬度,经度,半径(米)"
     */
    public static void drawFencing(AMap aMap, FencingListResult.Data data) {
        String[] desc = data.fencingdesc.split(",");
        aMap.addCircle(new CircleOptions()
                .center(new LatLng(Double.parseDouble(desc[0]), Double.parseDouble(desc[1])))
                .radius(Double.parseDouble(desc[2]))
                .strokeColor(Color.BLUE)
                .fillColor(0x220000ff));
    }
}
