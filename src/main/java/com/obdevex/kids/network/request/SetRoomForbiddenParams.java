package com.obdevex.kids.network.request;

/**
 参数	类型	描述
 userkey	String	必填，用户身份表示
 userid	String	必填，用户身份表示
 roomid	String	必填 群ID
 ifforbidden	int	必填 是否禁言 0：为禁言 1：禁言
 forbiddenminute	int	非必填   禁言分钟数 默认0
 */

public class SetRoomForbiddenParams {

        private String cmd = "setroomforbidden";
        private String channel = "乐儿";
        private String system = "1";
        private String sysver = "LE1.0";
        private int ver = 10000;
        /**
         * No constructor sets this, so it is always 0 for requests built from this class.
         */
        private int forbiddenminute = 0;
        private String userid;
        private String userkey;
        private String roomid;
        private int ifforbidden;

        /**
         * userid comes before userkey. ifforbidden takes the 0 or 1 flag from the table above.
         */
        public SetRoomForbiddenParams(String _userid, String _userkey, String _roomid,int _ifforbidden) {
                this.userid = _userid;
                this.userkey = _userkey;
                this.roomid = _roomid;
                this.ifforbidden=_ifforbidden;
        }

}
