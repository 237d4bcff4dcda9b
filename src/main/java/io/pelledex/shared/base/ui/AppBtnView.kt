/*
 * Draws the app's standard pill-shaped button: a row with an optional 20 dp icon, a 6 dp gap and
 * centred text. The row fills the width and clips to a shape whose corner radius is half the
 * height. One flag, on, decides both the background and the text colour: the purple gradient with
 * white text when the button is enabled and selected, otherwise a faint fill with muted text. Only
 * enabled controls whether taps reach onClick.
 */
package io.pelledex.shared.base.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The gradient is built once at file level and shared by every button.
 */
private val BtnGradient = Brush.horizontalGradient(listOf(Color(0xFF7C3AED), Color(0xFFD17CFD)))
private val BtnOffColor = Color(0x24FFFFFF)

/**
 * The app's full-width pill button: a purple gradient when selected and enabled, a faint fill
 * otherwise, with an optional icon before the text.
 */
@Composable
fun AppBtnView(
    text: String,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
    height: Dp = 50.dp,
    horizontalPadding: Dp = 0.dp,
    enabled: Boolean = true,
    isSelected: Boolean = true,
    isBold: Boolean = false,
    onClick: () -> Unit = {},
) {
    // A corner radius of half the height makes round ends, for example 25 dp for the default 50 dp
    // height.
    val shape = RoundedCornerShape(height / 2)
    // A disabled button always looks off even when isSelected is true. An enabled but unselected
    // button looks off yet still takes taps.
    val on = enabled && isSelected
    // The caller's modifier comes first, so its placement sits outside the padding. Clipping comes
    // before the background and the click handler, so the fill and the ripple both stay inside the
    // pill.
    Row(
        modifier = modifier
            .padding(horizontal = horizontalPadding)
            .fillMaxWidth()
            .height(height)
            .clip(shape)
            .background(if (on) BtnGradient else SolidColor(BtnOffColor), shape)
            .clickable(enabled = enabled, onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (iconRes != null) {
            Image(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(20.dp))
            Spacer(Modifier.width(6.dp))
        }
        Text(
            text = text,
            color = if (on) Color.White else Color(0x99F8E6FF),
            fontSize = 16.sp,
            fontWeight = if (isBold) FontWeight.Bold else FontWeight.Medium
        )
    }
}
