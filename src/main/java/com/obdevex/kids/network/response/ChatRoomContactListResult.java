/*
 * Maps the member list of a chat room, one Data entry per joined user with name, avatar, join
 * time, owner flag and black level.
 */
package com.obdevex.kids.network.response;

import java.util.List;

public class ChatRoomContactListResult extends BasicResult {

    @SuppressWarnings("all")
    public static class Data {
        public String joinuserid;
        public String joinusername;
        public String joinuserimageurl;
        public String jointime;
        /*** 0（否） 1（是） ****/
        public String isowner;
        public int blacklevel;

        /**
         * The string form leaves out blacklevel, so two members that differ only in that value
         * print the same.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "joinuserid='" + joinuserid + '\'' +
                    ", joinusername='" + joinusername + '\'' +
                    ", joinuserimageurl='" + joinuserimageurl + '\'' +
                    ", jointime='" + jointime + '\'' +
                    ", isowner='" + isowner + '\'' +
                    '}';
        }
    }
    public List<Data> result;
}
