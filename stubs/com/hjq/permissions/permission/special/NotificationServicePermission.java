/*
 * Checks only NotificationManagerCompat state; with no request name, it cannot go through a
 * runtime permission request.
 */
package com.hjq.permissions.permission.special;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import androidx.core.app.NotificationManagerCompat;
import com.hjq.permissions.permission.base.IPermission;

/**
 * Stand-in for XXPermissions (JitPack only): notifications of one channel, granted when
 * notifications are on and the channel is not blocked; a settings switch, not a runtime permission.
 */
public class NotificationServicePermission implements IPermission {
    private final String channelId;

    public NotificationServicePermission(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public String getRequestName() {
        return null;
    }

    @Override
    public boolean isGrantedPermission(Context context, boolean skipRequest) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (!manager.areNotificationsEnabled()) return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || channelId == null) return true;
        NotificationChannel channel = manager.getNotificationChannel(channelId);
        // A channel that does not exist yet counts as granted.
        return channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NotificationServicePermission && String.valueOf(((NotificationServicePermission) o).channelId).equals(String.valueOf(channelId));
    }

    @Override
    public int hashCode() {
        return String.valueOf(channelId).hashCode();
    }
}
