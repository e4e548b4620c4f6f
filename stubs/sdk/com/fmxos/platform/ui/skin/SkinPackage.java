// Stand-in for the Ximalaya/fmxos content platform SDK (com.fmxos.platform, not served by any registry): page colours.
package com.fmxos.platform.ui.skin;

public class SkinPackage {

    public static SkinPackage createSkinPackage() {
        return new SkinPackage();
    }

    public void setHomePageBg(int color) {
    }
}
