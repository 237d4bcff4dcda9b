/*
 * Lists the three row kinds a SettingItem can take.
 */
package io.pelledex.shared.module.profile.model

enum class SettingType {
    SWITCH,
    URL,
    ITEM
}
