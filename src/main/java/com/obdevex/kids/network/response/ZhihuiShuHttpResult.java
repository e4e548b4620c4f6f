/*
 * Holds one ad response: ids, size, target type, and lists of image, click, monitor and other
 * URLs. It does not extend BasicResult.
 */
package com.obdevex.kids.network.response;

import java.util.List;

public class ZhihuiShuHttpResult {

    public String ader_id;

    public String pid;

    public String cid;

    public int width;

    public int height;

    public int target_type;

    public List<String> srcUrls;

    public List<String> clickUrl;

    public List<String> monitorUrl;

    public List<String> dUrl;
}
