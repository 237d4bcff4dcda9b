package com.zallavia.adsdk.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A page area that shows a feed ad slot [adHeight] high above [content] while [showAd] is on. */
@Composable
fun AdFeedPage(
    modifier: Modifier = Modifier,
    adHeight: Dp = 100.dp,
    showAd: Boolean = false,
    content: @Composable () -> Unit,
) {
    Column(modifier = modifier.fillMaxSize()) {
        if (showAd) {
            AdFeedView(modifier = Modifier.fillMaxWidth().height(adHeight))
        }
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            content()
        }
    }
}
