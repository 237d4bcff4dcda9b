/*
 * Each getter builds a new StandardDangerousPermission with the API level from which it is asked
 * at runtime: 33 for media and notifications, 23 for the rest.
 */
package com.hjq.permissions.permission;

import android.Manifest;
import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.permission.dangerous.StandardDangerousPermission;

/** Stand-in for XXPermissions (JitPack only): the permissions the app asks for. */
public final class PermissionLists {
    private PermissionLists() {
    }

    public static IPermission getReadMediaImagesPermission() {
        return new StandardDangerousPermission(Manifest.permission.READ_MEDIA_IMAGES, 33);
    }

    public static IPermission getReadMediaVideoPermission() {
        return new StandardDangerousPermission(Manifest.permission.READ_MEDIA_VIDEO, 33);
    }

    public static IPermission getReadMediaAudioPermission() {
        return new StandardDangerousPermission(Manifest.permission.READ_MEDIA_AUDIO, 33);
    }

    public static IPermission getWriteExternalStoragePermission() {
        return new StandardDangerousPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 23);
    }

    public static IPermission getAccessCoarseLocationPermission() {
        return new StandardDangerousPermission(Manifest.permission.ACCESS_COARSE_LOCATION, 23);
    }

    public static IPermission getReadCalendarPermission() {
        return new StandardDangerousPermission(Manifest.permission.READ_CALENDAR, 23);
    }

    public static IPermission getWriteCalendarPermission() {
        return new StandardDangerousPermission(Manifest.permission.WRITE_CALENDAR, 23);
    }

    public static IPermission getCameraPermission() {
        return new StandardDangerousPermission(Manifest.permission.CAMERA, 23);
    }

    public static IPermission getPostNotificationsPermission() {
        return new StandardDangerousPermission(Manifest.permission.POST_NOTIFICATIONS, 33);
    }
}
