package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 手表的电子围栏（getfencinglist）
 */
public class FencingListResult extends BasicResult {

    public List<Data> result;

    public static class Data {
        public String fencingid;
        public String fencingname;
        public String fencingdesc; // 圆形围栏："纬度,经度,半径(米)"
        public int fencingtype;
        public int notice;
    }
}
