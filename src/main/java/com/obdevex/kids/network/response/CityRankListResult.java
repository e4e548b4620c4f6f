package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 城市步数排行，只看是否有数据
 */
public class CityRankListResult extends BasicResult {

    public List<Object> result;
}
