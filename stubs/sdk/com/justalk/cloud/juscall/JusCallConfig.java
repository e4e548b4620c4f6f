// Stand-in for the JusTalk Cloud call options (com.justalk.cloud.juscall, not served by any registry).
package com.justalk.cloud.juscall;

public class JusCallConfig {

    public static void setCapacityEnabled(String key, boolean enabled) {
    }
}
