package com.obdevex.kids.network.response;

/**
 * @Description: 拨打对方的时候返回json
 */
public class EiotHttpResult extends PlayHttpResult {

    /**
     * Held per instance, so each response keeps its own value.
     */
    public String result;
}
