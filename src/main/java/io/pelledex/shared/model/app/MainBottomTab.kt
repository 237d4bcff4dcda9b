/*
 * Describes a bottom tab entry for kotlinx.serialization, whose serialized keys is_visible and
 * sort_order map to camelCase properties.
 */
package io.pelledex.shared.model.app

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MainBottomTab(
    val description: String,
    val path: String,
    @SerialName("is_visible") val isVisible: Boolean,
    @SerialName("sort_order") val sortOrder: Int,
)
