/*
 * Builds the request that deletes a disturb entry. It identifies that entry by its own id alone,
 * with no user id or terminal id.
 */
package com.obdevex.kids.network.request;

public class DeleteDistrubParams {
    private String cmd = "disturbdeletehandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String disturbid;

    /**
     * Only the user key and the entry id are taken. Any other identification has to come from the
     * server's side of the key.
     */
    public DeleteDistrubParams(String userkey, String disturbid) {
        this.userkey = userkey;
        this.disturbid = disturbid;
    }
}
