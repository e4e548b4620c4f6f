package com.obdevex.kids.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 手机的 MAC 地址
 */
public class MacUtils {

    /**
     * wlan0 网卡的 MAC 地址（如 "a4:5e:60:e8:1b:2c"），取不到时返回 ""
     */
    public static String getMobileMAC(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            Logger.i("getMobileMAC failed " + e);
        }
        return "";
    }
}
