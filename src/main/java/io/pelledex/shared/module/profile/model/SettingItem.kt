/*
 * Describes one settings row by title resource, value, row kind and key.
 */
package io.pelledex.shared.module.profile.model

import dev.icerock.moko.resources.StringResource

data class SettingItem(
    val title: StringResource,
    val value: String,
    val type: SettingType,
    val key: String = ""
)
