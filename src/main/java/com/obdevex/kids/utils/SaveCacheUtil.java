/*
 * Keeps the latest location for each terminal in the "location" ACache. setCacheLocation flattens
 * a LocationResult.Data with ParcelableUtil and stores the bytes under its terminalid.
 * getCachedLocation rebuilds the object through Data.CREATOR and returns null when nothing is
 * stored.
 */
package com.obdevex.kids.utils;

import com.obdevex.kids.network.response.LocationResult;

public class SaveCacheUtil {
    public static void setCacheLocation(LocationResult.Data location) {
        byte[] b = ParcelableUtil.marshall(location);
        ACache aCache = ACache.get("location");
        aCache.put(location.terminalid, b);
    }

    public static LocationResult.Data getCachedLocation(String terminalid) {
        ACache aCache = ACache.get("location");
        byte[] b = aCache.getByteArray(terminalid);
        LocationResult.Data data = null;
        if (b != null) {
            data = ParcelableUtil.unmarshall(b, LocationResult.Data.CREATOR);
        }
        return data;
    }
}
