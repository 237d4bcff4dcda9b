/*
 * Wraps the XXPermissions library to check and request runtime permissions for location, media,
 * calendar, camera, notifications and storage. Checks use a context taken lazily from the injected
 * AppActivityHolder. Requests need the holder's current activity and suspend the calling coroutine
 * until the library's callback reports granted and denied lists. A request resolves to true only
 * when nothing was denied, yet with no activity most requests return true without asking while the
 * channel notification request returns false. The photo-and-video request also records whether the
 * denial looks permanent, which isPhotoAndVideoPermissionsPermanentlyDenied later reads.
 */
package io.pelledex.shared.util

import holder.AppActivityHolder
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.hjq.permissions.permission.special.NotificationServicePermission
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.resume

class PermissionUtils : KoinComponent {
    private val contextWrapper: AppActivityHolder by inject()

    /**
     * Resolved on first use, so the holder's context must be non-null by then or the !! throws a
     * NullPointerException; after that the same context is kept for this object's lifetime.
     */
    private val context: Context by lazy { contextWrapper.context!! }
    /**
     * From API 30 (R) upward, storage means the three read-media permissions; below it, only write
     * access to external storage. Example: on API 29 hasStoragePermission checks just the write
     * permission.
     */
    private val storagePermissions: List<IPermission> by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            listOf(
                PermissionLists.getReadMediaImagesPermission(),
                PermissionLists.getReadMediaVideoPermission(),
                PermissionLists.getReadMediaAudioPermission()
            )
        } else {
            listOf(PermissionLists.getWriteExternalStoragePermission())
        }
    }
    /**
     * Images and video are always included, and at SDK level 32 or lower write-external-storage is
     * added, so API 32 asks for three permissions and API 33 for two.
     */
    private val photoAndVideoPermissions: List<IPermission> by lazy {
        val permissions = mutableListOf<IPermission>(
            PermissionLists.getReadMediaImagesPermission(),
            PermissionLists.getReadMediaVideoPermission()
        )
        if (Build.VERSION.SDK_INT <= 32) {
            permissions.addAll(listOf(PermissionLists.getWriteExternalStoragePermission()))
        }
        permissions
    }
    /**
     * Written only in the requestPhotoAndVideoPermissions callback, so it reads false until that
     * request has finished once and afterwards holds the latest outcome.
     */
    private var photoAndVideoPermsPermanentlyDenied = false

    fun hasAccessCoarseLocationPermission(): Boolean {

        return XXPermissions.isGrantedPermissions(
            context,
            listOf(PermissionLists.getAccessCoarseLocationPermission())
        )
    }

    fun hasAudioPermission(): Boolean {
        return XXPermissions.isGrantedPermissions(
            context,
            listOf(PermissionLists.getReadMediaAudioPermission())
        )
    }

    fun hasCalendarPermission(): Boolean {

        return XXPermissions.isGrantedPermissions(
            context,
            listOf(
                PermissionLists.getWriteCalendarPermission(),
                PermissionLists.getReadCalendarPermission()
            )
        )
    }

    fun hasCameraPermission(): Boolean {
        return (
                PermissionLists.getCameraPermission())
            .isGrantedPermission(context,true)
    }

    /**
     * 仅判断权限是否打开
     */
    fun hasNotificationPermission(): Boolean {
        return XXPermissions.isGrantedPermissions(
            context,
            listOf(
                PermissionLists.getPostNotificationsPermission()
            )
        )
    }

    /**
     * Checks one notification channel through NotificationServicePermission instead of the
     * app-wide post-notifications permission.
     */
    fun hasNotificationPermission(channelId: String): Boolean {
        return XXPermissions.isGrantedPermissions(context, listOf(NotificationServicePermission(channelId)))
    }

    /**
     * Uses the SDK-dependent list, so on API 32 or lower write-external-storage must also be
     * granted for this to be true.
     */
    fun hasPhotoAndVideoPermissions() = XXPermissions.isGrantedPermissions(context, photoAndVideoPermissions)

    fun hasPhotoPermission(): Boolean {
        return XXPermissions.isGrantedPermissions(
            context,
            listOf(PermissionLists.getReadMediaImagesPermission())
        )
    }

    fun hasStoragePermission(): Boolean {
        return XXPermissions.isGrantedPermissions(context, storagePermissions)
    }

    fun hasVideoPermission(): Boolean {
        return XXPermissions.isGrantedPermissions(
            context,
            listOf(PermissionLists.getReadMediaVideoPermission())
        )
    }

    fun isPhotoAndVideoPermissionsPermanentlyDenied() = photoAndVideoPermsPermanentlyDenied

    /**
     * Returns early when already granted, so no dialog opens in that case; apart from the channel
     * notification request, the other request methods skip this check.
     */
    suspend fun requestAccessCoarseLocationPermission(): Boolean {
        if (hasAccessCoarseLocationPermission()) {
            return true
        }
        return requestPermissions(
            listOf(
                PermissionLists.getAccessCoarseLocationPermission()

            )
        )
    }

    suspend fun requestAudioPermission(): Boolean {
        return requestPermissions(listOf(PermissionLists.getReadMediaAudioPermission()))
    }

    suspend fun requestCalendarPermission() : Boolean {
        return requestPermissions(
            listOf(
                PermissionLists.getWriteCalendarPermission(),
                PermissionLists.getReadCalendarPermission()
            )
        )
    }

    suspend fun requestCameraPermission(): Boolean {
        return requestPermissions(listOf( PermissionLists.getCameraPermission()))
    }

    /**
     * 没打开的话直接初始化一个打开通知栏
     */
    suspend fun requestNotificationPermission(): Boolean {
        return requestPermissions(
            listOf(
                PermissionLists.getPostNotificationsPermission()
            )
        )
    }

    suspend fun requestNotificationPermission(channelId: String): Boolean {
        if(hasNotificationPermission(channelId)){
            return true
        }
        // Without a live activity no request can be shown, and this method reports false, whereas
        // requestPermissions reports true in the same case.
        val activity = contextWrapper.activityRef?.get() ?: return false
        return suspendCancellableCoroutine { continuation ->
            val permissionBuild = XXPermissions.with(activity)
            NotificationServicePermission(channelId).apply {
                permissionBuild.permission(this)
            }
            permissionBuild.request(object : OnPermissionCallback {
                override fun onResult(grantedList: List<IPermission>, deniedList: List<IPermission>) {
                    // True only when the denied list is empty, meaning the channel permission was
                    // granted.
                    continuation.resume(deniedList.isEmpty())
                }
            })
        }
    }

    /**
     * Shared path for most request methods: every permission goes into one builder, so the user
     * sees a single request, and the coroutine resumes from the callback. The result is true only
     * when deniedList is empty; example: camera and audio asked, audio denied, result false. If
     * the coroutine is cancelled first, the later resume is ignored.
     */
    suspend fun requestPermissions(permissions: List<IPermission>): Boolean {
        // No activity means nothing is asked and the caller is told true.
        val activity = contextWrapper.activityRef?.get() ?: return true
        return suspendCancellableCoroutine { continuation ->
            val permissionBuild = XXPermissions.with(activity)
            if(permissions.isNotEmpty()) {
                for (permission in permissions) {
                    permissionBuild.permission(permission)
                }
            }
            permissionBuild.request(object : OnPermissionCallback {
                override fun onResult(grantedList: List<IPermission>, deniedList: List<IPermission>) {
                    continuation.resume(deniedList.isEmpty())
                }
            })
        }
    }

    suspend fun requestPhotoAndVideoPermissions(): Boolean {
        val activity = contextWrapper.activityRef?.get() ?: return true
        return suspendCancellableCoroutine { continuation ->
            val permissionBuild = XXPermissions.with(activity)
            for (permission in photoAndVideoPermissions) {
                permissionBuild.permission(permission)
            }
            permissionBuild.request(object : OnPermissionCallback {
                override fun onResult(grantedList: List<IPermission>, deniedList: List<IPermission>) {
                    // Set before the coroutine resumes, so a caller can read
                    // isPhotoAndVideoPermissionsPermanentlyDenied right after a false result.
                    photoAndVideoPermsPermanentlyDenied = if (deniedList.isEmpty()) {
                        false
                    } else {
                        // Picks platform permission names matching the SDK split in
                        // photoAndVideoPermissions: API 33 (TIRAMISU) and up checks the two
                        // read-media permissions, lower levels check write-external-storage.
                        val permsToCheck = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            listOf(
                                android.Manifest.permission.READ_MEDIA_IMAGES,
                                android.Manifest.permission.READ_MEDIA_VIDEO
                            )
                        } else {
                            listOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        }

                        // A denied permission without a rationale to show counts as permanently denied
                        permsToCheck.any {
                            // Example: on API 33 with images denied and
                            // shouldShowRequestPermissionRationale false for it, the flag becomes
                            // true; if the rationale would still show, the flag stays false and
                            // asking again can still bring up a dialog.
                            ActivityCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(
                                activity,
                                it
                            )
                        }
                    }
                    continuation.resume(deniedList.isEmpty())
                }
            })
        }
    }

    suspend fun requestPhotoPermission(): Boolean {
        return requestPermissions(listOf(PermissionLists.getReadMediaImagesPermission()))
    }

    suspend fun requestStoragePermission(): Boolean {
        return requestPermissions(storagePermissions)
    }

    suspend fun requestVideoPermission(): Boolean {
        return requestPermissions(listOf(PermissionLists.getReadMediaVideoPermission()))
    }

}
