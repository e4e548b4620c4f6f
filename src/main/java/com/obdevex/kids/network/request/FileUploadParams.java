/*
 * Builds the parameters for a file upload request. It is one of the request types here that
 * implements HttpParams, exposing its command through cmd().
 */
package com.obdevex.kids.network.request;

public class FileUploadParams implements HttpParams {

    /**
     * Field initializers run before the constructor body, so this returns the fixed upload command
     * for every instance built through the constructor.
     */
    @Override
    public String cmd() {
        return cmd;
    }

    /**
     * Beyond the shared client fields, this request adds version, licence, site, request type and
     * resize values. None of them can be changed after construction.
     */
    private String cmd = "uploadfilehttp";
    private String version = "1.0";
    private String licence = "YOUR_LICENCE";
    private String site = "";
    private String requesttype = "1";
    private String resize = "1.0";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    private String fileextraname;
    private String filetype;
    private String fileuptype;
    private String oldsyspathurl;

    /**
     * The caller supplies the extension, file type, upload type and previous path. Passing null
     * for the previous path stores null.
     */
    public FileUploadParams(String fileextraname, String filetype, String fileuptype, String oldsyspathurl) {
        this.fileextraname = fileextraname;
        this.filetype = filetype;
        this.fileuptype = fileuptype;
        this.oldsyspathurl = oldsyspathurl;
    }
}
