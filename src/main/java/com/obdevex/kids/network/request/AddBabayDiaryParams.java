/*
 * Carries the fields for saving a diary entry: a fixed command, a version and client constants,
 * plus the caller's user, terminal, text, file list and image URL. Through HttpParams only cmd()
 * is exposed; every other field is private with no accessor.
 */
package com.obdevex.kids.network.request;

public class AddBabayDiaryParams implements HttpParams {
    private String cmd = "savegrowupdiarybyappbpo";
    private String version = "1.0";
	private String userid;
	private String userkey;
	private String terminalid;
	private String content;
	private String filelist;
	private String userimageurl;
	private String licence = "YOUR_LICENCE";
	private String site = "";
	private String requesttype = "1";
    private String channel = "\u4e50\u513f";
	private String system = "1";
	private String sysver = "LE1.0";
	private int ver = 10000;
	
	public AddBabayDiaryParams(String userid, String userkey, String terminalid, String content,
			String filelist, String userimageurl){
		this.userid = userid;
		this.userkey = userkey;
		this.terminalid = terminalid;
		this.content = content;
		this.filelist = filelist;
		this.userimageurl = userimageurl;
		
	}

    /**
     * Returns the fixed command string for this request type.
     */
    @Override
    public String cmd() {
        return cmd;
    }
}
