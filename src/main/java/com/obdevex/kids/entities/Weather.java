package com.obdevex.kids.entities;

import java.util.List;

/**
 * 终端所在地的天气预报（和风天气格式）
 */
public class Weather {
    public String terminalid;
    public List<HFForecastWeather> daily_forecast;
}
