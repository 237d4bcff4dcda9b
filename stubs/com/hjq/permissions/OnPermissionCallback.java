package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;
import java.util.List;

/** Stand-in for XXPermissions (JitPack only): the answer to a permission request. */
public interface OnPermissionCallback {
    void onResult(List<IPermission> grantedList, List<IPermission> deniedList);
}
