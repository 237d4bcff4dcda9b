/*
 * Serializable user feedback with contact details, app package and version, device identifiers and
 * a time-zone-free creation time; three fields use snake_case serialized keys.
 */
package io.pelledex.shared.model.app

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Feedback(
    val id: Long,
    val content: String,
    val contact: String,
    @SerialName("package_name")
    val packageName: String,
    val version: String,
    val oaid: String,
    @SerialName("android_id")
    val androidId: String,
    @SerialName("created_at")
    val createdAt: LocalDateTime
)
