/*
 * Draws one rounded, clickable tab whose gradient fill and label color follow the selected flag;
 * the caller owns the selection state and reacts through onClick.
 */
package io.pelledex.player.module.player.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun PlayFileListTabBar(
    title: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Unselected tabs pass the same color twice, so one gradient brush covers both states and
    // gives a flat fill.
    val brush = Brush.linearGradient(
        colors = if (selected) listOf(
            Color(0xff7c3aed),
            Color(0xffd17cfd)
        ) else listOf(Color(0xff493b58), Color(0xff493b58))
    )
    val shape = RoundedCornerShape(14.dp)
    // Modifiers apply in order: the click area is set before clipping, and padding comes after the
    // background, so the 18dp lies inside the filled shape and adds to the tab's height.
    Box(
        modifier = modifier
            .clickable(onClick = onClick)
            .clip(shape)
            .background(brush, shape)
            .padding(vertical = 18.dp),
        contentAlignment = Alignment.Center
    ) {
        // Unselected text is white at about half alpha (0x80 of 0xFF).
        Text(
            text = title,
            fontSize = 16.sp,
            fontWeight = FontWeight.W900,
            color = if (selected) Color.White else Color(0x80FFFFFF)
        )
    }
}
