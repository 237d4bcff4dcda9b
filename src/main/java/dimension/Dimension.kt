package dimension

import android.content.res.Resources
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

/**
 * This length in pixels at the display's density.
 */
val Dp.px: Int
    get() = (value * Resources.getSystem().displayMetrics.density).roundToInt()
