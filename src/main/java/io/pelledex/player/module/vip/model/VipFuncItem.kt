/*
 * Immutable value pairing a drawable resource id with a title string.
 */
package io.pelledex.player.module.vip.model

import androidx.annotation.DrawableRes

data class VipFuncItem(
    @DrawableRes val icon: Int,
    val title: String
)
