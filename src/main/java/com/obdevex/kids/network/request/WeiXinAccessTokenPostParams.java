/*
 * Holds a template message body whose data nests a content value and color, with public fields set
 * directly by callers.
 */
package com.obdevex.kids.network.request;

public class WeiXinAccessTokenPostParams {
    public Data data;
    public String template_id;
    public String title; //"title":"恭喜你购买成功！",
    public String touser; //"touser":"OPENID",
    public String url;//"url":"http://weixin.qq.com/download",
    public int scene;

    /**
     * Returns a new empty Data on every call, not the data field, so filling its result leaves
     * this object unchanged.
     */
    public Data getData() {
        return new Data();
    }

    public static class Data {
        public Content content; //content

        /**
         * Likewise returns a new Content each time rather than the content field.
         */
        public Content getContent() {
            return new Content();
        }
    }

    public static class Content {
        public String value;
        public String color;
    }
}
