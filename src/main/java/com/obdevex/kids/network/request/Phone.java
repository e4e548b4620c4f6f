package com.obdevex.kids.network.request;

/**
 * 手表电话本的一个号码
 */
public class Phone {
    public String phonename;
    public String phonenumber;
}
