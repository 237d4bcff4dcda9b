package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import com.hjq.permissions.permission.base.IPermission;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for XXPermissions (JitPack only): checks with ContextCompat, asks Android for the
 * missing runtime permissions through the activity, then answers granted and denied.
 */
public final class XXPermissions {
    private static final AtomicInteger REQUESTS = new AtomicInteger();
    private final Activity activity;
    private final List<IPermission> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public static boolean isGrantedPermissions(Context context, List<IPermission> permissions) {
        for (IPermission permission : permissions) {
            if (!permission.isGrantedPermission(context, false)) return false;
        }
        return true;
    }

    public XXPermissions permission(IPermission permission) {
        permissions.remove(permission);
        permissions.add(permission);
        return this;
    }

    /**
     * Permissions without a request name, such as a notification channel, are only checked here,
     * never sent to a settings page as the library does.
     */
    public void request(OnPermissionCallback callback) {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (IPermission permission : permissions) {
            String name = permission.getRequestName();
            if (name != null && !permission.isGrantedPermission(activity, false)) names.add(name);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (names.isEmpty() || !(activity instanceof ComponentActivity)) {
                if (!names.isEmpty()) ActivityCompat.requestPermissions(activity, names.toArray(new String[0]), 0);
                answer(callback);
                return;
            }
            String key = "XXPermissions#" + REQUESTS.incrementAndGet();
            List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
            launcher.add(((ComponentActivity) activity).getActivityResultRegistry().register(
                    key, new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher.get(0).unregister();
                        answer(callback);
                    }));
            launcher.get(0).launch(names.toArray(new String[0]));
        });
    }

    private void answer(OnPermissionCallback callback) {
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        for (IPermission permission : permissions) {
            (permission.isGrantedPermission(activity, false) ? granted : denied).add(permission);
        }
        callback.onResult(granted, denied);
    }
}
