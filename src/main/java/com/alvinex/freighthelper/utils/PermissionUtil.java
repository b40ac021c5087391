/*
 * Checks runtime permissions and asks the system for any that are missing. The isNeedPermission
 * methods return true exactly when a request was issued, and the user's answer arrives later in
 * the activity's onRequestPermissionsResult under the given code. isGranted decides grant status
 * from the device API level and the app's target SDK.
 */
package com.alvinex.freighthelper.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

/**
 * @Description: 权限申请
 */

public class  PermissionUtil {

    /**
     * requestCode is passed straight through so the caller can match the result callback. A false
     * return means the permission is granted and no dialog was shown.
     */
    public static boolean isNeedPermission(Activity context , String permission, int requestCode) {
        boolean needPermission = false;
        if (!isGranted(context, permission)) {
            needPermission = true;
            // 请求打开权限
            ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
        }
        return needPermission;

    }

    /**
     * Uses the fixed request code 99, the same code the storage check uses, so their results
     * cannot be told apart by code alone.
     */
    public static boolean isNeedPermission(Activity context, String permission) {
        boolean needPermission = false;
        if (!isGranted(context, permission)) {
            needPermission = true;
            // 请求打开权限
            ActivityCompat.requestPermissions(context, new String[]{permission}, 99);
        }
        return needPermission;
    }

    public static boolean isNeedPermissionForStorage(Activity context ) {
        boolean needPermission = false;
        // If either storage permission is missing, both are requested together under code 99.
        if( !isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            needPermission = true;
            // 请求打开权限
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE }, 99);
        }
        
        return needPermission;
    }

   /*
    * 检测权限是否被授予
    * @param permission 要检测的权限
    * @return true：已授予权限 false：未授予权限
    */
    @SuppressLint("NewApi") 
    public static boolean isGranted(Context context, String permission) {
        // Defaults to granted, so on devices below API 23 this method always returns true.
        boolean result = true ;
        // targetSdkVersion >= 23时才能通过checkSelfPermission判断权限
        int targetSdkVersion = 23 ;
        try {
            //获取包管理器
            PackageManager pm = context.getPackageManager();
            //通过包的名字获取包
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            //获取应用的SDK版本
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, targetSdkVersion keeps 23 and the platform check below
            // is used.
            e.printStackTrace();
        }
        // 系统大于等于 6.0
        if (Build.VERSION.SDK_INT >= 23) {
            if (targetSdkVersion >=23) {
                result = context.checkSelfPermission(permission)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                 // For lower targets the support PermissionChecker is used. Any result other than
                 // PERMISSION_GRANTED, including a denied app-op, counts as not granted.
                 result = (PermissionChecker.checkSelfPermission(context, permission)==PermissionChecker.PERMISSION_GRANTED);
            }
        }
        return result;
    }

}
