/*
 * Holds one flag, read from the serialized key review_enabled through kotlinx.serialization.
 */
package io.pelledex.shared.model.app

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Review(
    @SerialName("review_enabled") val reviewEnabled: Boolean,
)
