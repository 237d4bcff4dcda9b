/*
 * Holds ready-made composable lambdas for the feedback screen: its titled app bar and a list item
 * that reserves navigation bar space.
 */
package io.pelledex.player.module.profile.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.AppBar

/**
 * As an object, each lambda is built once and reused wherever it is passed.
 */
object ComposableSingletonsFeedbackScreen {
  // 意见反馈页的标题栏
  internal val appBar: @Composable () -> Unit = {
    AppBar(
      title = "意见反馈",
    )
  }

  // 列表末尾留出导航栏的高度
  internal val navigationBarsSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.Companion.navigationBarsPadding())
  }
}
