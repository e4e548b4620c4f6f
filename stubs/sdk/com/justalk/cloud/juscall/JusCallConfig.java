// Stand-in for the JusTalk Cloud call options (com.justalk.cloud.juscall, not served by any registry).
package com.justalk.cloud.juscall;

import java.util.HashMap;
import java.util.Map;

public class JusCallConfig {

    private static final Map<String, Boolean> CAPACITIES = new HashMap<>();

    public static void setCapacityEnabled(String key, boolean enabled) {
        CAPACITIES.put(key, enabled);
    }
}
