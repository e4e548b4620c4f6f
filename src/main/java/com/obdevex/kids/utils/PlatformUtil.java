package com.obdevex.kids.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * 手机上的应用
 */
public class PlatformUtil {

    /**
     * 包名为 packageName 的应用是否已安装（如微信 com.tencent.mm）
     */
    public static boolean isAvilible(Context context, String packageName) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (info.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
