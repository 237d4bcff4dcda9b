/*
 * Serializable user record holding ids, a name and two VIP flags.
 */
package io.pelledex.shared.model.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The string id maps to the key user_id; all properties have defaults, so missing keys decode.
 */
@Serializable
data class User(
    var uid: Long = 0,
    @SerialName(value = "user_id")
    var userId: String? = null,
    val userNo: String = "",
    val name: String = "",
    var isVip: Boolean = false,
    var isLifetimeVip: Boolean = false
)
