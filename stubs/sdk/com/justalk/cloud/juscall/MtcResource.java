// Stand-in for the JusTalk Cloud call screen resources (com.justalk.cloud.juscall, not served by any registry).
package com.justalk.cloud.juscall;

public class MtcResource {

    public static void setPackageName(String name) {
    }
}
