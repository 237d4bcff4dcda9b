/*
 * Clears the shared completion flag, then restarts the player held in the reference. Before any
 * player is stored, only the flag changes.
 */
package io.pelledex.player.module.player.view

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class PlayerRestartAction(
    private val playerRef: Ref.ObjectRef<VideoView?>,
    private val isCompletionHandled: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isCompletionHandled.value = false
        playerRef.element?.let { it.play() }
    }
}
