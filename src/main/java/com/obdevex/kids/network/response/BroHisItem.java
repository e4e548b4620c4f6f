/*
 * Holds one browsing history entry: content id, name, images, price and pay fields, click count
 * and time.
 */
package com.obdevex.kids.network.response;

public class BroHisItem {
    public String advertype;
    public String contentimageurl;
    public int ifapppay;
    /**
     * A long here, wider than the int click counters used by the other result classes.
     */
    public long clicknum;
    public int label;
    public String contentmoney;
    public String contentdecone;
    public int contentid;
    public String contenthttpurl;
    public String contentdec;
    public String productpayid;
    public String contentname;
    public String contenttype;
    public String examine;
    public String time;
}
