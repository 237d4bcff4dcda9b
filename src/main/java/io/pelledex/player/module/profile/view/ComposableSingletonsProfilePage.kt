/*
 * Keeps one reusable list item for the profile page that pushes the list content below the status
 * bar.
 */
package io.pelledex.player.module.profile.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.statusBarHeightDp

/**
 * For example, with a 24dp status bar the spacer is 32dp tall.
 */
object ComposableSingletonsProfilePage {
  // 列表顶部留出状态栏高度再加 8dp
  internal val statusBarSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.Companion.height(8.0.dp + statusBarHeightDp()))
  }
}
