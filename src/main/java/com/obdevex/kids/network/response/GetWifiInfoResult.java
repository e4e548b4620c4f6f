package com.obdevex.kids.network.response;

/**
 * 手表连接的 WiFi（getwifiinfoactivehandler）
 */
public class GetWifiInfoResult extends BasicResult {

    public Data result;

    public static class Data {
        public String wifiname;
        public String wifipwd;
    }
}
