/*
 * Lists the playable file kinds, each with a fixed integer value and a moko string resource for
 * its display name.
 */
package io.pelledex.shared.module.player.model

import dev.icerock.moko.resources.StringResource

import io.pelledex.shared.MR

enum class PlayFileType(val value: Int) {
    PRIVATE_VIDEO(0),
    PRIVATE_PHOTO(1),
    LOCAL_VIDEO(2);

    /**
     * This when has no else branch, so each new constant needs a resource here before it compiles.
     */
    val displayNameRes: StringResource
        get() = when (this) {
            PRIVATE_VIDEO -> MR.strings.private_video
            PRIVATE_PHOTO -> MR.strings.private_photo
            LOCAL_VIDEO -> MR.strings.local_video
        }
}
