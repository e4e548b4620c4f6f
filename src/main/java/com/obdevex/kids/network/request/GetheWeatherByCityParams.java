/*
 * Builds a weather request for one city name, with no user credentials.
 */
package com.obdevex.kids.network.request;

public class GetheWeatherByCityParams {

    private String cmd = "getheweatherbycity";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String city;

    /**
     * The city string is stored unchanged. A null here leaves the field null.
     */
    public GetheWeatherByCityParams(String city) {
        this.city = city;
    }
}
