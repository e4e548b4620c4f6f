package com.obdevex.kids.network.response;

/**
 * 创建聊天室（roomcreatehandler）：code 600 为数量已达上限
 */
public class CreateRoomResult extends BasicResult {

    public static class Result {
        public int roomid;
    }

    public Result result;
}
