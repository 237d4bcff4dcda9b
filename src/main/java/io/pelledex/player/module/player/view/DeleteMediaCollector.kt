/*
 * Flow collector that hands each emitted IntentSender to an activity result launcher as an
 * IntentSenderRequest.
 */
package io.pelledex.player.module.player.view

import android.content.IntentSender
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import kotlinx.coroutines.flow.FlowCollector

private class DeleteMediaCollector<T>(
    private val deleteMediaLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>?,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only runs on Android 11 (API 30) and above; on older versions every emitted value is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (value is IntentSender) {
                // Values that are not IntentSender, or a null launcher, are skipped silently.
                deleteMediaLauncher?.launch(IntentSenderRequest.Builder(value).build())
            }
        }
    }
}
