/*
 * Holds the server's recent activity products in a nested result object. Each product keeps its
 * fields as strings, except the int id and the click count.
 */
package com.obdevex.kids.network.response;

import java.util.List;

public class QueryNearActivityInfoResult extends BasicResult {

    public Result result;

    /**
     * This class is not static, so each instance needs an enclosing QueryNearActivityInfoResult.
     */
    public class Result {

        public List<Jinqihuodonglist> jinqihuodonglist;

    }

    public static class Jinqihuodonglist{

        public String productmoney;
        public String ifhot;
        public String productdecone;
        public String huodongstate;
        public String advertype;
        public String addtime;
        public String productname;
        public String producthttpurl;
        public int productid;
        public String productdec;
        public String endtime;
        public String productimageurl;
        public int clicknum;
        public String producttype;
    }

}
