package app.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * 获取状态栏高度（Dp）
 */
@Composable
fun statusBarHeightDp(): Dp = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
