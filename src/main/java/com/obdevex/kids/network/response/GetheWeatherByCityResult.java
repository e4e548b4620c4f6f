package com.obdevex.kids.network.response;

import com.obdevex.kids.entities.Weather;

import java.util.List;

/**
 * 按城市查询的天气（getheweatherbycity），和风天气格式，daily_forecast 第一天为今天
 */
public class GetheWeatherByCityResult extends BasicResult {

    public List<Weather> result;
}
