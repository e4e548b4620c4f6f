/*
 * Maps play info for a work: an int result code and data holding the work id and a list of audio
 * entries with their play addresses.
 */
package com.obdevex.kids.network.response;

import java.util.List;

@SuppressWarnings("all")
public class KouDaiGuShiPlayInfoResult extends PlayHttpResult{

    /**
     * result : 0
     * data : {"workId":"10000000","audios":[{"audioId":"11000000","playUrl":"http://..."}]}
     */

    public int result;
    public Data data;

    public static class Data {
        /**
         * workId : 10000000
         * audios : [{"audioId":"11000000","playUrl":"http://..."}]
         */

        public String workId;
        public List<Audios> audios;
    }

    /**
     * Audios is nested in the outer class, not in Data, so it is named
     * KouDaiGuShiPlayInfoResult.Audios.
     */
    public static class Audios {
        /**
         * audioId : 11000000
         * playUrl : http://...
         */

        public String audioId;
        public String playUrl;
    }
}
