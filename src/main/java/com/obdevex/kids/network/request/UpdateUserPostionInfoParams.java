package com.obdevex.kids.network.request;

public class UpdateUserPostionInfoParams {
/*参数	类型	描述
        userid	String	账号ID号
        userkey	String	通讯接口密钥
        postioninfo	String	最后一次定位位置
        city	String	最后一次定位城市：如：深圳
*/

    String cmd = "updateuserpostioninfohandler";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;
    String userid;
    String userkey;
    String city;
    String postioninfo;

    /**
     * userid comes before userkey, and city comes before postioninfo.
     */
    public UpdateUserPostionInfoParams(String _userid, String _userkey, String city, String postioninfo) {
        this.userid = _userid;
        this.userkey = _userkey;
        this.city = city;
        this.postioninfo = postioninfo;
    }

}
