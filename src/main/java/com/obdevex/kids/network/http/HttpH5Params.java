/*
 * Appends the client's identity and platform query parameters (userid, userkey, systype, apptype,
 * sysver) to an H5 page URL. When the URL already has a query, URLRequest parses it into a map
 * through TruncateUrlPage, and only the parameters not yet present are appended with "&".
 * Otherwise all five are added after a new "?".
 */
package com.obdevex.kids.network.http;

import android.text.TextUtils;

import com.obdevex.kids.utils.AppDefault;

import java.util.HashMap;
import java.util.Map;

public class HttpH5Params {

	
	public static final String SYS_TYPE = "android";
    public static String getH5SuffixUrl(String url) {
        // Null or empty input is returned as it came.
        if(TextUtils.isEmpty(url)){
            return url;
        }
        AppDefault appDefault = new AppDefault();
        if(appDefault == null){
            return url;
        }
        StringBuffer sb = new StringBuffer();
        try {
            if(url.contains("?")){
                Map<String,String> mapParams = URLRequest(url);
                if(!mapParams.containsKey("userid")){
                    sb.append("&userid="+appDefault.getUserid());
                }
                if(!mapParams.containsKey("userkey")){
                    sb.append("&userkey="+appDefault.getUserkey());
                }
                if(!mapParams.containsKey("systype")){
                    sb.append("&systype="+SYS_TYPE);
                }
                if(!mapParams.containsKey("apptype")){
                    sb.append("&apptype=1");
                }
                if(!mapParams.containsKey("sysver")){
                    sb.append("&sysver=LE1.0");
                }
                return url + sb.toString();
            }else{
                sb.append("userid="+appDefault.getUserid());
                sb.append("&userkey="+appDefault.getUserkey());
                sb.append("&systype="+SYS_TYPE);
                sb.append("&apptype=1");
                sb.append("&sysver=LE1.0");
                return url + "?" +sb.toString();
            }
        }catch (Exception e){

        }
        // Reached when an exception was thrown while parsing or building, so the URL comes back
        // unchanged.
        return url;
    }

    /**
     * Splits the query on "&" and each pair on "="; a key without "=" maps to an empty value,
     * "a=b=c" keeps only "b", and a later duplicate key overwrites an earlier one.
     */
    private static Map<String, String> URLRequest(String URL) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        String[] arrSplit = null;
        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            arrSplitEqual = strSplit.split("[=]");
            if (arrSplitEqual.length > 1) {
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                if (arrSplitEqual[0] != "") {
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit = null;
        // Lowercasing makes the caller's key checks case-insensitive, so "UserId=5" counts as
        // userid already present. Only the text between the first and second "?" is returned;
        // "a?b?c" gives "b", while "a" or "a?" gives null.
        strURL = strURL.trim().toLowerCase();
        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }
}
