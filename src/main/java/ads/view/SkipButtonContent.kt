/*
 * Draws the skip-button label inside a Row, reading the remaining milliseconds from a shared
 * MutableState so the text recomposes whenever the countdown changes it.
 */
package ads.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp


private class SkipButtonContent(private val secondsState: MutableState<Long>) {
    @Composable
    operator fun RowScope.invoke() {
        // Integer division truncates, so 4500 ms shows as 4s and anything under 1000 ms shows 0s.
        Text(
            text = "跳过 ${secondsState.value / 1_000}s",
            color = Color.White,
            fontSize = 12.sp
        )
    }
}
