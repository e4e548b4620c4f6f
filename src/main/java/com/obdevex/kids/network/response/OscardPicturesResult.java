package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 一张 OS 卡里的图片（productpicpayquery）
 */
public class OscardPicturesResult extends BasicResult {

    public List<Data> result;

    public static class Data {
        public String picname;
        public String picurl;
    }
}
