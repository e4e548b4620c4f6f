/*
 * Holds one study tool entry with a type code, text, description, time and picture URL.
 */
package com.obdevex.kids.network.response;

public class StudyToolsBean{
    public int type;
    public String content;
    public String content_dsc;
    public String time;
    public String picurl;

    @Override
    public String toString() {
        // Prints every field except picurl.
        return "StudyToolsBean{" +
                "type=" + type +
                ", content='" + content + '\'' +
                ", content_dsc='" + content_dsc + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
