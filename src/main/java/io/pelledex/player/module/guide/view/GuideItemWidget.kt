/*
 * Draws a tappable guide card that sets a title and description beside an icon on a rounded panel
 * with a gradient fill and a gradient border, and reports taps through a callback.
 */
package io.pelledex.player.module.guide.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The two color lists feed horizontal gradient brushes; Compose rejects a gradient with fewer than
 * two colors when no stops are given, so pass at least two colors in each list.
 */
@Composable
fun GuideItemWidget(
    title: String,
    desc: String,
    @DrawableRes iconRes: Int,
    bgColorList : List<Color>,
    borderColorList : List<Color>,
    onClick: () -> Unit
) {
    // 1. 最外层容器：圆角、可点击、渐变背景与渐变边框
    val outShape = RoundedCornerShape(19.dp)
    // Clipping comes before clickable so the touch ripple stays inside the rounded shape; padding
    // comes last, so the background and border cover the full bounds while the content sits 20 dp
    // in from each side and 8 dp from the top and bottom.
    val modifierGradient = Modifier
        .clip(outShape)
        .clickable(onClick = onClick)
        .background(Brush.horizontalGradient(bgColorList), outShape)
        .border(1.dp, Brush.horizontalGradient(borderColorList), outShape)
        .padding(horizontal = 20.dp, vertical = 8.dp)

    Box(modifier = modifierGradient, contentAlignment = Alignment.TopStart) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight makes the text take whatever width the fixed 105 dp icon leaves, so
                // long text wraps instead of pushing the icon out of the card.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    // 文案文字
                    Text(
                        text = title,
                        color = Color.White,
                        fontSize = 23.sp,
                        fontWeight = FontWeight.W900,  // 字重 900
                    )

                    Spacer(modifier = Modifier.height(5.dp))

                    // 文案文字
                    Text(
                        text = desc,
                        fontSize = 13.sp,
                        color = Color.White.copy(alpha = 0.7f), // 0.7 透明度
                    )
                }
                // A null content description marks the icon as decorative, so screen readers
                // announce only the two texts.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(105.dp)
                )

            }

    }
}
