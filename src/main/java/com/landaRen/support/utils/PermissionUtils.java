/*
 * Checks Android runtime permissions, asks the user for any that are missing, and rewrites storage
 * and media permission names to suit the device and the target SDK. Each method first reads the
 * shared static m__m. When it is set and isRedirect reports true for that method's index, the
 * arguments go to invocationDispatch and its result is returned instead. Otherwise the check
 * methods rely on isNeedPermission, so on older devices or older target SDKs they report success
 * without asking. Methods that request permissions return false at once, and the user's answer
 * arrives later through the activity's permission result callback with the same request code.
 */
package com.landaRen.support.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /**
     * Request codes handed to ActivityCompat.requestPermissions. The activity's result callback
     * receives the same value, so keeping them distinct from the activity's other codes lets the
     * callback tell the requests apart.
     */
    public final static int SEND_SMS = 0x65;
    public final static int READ_PHONE_STATE = 0x66;
    public final static int WRITE_EXTERNAL_STORAGE = 0x67;
    public final static int ACCESS_COARSE_LOCATION = 0x68;
    public final static int CAMERA = 0x69;
    /**
     * Read once per call into a local, and while it is null every method runs its own body. Each
     * method passes a fixed index to isRedirect and invocationDispatch, with null as the target
     * and its arguments packed in an Object array.
     */
    public static RuntimeDirector m__m;

    private static boolean isNeedPermission(Context context) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return ((Boolean) runtimeDirector.invocationDispatch(0, null, new Object[]{context})).booleanValue();
        }
        // Runtime permissions apply only when both the device and the app's target SDK are Android
        // 6.0 (M, API 23) or later. For example, an app targeting API 22 on an API 30 device gets
        // false here, and each check method then returns true.
        return !(context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M || Build.VERSION.SDK_INT < Build.VERSION_CODES.M);
    }

    public static boolean checkReadPhoneState(Activity activity) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return ((Boolean) runtimeDirector.invocationDispatch(1, null, new Object[]{activity})).booleanValue();
        }
        if (isNeedPermission(activity)) {
            // A false result means a request was just started, not that the user refused; the
            // outcome comes later in the result callback under request code READ_PHONE_STATE.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE);
                return false;
            }
        }

        return true;
    }

    public static boolean checkWriteExternalStorage(Activity activity) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return ((Boolean) runtimeDirector.invocationDispatch(2, null, new Object[]{activity})).booleanValue();
        }
        if (isNeedPermission(activity)) {
            // Same flow as checkReadPhoneState, with the request reported under code
            // WRITE_EXTERNAL_STORAGE.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
                return false;
            }
        }

        return true;
    }

    /**
     * The caller picks the request code, and the dialog is shown only when the permission is
     * missing and runtime permissions apply.
     */
    public static boolean checkPermission(Activity activity, int requestCode, String permission) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return ((Boolean) runtimeDirector.invocationDispatch(3, null, new Object[]{activity, requestCode, permission})).booleanValue();
        }
        if (isNeedPermission(activity)) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Reports the grant state without prompting, so any Context works, not only an Activity.
     */
    public static boolean checkPermission(Context context, String permission) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            return ((Boolean) runtimeDirector.invocationDispatch(4, null, new Object[]{context, permission})).booleanValue();
        }
        if (isNeedPermission(context)) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public static boolean checkPermission(Activity activity, int requestCode, String... permissions) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            return ((Boolean) runtimeDirector.invocationDispatch(5, null, new Object[]{activity, requestCode, permissions})).booleanValue();
        }
        if (!isNeedPermission(activity)) {
            return true;
        }

        // Only permissions not yet granted are requested, so the dialog skips ones already
        // allowed. For example, with CAMERA granted and READ_PHONE_STATE denied, a call with both
        // requests just READ_PHONE_STATE and returns false.
        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }

        // An empty argument list, or one where everything is granted, returns true here without
        // any request.
        if (deniedPermissions.size() < 1) {
            return true;
        }

        String[] permissionArray = new String[deniedPermissions.size()];
        for (int i = 0; i < deniedPermissions.size(); i++) {
            permissionArray[i] = deniedPermissions.get(i);
        }
        ActivityCompat.requestPermissions(activity, permissionArray, requestCode);

        return false;
    }

    public static boolean checkCaremaPermission(Activity activity) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            return ((Boolean) runtimeDirector.invocationDispatch(6, null, new Object[]{activity})).booleanValue();
        }
        // The single String argument picks the non-varargs overload, so this asks for the camera
        // under request code CAMERA.
        return checkPermission(activity, CAMERA, Manifest.permission.CAMERA);
    }


    public static boolean checkShow(Activity activity, String permission) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            return ((Boolean) runtimeDirector.invocationDispatch(7, null, new Object[]{activity, permission})).booleanValue();
        }
        // Without runtime permissions this returns true, so a true result can also mean the
        // platform never asks.
        if (!isNeedPermission(activity)) {
            return true;
        }

        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * 将permissions中和媒体相关的权限进行兼容并返回
     */
    public static String[] compatForMultiMediaPermission(Context context, String[] permissions) {
        RuntimeDirector runtimeDirector = m__m;
        // The redirect index is 9 here while compatForSingleMediaPermission uses 8; the index, not
        // the method's place in the class, selects the redirect.
        if (runtimeDirector != null && runtimeDirector.isRedirect(9)) {
            return ((String[]) runtimeDirector.invocationDispatch(9, null, new Object[]{context, permissions}));
        }

        List<String> permissionList = new ArrayList<>();

        // The granular media permissions are used only when both the device and the target SDK are
        // Android 13 (TIRAMISU, API 33) or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            boolean hasReadmedia = false;
            if (permissions != null) {
                for (String permission : permissions) {
                    // Either legacy storage permission is dropped, and a single READ_MEDIA_IMAGES
                    // is appended at the end however many appeared. For example, [CAMERA,
                    // READ_EXTERNAL_STORAGE] becomes [CAMERA, READ_MEDIA_IMAGES], and no video or
                    // audio permission is added.
                    if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            TextUtils.equals(permission, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        hasReadmedia = true;
                        continue;
                    }

                    permissionList.add(permission);
                }

                if (hasReadmedia) {
                    permissionList.add(Manifest.permission.READ_MEDIA_IMAGES);
                }
            }
        } else {
            boolean needAddReadExternal = false;
            if (permissions != null) {
                for (String permission : permissions) {
                    // This is the reverse mapping: any READ_MEDIA entry is dropped and one
                    // WRITE_EXTERNAL_STORAGE is appended, so [READ_MEDIA_VIDEO, CAMERA] becomes
                    // [CAMERA, WRITE_EXTERNAL_STORAGE].
                    if (TextUtils.equals(permission, Manifest.permission.READ_MEDIA_IMAGES) ||
                            TextUtils.equals(permission, Manifest.permission.READ_MEDIA_VIDEO) ||
                            TextUtils.equals(permission, Manifest.permission.READ_MEDIA_AUDIO)) {
                        needAddReadExternal = true;
                        continue;
                    }

                    permissionList.add(permission);
                }

                if (needAddReadExternal) {
                    permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        }

        // Each input entry is either copied or triggers an append, so the list is empty only for a
        // null or zero-length input, which comes back unchanged and keeps null as null.
        if (permissionList.isEmpty()) {
            return permissions;
        }else {
            return permissionList.toArray(new String[0]);
        }
    }

    /**
     * 单个权限兼容处理
     */
    public static String compatForSingleMediaPermission(Context context, String permission) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
            return ((String) runtimeDirector.invocationDispatch(8, null, new Object[]{context, permission}));
        }

        // Uses the same SDK test and mapping as the array version, one name at a time. A null or
        // unrelated name is returned as given, since TextUtils.equals matches null only with null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE) || TextUtils.equals(permission, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return Manifest.permission.READ_MEDIA_IMAGES;
            } else {
                return permission;
            }
        } else {
            if (TextUtils.equals(permission, Manifest.permission.READ_MEDIA_IMAGES) ||
                    TextUtils.equals(permission, Manifest.permission.READ_MEDIA_VIDEO) ||
                    TextUtils.equals(permission, Manifest.permission.READ_MEDIA_AUDIO)) {
                // All three media names collapse to WRITE_EXTERNAL_STORAGE, the same name the
                // array version appends.
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            } else {
                return permission;
            }
        }
    }

}
