/*
 * Draws a pill-shaped toggle whose background gradient and thumb position follow checked, and
 * animates the thumb between the two ends. The widget keeps no state of its own. A tap only
 * reports the flipped value through onCheckedChange, and the switch moves only when the caller
 * passes the new checked value back in.
 */
package io.pelledex.shared.base.ui

import app.theme.AppThemeLocal
import app.theme.BaseAppColors
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun AppSwitchWidget(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    enabled: Boolean = true,
) {
    val switchWidth = 52.dp
    val switchHeight = 32.dp
    val thumbSize = 14.dp
    // Read so the widget recomposes when the theme changes
    val appColors: BaseAppColors = AppThemeLocal.current
    // The thumb is drawn at thumbSize * 2 = 28dp, so checked gives 52 - 28 - 2 = 22dp and leaves a
    // 2dp gap on the right, matching the 2dp gap on the left when unchecked.
    val thumbOffset = animateDpAsState(
        targetValue = if (checked) (switchWidth - thumbSize * 2 - 2.dp) else 2.dp,
        label = "thumbOffsetX"
    )

    val gradient = Brush.horizontalGradient(
        colors = if (checked) {
            listOf(Color(0xFF7C3AED), Color(0xFFD17CFD))
        } else {
            listOf(Color(0x33E9E9E9), Color(0x33E9E9E9))
        }
    )

    Box(
        modifier = Modifier
            .then(
                if (onCheckedChange != null) {
                    // Attached only when a callback exists, so with a null callback the switch
                    // ignores taps; indication is null, so no ripple shows on press.
                    val clickModifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = enabled,
                        onClick = remember(checked, onCheckedChange) { { onCheckedChange(!checked) } }
                    )
                    clickModifier
                } else {
                    Modifier
                }
            )
            .width(switchWidth)
            .height(switchHeight)
            .background(
                brush = gradient,
                shape = RoundedCornerShape(switchHeight / 2)
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        Box(
            modifier = Modifier
                .size(thumbSize * 2)
                .offset(x = thumbOffset.value)
                .background(Color.White, CircleShape)
        )
    }
}
