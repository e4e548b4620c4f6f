/*
 * Holds one process-wide set of client settings, created on the first getInstance call, and builds
 * a default TLS socket factory once. Only the enabled flag can change afterwards; its synchronized
 * setter and getter make writes visible across threads.
 */
package com.netease.config;

import com.netease.config.log.Logger2;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class AppConfig {
    public static final String TAG = AppConfig.class.getSimpleName();

    /**
     * In milliseconds, so 15000 is 15 seconds.
     */
    private long timeoutMillis = 15000;
    private int batchSize = 100;
    private boolean verbose = false;
    private boolean offlineMode = false;
    private boolean enabled = true;


    private SSLSocketFactory sslSocketFactory;

    /**
     * The JVM initializes this holder only when getInstance first touches it, so creation is lazy
     * and thread-safe without explicit locking.
     */
    private static class InstanceHolder {
        private static final AppConfig INSTANCE = new AppConfig();
    }

    public static AppConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AppConfig() {
        SSLSocketFactory sf = null;
        try {
            final SSLContext sc = SSLContext.getInstance("TLS");
            // Null arguments select the default key managers, trust managers and random source.
            sc.init(null, null, null);
            sf = sc.getSocketFactory();
        } catch (GeneralSecurityException e) {
            Logger2.error("DAConfig.Conf", "System has no SSL support. Built-in events editor will not be available", e);
        }
        sslSocketFactory = sf;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }
}
