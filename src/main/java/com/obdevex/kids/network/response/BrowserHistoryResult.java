/*
 * Maps a list of browsing history records, one Result per viewed content item.
 */
package com.obdevex.kids.network.response;

import java.util.List;

public class BrowserHistoryResult extends BasicResult{

    public List<Result> result;

    /**
     * Static helper that returns a new empty Result; it is not taken from or added to the result
     * list.
     */
    public static Result getInstance(){
        return new Result();
    }

    public static class Result{
        public String advertype;
        public String contenthttpurl;
        public int ifapppay;
        public int allclicknum;
        public String activityprice;
        /**
         * A String here, while the matching field in BroHisItem is an int, so moving values
         * between the two needs a conversion.
         */
        public String label;
        public String contentmoney;
        public String contentdecone;
        public int contentid;
        public String contentimageurl;
        public String contentname;
        public String contenttype;
        public String contentdec;
        public String browsetime;
        public String workid;
        public String productpayid;
        public int contentsource;
    }
}
