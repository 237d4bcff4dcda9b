package image.painter

import J.a_2
import J.e
import J.k
import J.o
import android.content.Context
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import coil3.compose.ImagePainter
import com.google.accompanist.drawablepainter.DrawablePainter

/**
 * Wraps an image in a Painter.
 */
object PainterFactory {
    fun createPainter(source: k, context: Context, filterQuality: FilterQuality): Painter =
        when (source) {
            is a_2 -> {
                // BitmapPainter draws with the caller's filterQuality; the other branches ignore
                // it.
                BitmapPainter(
                    image = source.a.asImageBitmap(),
                    filterQuality = filterQuality,
                )
            }
            is e -> {
                val loaded = o.b(source, context.resources)
                // mutate() gives this painter its own drawable state, so changes made while
                // drawing don't reach other drawables sharing that state.
                DrawablePainter(loaded.mutate())
            }
            else -> ImagePainter(source)
        }
}
