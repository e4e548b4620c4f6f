package com.obdevex.kids.entities;

/**
 * 推送来的运营消息（pushTtype 217），只用来弹通知，不入库。
 */
public class BusinessMessage {
    public String title;
    public String content;
    public String openurl;
    public String opentype;

    public BusinessMessage(String title, String content, String openurl, String opentype) {
        this.title = title;
        this.content = content;
        this.openurl = openurl;
        this.opentype = opentype;
    }

    @Override
    public String toString() {
        return "BusinessMessage{title='" + title + "', content='" + content + "', openurl='" + openurl + "', opentype='" + opentype + "'}";
    }
}
