package com.obdevex.kids.entities;

/**
 * 和风天气的一天预报
 */
public class HFForecastWeather {
    public Cond cond;
    public Tmp tmp;

    public static class Cond {
        public String code_d;// 白天天气状况代码，如 "100"
    }

    public static class Tmp {
        public String max;
        public String min;
    }
}
