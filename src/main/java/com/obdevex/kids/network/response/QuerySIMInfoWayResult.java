package com.obdevex.kids.network.response;

/**
 * 手表查话费、查流量的方式（getquerysiminfoway）：发给运营商号码的指令
 */
public class QuerySIMInfoWayResult extends BasicResult {

    public Data result;

    public static class Data {
        public String cxye;
        public String cxll;
        public String number;
        public String numberll;
    }
}
