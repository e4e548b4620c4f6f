package com.obdevex.kids.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 */
public class PermissionsUtil {
    public static final int REQUEST_CODE = 100;

    public static boolean checkCameraPermission(Activity activity, boolean request) {
        return check(activity, request, Manifest.permission.CAMERA);
    }

    public static boolean checkRecordAudioPermission(Activity activity, boolean request) {
        return check(activity, request, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 缺少的权限每次都去申请
     */
    public static void checkPermissionAlwaysRequest(Activity activity, String[] permissions) {
        check(activity, true, permissions);
    }

    private static boolean check(Activity activity, boolean request, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        if (request) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
        return false;
    }
}
