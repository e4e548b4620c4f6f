/*
 * Pairs one action code with three int values, img, img2 and text, all set once by the single
 * constructor. The ACTION_* codes run from 1 to 18 without gaps or repeats.
 */
package com.obdevex.kids.entities;

public class Operation {

    public static final int ACTION_RESET = 1;
    public static final int ACTION_SEARCH = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_RESET_POWER = 4;
    public static final int ACTION_INFO = 5;
    public static final int ACTION_SILENT = 6;
    public static final int ACTION_SCHEDULER = 7;
    public static final int ACTION_FENCING = 8;
    public static final int ACTION_SHUT_DOWN = 9;
    public static final int ACTION_ALARM = 10;
    public static final int ACTION_VOLUME = 11;
    public static final int ACTION_LOCATION_MODE = 12;
    public static final int ACTION_CHECK_BILL = 13;
    public static final int ACTION_WIFI = 14;
    public static final int ACTION_USE_INTRODUCTION = 15;
    public static final int ACTION_BABY_INFO = 16;
    public static final int ACTION_COMMON_QUESTION = 17;
    public static final int ACTION_OS_CARD = 18;

    /**
     * Plain int, so nothing checks that it matches an ACTION_* constant; any value passes through.
     */
    public int actionId;

    public int img;

    public int img2;

    public int text;

    /**
     * Argument order is action, img, img2, text; the first parameter is stored in actionId.
     */
    public Operation(int action, int img, int img2, int text) {
        this.actionId = action;
        this.img = img;
        this.img2 = img2;
        this.text = text;
    }

}
