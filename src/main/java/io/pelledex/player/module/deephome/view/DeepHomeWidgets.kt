package io.pelledex.player.module.deephome.view

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zallavia.adsdk.view.AdFeedView

/** The deep home page's loading spinner. */
@Composable
fun LoadingIconWidget(modifier: Modifier = Modifier) {
    CircularProgressIndicator(
        modifier = modifier.size(40.dp),
        color = Color(0xFF823EEF),
        strokeWidth = 4.dp
    )
}

/** A native feed-ad slot; each call place (e.g. each keyed list item) gets its own slot key. */
@Composable
fun AppNativeAd(modifier: Modifier = Modifier) {
    AdFeedView(modifier = modifier, slotKey = "deep_home_native_$currentCompositeKeyHashCode")
}
