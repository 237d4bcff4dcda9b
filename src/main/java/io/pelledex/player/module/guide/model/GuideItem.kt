/*
 * Describes one guide entry: title, description, drawable id, color lists for background and
 * border, and a click action.
 */
package io.pelledex.player.module.guide.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

class GuideItem(
    val title: String,
    val desc: String,
    @DrawableRes val iconResId: Int,
    val bgColorList: List<Color>,
    val borderColorList: List<Color>,
    val onClick: () -> Unit
)
