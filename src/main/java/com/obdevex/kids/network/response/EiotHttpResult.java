package com.obdevex.kids.network.response;

/**
 * @Description: 拨打对方的时候返回json
 */
public class EiotHttpResult extends PlayHttpResult {

    /**
     * Static, so one value is shared by every instance rather than held per response.
     */
    public static String result;
}
