/*
 * Draws a centered row of up to two outlined buttons for a download, pause and delete, each wired
 * to the caller's callback. The row is only emitted when visible is true, and each button appears
 * only when its own flag is set. Both buttons share one shape: 30dp high, 1dp border, 12dp
 * horizontal content padding. They differ in color, callback and the content lambda that fills
 * them.
 */
package ads.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun AdDownloadBtnLayout(
    modifier: Modifier = Modifier,
    visible: Boolean = false,
    showPause: Boolean = false,
    showDelete: Boolean = false,
    onPause: () -> Unit = {},
    onDelete: () -> Unit = {},
) {
    // visible defaults to false, so a caller that passes nothing gets an empty composition and
    // must pass true to see any button.
    if (!visible) return
    // Adds 10dp above and below the buttons and centers the whole group, spacer included, across
    // the full width.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Zero vertical content padding lets the label fit inside the fixed 30dp height.
        if (showPause) {
            OutlinedButton(
                onClick = onPause,
                modifier = Modifier.height(30.dp),
                colors = androidx.compose.material3.ButtonDefaults.outlinedButtonColors(
                    contentColor = Color(0xFF3C93CD)
                ),
                border = BorderStroke(1.dp, Color(0xFF3C93CD)),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
                content = pauseDownloadLambda,
            )
            // The gap exists only when pause is shown, so delete alone has no leading space. Pause
            // alone keeps this trailing 20dp, and its button sits 10dp left of center.
            Spacer(modifier = Modifier.width(20.dp))
        }
        if (showDelete) {
            // Same layout as pause, with one color value used for both the text and the border.
            OutlinedButton(
                onClick = onDelete,
                modifier = Modifier.height(30.dp),
                colors = androidx.compose.material3.ButtonDefaults.outlinedButtonColors(
                    contentColor = Color(0xFFF85959)
                ),
                border = BorderStroke(1.dp, Color(0xFFF85959)),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
                content = deleteDownloadLambda
            )
        }
    }
}
