package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 城市步数排行；调用方只看列表是否为空
 */
public class CityRankListResult extends BasicResult {

    public List<Object> result;
}
