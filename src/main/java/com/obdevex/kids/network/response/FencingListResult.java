package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 手表的安全区域（getfencinglist；queryfencingrelation 答一块区域和手表的关系，关系 ID 即区域 ID）
 */
public class FencingListResult extends BasicResult {

    public List<Data> result;

    public static class Data {
        public String fencingid;
        public String fencingname;
        /** 圆形区域：纬度,经度,半径(米) */
        public String fencingdesc;
        /** 0 方形，1 圆形 */
        public int fencingtype;
        /** 0 进入提醒，1 离开提醒，2 两者都提醒 */
        public int notice;
        /** 2 高德地图 */
        public int maptype;
    }
}
