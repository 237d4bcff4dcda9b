/*
 * Renders the splash skip label from a shared countdown state; because the composable reads the
 * state, the text recomposes whenever the value changes, so 3 shows "跳过 3s".
 */
package io.pelledex.player.module.splash.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

private class SkipCountdownLabel(private val countdownSeconds: MutableState<Int>) {
    @Composable
    fun RowScope.Content() {
        Text(text = "跳过 ${countdownSeconds.value}s", color = Color.White, fontSize = 12.sp)
    }
}
