package io.pelledex.player.module.fake.model

import androidx.annotation.DrawableRes

/**
 * 应用图标数据类
 */
data class AppIcon(
    @param:DrawableRes val iconResId: Int,
    var isSelected: Boolean = false
)
