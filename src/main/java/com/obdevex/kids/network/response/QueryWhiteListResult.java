package com.obdevex.kids.network.response;

import com.obdevex.kids.network.request.Phone;

import java.util.List;

/**
 * 手表电话本里的号码（querywhitelist）
 */
public class QueryWhiteListResult extends BasicResult {

    public List<Data> result;

    public static class Data {
        public String phoneid;
        public Phone phone;
    }
}
