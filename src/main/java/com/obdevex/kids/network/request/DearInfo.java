package com.obdevex.kids.network.request;

/**
 * Carries a single content id.
 */
public class DearInfo {
    /**
     * This field is public and mutable. Until it is assigned it holds the int default of 0.
     */
    public int contentID;
}
