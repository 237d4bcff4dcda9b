package com.hjq.permissions.permission.base;

import android.content.Context;

/** Stand-in for XXPermissions (JitPack only): one permission, checked with Android's own calls. */
public interface IPermission {
    /** The Android permission this one is asked as on this device's SDK, or null if it is no runtime permission. */
    String getRequestName();

    boolean isGrantedPermission(Context context, boolean skipRequest);
}
