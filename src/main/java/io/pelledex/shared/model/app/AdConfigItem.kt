/*
 * Serializable record pairing an ad code ID with its enabled flag.
 */
package io.pelledex.shared.model.app

import kotlinx.serialization.Serializable

@Serializable
data class AdConfigItem(
    val codeId: String,
    val enabled: Boolean
)
