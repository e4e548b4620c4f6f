/*
 * Builds the request that removes a fencing relation. It sends only the user key and the relation
 * id with the fixed command and client fields.
 */
package com.obdevex.kids.network.request;

public class DeleteFencingParams {
    private String cmd = "deletefencingrelation";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String relationId;

    /**
     * No terminal id is sent. The relation id alone selects what is removed.
     */
    public DeleteFencingParams(String userkey, String relationId) {
        this.userkey = userkey;
        this.relationId = relationId;
    }
}
