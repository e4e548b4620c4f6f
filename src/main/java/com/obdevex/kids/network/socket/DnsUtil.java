package com.obdevex.kids.network.socket;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 域名解析
 */
public class DnsUtil {

    public static InetAddress getAddress(String host) throws UnknownHostException {
        return InetAddress.getByName(host);
    }
}
