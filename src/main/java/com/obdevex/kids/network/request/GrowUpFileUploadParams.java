/*
 * Holds the fixed and caller-supplied fields for a file upload request, and is the only class here
 * that implements HttpParams, exposing its command string through cmd().
 */
package com.obdevex.kids.network.request;

public class GrowUpFileUploadParams implements HttpParams {
    private String cmd = "uploadgrowupfilehttp";
    private String fileextraname;
    private String version = "1.0";
    private String licence = "IOTZHGD83333";
    private String site = "";
    private String requesttype = "1";
    private String resize = "1.0";
    private String channel = "\u4e50\u513f";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String filetype;
    private String fileuptype;

    /**
     * The three arguments are stored as given. Every other field keeps its initializer value,
     * because no code here reassigns it.
     */
    public GrowUpFileUploadParams(String fileextraname,String filetype,String fileuptype){
        this.fileextraname = fileextraname;
        this.filetype = filetype;
        this.fileuptype = fileuptype;
    }

    @Override
    public String cmd() {
        return cmd;
    }
}
