/*
 * Maps a response whose result wraps a status, a message and data giving a file path with book and
 * resource ids.
 */
package com.obdevex.kids.network.response;

@SuppressWarnings("all")
public class LanRenTingShuHttpResult extends PlayHttpResult{

    /**
     * result : {"data":{"filePath":"b3da462e-a683-4b26-b4d0-3b9c59714e8c.mp3","bookId":290765775,"resId":181291698},"msg":"ok","status":1}
     */
    public Result result;

    public static class Result {
        /**
         * data : {"filePath":"b3da462e-a683-4b26-b4d0-3b9c59714e8c.mp3","bookId":290765775,"resId":181291698}
         * msg : ok
         * status : 1
         */

        public Data data;
        public String msg;
        public int status;
    }

    public static class Data {
        /**
         * filePath : b3da462e-a683-4b26-b4d0-3b9c59714e8c.mp3
         * bookId : 290765775
         * resId : 181291698
         */
        public String filePath;
        /**
         * bookId and resId are longs, so ids above the int range fit without overflow.
         */
        public long bookId;
        public long resId;
    }
}
