package com.obdevex.kids.network.response;

import java.util.List;

/**
 * 手表的好友（queryfriend）
 */
public class QueryFriendResult extends BasicResult {

    public List<Data> result;

    public static class Data {
        public String friendid;
        public String relation;
        public String phone;
    }
}
