/*
 * Maps a token response: an int result code and data holding the token string with its expiry
 * time.
 */
package com.obdevex.kids.network.response;

/**
 * Unlike the other KouDaiGuShi result classes, this one extends no PlayHttpResult base.
 */
@SuppressWarnings("all")
public class KouDaiGuShiTokenResult{

    /**
     * result : 0
     * data : {"expireAt":"2018-01-01 10:10:10","token":"xxxxxxxxxxxxxxxxxxxxxxx"}
     */
    public int result;
    public Data data;

    public static class Data {
        /**
         * expireAt : 2018-01-01 10:10:10
         * token : xxxxxxxxxxxxxxxxxxxxxxx
         */
        public String expireAt;
        public String token;
    }
}
