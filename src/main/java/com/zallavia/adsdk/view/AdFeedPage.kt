package com.zallavia.adsdk.view

import ads.AdCacheRegistry
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A page area that shows a feed ad slot [adHeight] high above [content] while [showAd] is on. Each page
 * has a slot of its own, released when the page leaves, so two pages of one flow never share an ad view.
 */
@Composable
fun AdFeedPage(
    modifier: Modifier = Modifier,
    adHeight: Dp = 100.dp,
    showAd: Boolean = false,
    content: @Composable () -> Unit,
) {
    val slotKey = remember { "ad_page_${System.nanoTime()}" }
    DisposableEffect(slotKey) { onDispose { AdCacheRegistry.release(slotKey) } }
    Column(modifier = modifier.fillMaxSize()) {
        if (showAd) {
            AdFeedView(modifier = Modifier.fillMaxWidth().height(adHeight), slotKey = slotKey)
        }
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            content()
        }
    }
}
