/*
 * Draws a pill-shaped, clickable tag that shows a text label and an optional leading icon, styled
 * from the colours in AppThemeLocal. The selected flag picks the text colour, the border colour
 * and a lightly tinted background. The modifier chain clips the box to the shape before the click
 * ripple, so the ripple stays inside the rounded outline. A minimum width applies unless fillWidth
 * stretches the tag across the parent.
 */
package io.pelledex.player.base.ui

import app.theme.AppThemeLocal
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AppTagWidget(
    text: String,
    fontSize: TextUnit = 12.sp,
    selected: Boolean = false,
    @DrawableRes icon: Int? = null,
    iconWidth: Dp = 20.dp,
    iconHeight: Dp = 20.dp,
    horizontalPadding: Dp = 5.dp,
    verticalPadding: Dp = 7.5.dp,
    minWidth: Dp = 80.dp,
    fillWidth: Boolean = false,
    onClick: () -> Unit = {}
) {
    val colors = AppThemeLocal.current
    // A 45dp corner radius rounds both ends fully for any tag up to 90dp tall.
    val shape = RoundedCornerShape(45.dp)
    val stroke = if (selected) colors.selectedContent else colors.bgColor
    val widthModifier = if (fillWidth) Modifier.fillMaxWidth() else Modifier
    // When the tag is not selected, the border and the background use the same bgColor, so the
    // border is invisible. When it is selected, the background is selectedContent at 10% alpha
    // under a full-strength border.
    val containerColor = if (selected) colors.selectedContent.copy(alpha = 0.1f) else colors.bgColor
    // The interaction source is remembered so the same instance survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = widthModifier
            .clip(shape)
            .border(0.5.dp, stroke, shape)
            .background(containerColor, shape)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true), // null 表示无点击效果
                onClick = onClick
            )
            .sizeIn(minWidth = minWidth)
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon sits directly against the text, with no spacer between them.
            icon?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.size(iconWidth, iconHeight),
                )
            }
            Text(
                text = text,
                color = if (selected) colors.selectedContent else Color.Black,
                fontSize = fontSize,
                textAlign = TextAlign.Center
            )
        }

    }
}
