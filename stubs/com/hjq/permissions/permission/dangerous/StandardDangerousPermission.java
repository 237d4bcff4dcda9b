/*
 * Maps a permission to the name this API level requests and checks it with checkSelfPermission;
 * below fromAndroidVersion, permissions other than media and notifications count as granted.
 */
package com.hjq.permissions.permission.dangerous;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import com.hjq.permissions.permission.base.IPermission;

/**
 * Stand-in for XXPermissions (JitPack only): a runtime permission; below the SDK that brought it,
 * the media permissions are asked as READ_EXTERNAL_STORAGE and notifications need no permission.
 */
public class StandardDangerousPermission implements IPermission {
    private final String permissionName;
    private final int fromAndroidVersion;

    public StandardDangerousPermission(String permissionName, int fromAndroidVersion) {
        this.permissionName = permissionName;
        this.fromAndroidVersion = fromAndroidVersion;
    }

    @Override
    public String getRequestName() {
        if (Build.VERSION.SDK_INT >= fromAndroidVersion) return permissionName;
        return permissionName.startsWith("android.permission.READ_MEDIA_") ? Manifest.permission.READ_EXTERNAL_STORAGE : null;
    }

    @Override
    public boolean isGrantedPermission(Context context, boolean skipRequest) {
        String name = getRequestName();
        if (name == null) {
            return !Manifest.permission.POST_NOTIFICATIONS.equals(permissionName)
                    || NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandardDangerousPermission && ((StandardDangerousPermission) o).permissionName.equals(permissionName);
    }

    @Override
    public int hashCode() {
        return permissionName.hashCode();
    }
}
