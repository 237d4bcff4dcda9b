/*
 * Two video regions, each with an integer code and a localized name chosen by an exhaustive when.
 */
package io.pelledex.shared.module.video.model

import dev.icerock.moko.resources.StringResource
import io.pelledex.shared.MR

enum class VideoRegion(val value: Int) {

    CHINA(0),
    WESTERN(1);

    val displayNameRes: StringResource
        get() = when (this) {
            CHINA -> MR.strings.region_china
            WESTERN -> MR.strings.region_western
        }
}
