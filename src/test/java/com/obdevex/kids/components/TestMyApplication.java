package com.obdevex.kids.components;

import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric: Fresco's native loader cannot run on the JVM, so it is put in test mode
 * before MyApplication initializes Fresco. Named in robolectric.properties.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
