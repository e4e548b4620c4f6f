package com.obdevex.kids.network.request;

/**
   参数	类型	描述
 userkey	String	必填
 userid	String	操作者ID
 roomid	String	标识ID
 opentype	String	群开放方式 1：公开，2：好友以上 群可加入，3：三层 好友以上群可加入
 */

public class SetChatRoomOpenParams {


        private String cmd = "roomopensethandler";
        private String channel = "乐儿";
        private String system = "1";
        private String sysver = "LE1.0";
        private int ver = 10000;
        private String userid;
        private String userkey;
        private String roomid;
        private String opentype;

        /**
         * userid comes before userkey, and both are Strings, so swapping them compiles silently.
         * opentype is a String holding one of the codes 1 to 3 listed above.
         */
        public SetChatRoomOpenParams(String userid, String userkey, String _roomid, String _opentype) {
                this.userid = userid;
                this.userkey = userkey;
                this.roomid = _roomid;
                this.opentype = _opentype;
        }

}
