// Stand-in for com.cc.core.StringDecoder, the string-hiding helper of the host library the video and
// swipe-back code comes from (not served by any registry). It decodes nothing: the hidden strings stay
// hidden, and decode() hands its input back unchanged.
package com.cc.core;

public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }
}
