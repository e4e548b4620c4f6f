/*
 * Maps a list of comments on content, each with the commenter, text, score, time and avatar.
 */
package com.obdevex.kids.network.response;

import java.util.List;

public class QueryCommentResult extends BasicResult {


    /**
     * Returns a new empty Data, not an entry from result.
     */
    public static Data getData(){
        return new Data();
    }

    public static class Data{
        public int contentid;
        public String commentusername;
        public String commentcontent;
        public int score;
        public String adddatetime;

        public String commentuserimageurl;

    }
    public List<Data> result;
}
