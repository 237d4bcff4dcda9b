/*
 * Holds app configuration for kotlinx.serialization; every property has a default, so a missing
 * key yields an empty tab list or null.
 */
package io.pelledex.shared.model.app

import io.pelledex.shared.model.user.User
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName binds the snake_case keys, such as bottom_tabs, to these properties.
 */
@Serializable
data class ShAppConfig(
    @SerialName("bottom_tabs")
    var mainBottomTabs: List<MainBottomTab> = emptyList(),
    var review: Review? = null,
    val ad: AdConfig? = null,
    val user: User? = null,
    @SerialName("active_payment")
    val activePayment: ActivePayment? = null,
    @SerialName("record_number")
    val recordNumber: String? = null,
)
