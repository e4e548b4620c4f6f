package com.obdevex.kids.network.response;

import java.io.Serializable;

/**
 * 当前业务系统用户的信息，经 Intent 的 "userinfo" 传给个人信息、聊天室等页面
 */
public class GetUserInfoResult extends BasicResult implements Serializable {

    public String name;
    /** 账号关联的手机：区号和号码 */
    public String areacode;
    public String phone;
}
