package io.pelledex.player.module.fake.model

import androidx.annotation.DrawableRes

/**
 * 应用图标数据类
 */
data class AppIcon(
    @param:DrawableRes val icon: Int,
    var isSelected: Boolean = false
)
