/*
 * Supplies composable items for a lazy list: a centred loading spinner with a caption, and three
 * ad feed rows that take the full width and share one fixed height. The ad rows differ only in the
 * slot key passed to AdFeedView.
 */
package io.pelledex.player.module.deephome.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zallavia.adsdk.view.AdFeedView

@Composable
fun LazyItemScope.loadingItem() {
    // The modifiers apply in order, so the 40.dp vertical padding sits inside the 500.dp height.
    // In a vertically scrolling list the max height is unbounded, so fillMaxHeight does nothing.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .height(500.dp)
            .padding(vertical = 40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(60.dp),
            color = Color(0xFF823EEF),
            strokeWidth = 4.dp
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "加载中...",
            fontSize = 14.sp,
            color = Color(0x99FFFFFF)
        )
    }
}

/**
 * All three ad rows read this height, so changing it resizes every one of them.
 */
private val defHeight = 150.dp
// 广告流
@Composable
fun LazyItemScope.feedAdItem0() {
    // Each feed function differs only in this slot key.
    AdFeedView(
        modifier = Modifier
            .fillMaxWidth()
            .height(defHeight),
        slotKey = "deep_home_feed_0"
    )
}

@Composable
fun LazyItemScope.feedAdItem1() {
    AdFeedView(
        modifier = Modifier
            .fillMaxWidth()
            .height(defHeight),
        slotKey = "deep_home_feed_1"
    )
}

@Composable
fun LazyItemScope.feedAdItem2() {
    AdFeedView(
        modifier = Modifier
            .fillMaxWidth()
            .height(defHeight),
        slotKey = "deep_home_feed_2"
    )
}
