/*
 * Chooses a Compose Painter for a Coil Image based on its runtime type. Bitmaps are drawn directly
 * with BitmapPainter, drawables go through Accompanist's DrawablePainter, and any other image is
 * wrapped in Coil's ImagePainter.
 */
package image.painter

import coil3.BitmapImage
import coil3.DrawableImage
import coil3.Image
import coil3.asDrawable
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
    fun createPainter(source: Image, context: Context, filterQuality: FilterQuality): Painter =
        when (source) {
            is BitmapImage -> {
                // The filterQuality parameter is used only on this branch; the other two painters
                // receive no filter setting.
                BitmapPainter(
                    image = source.bitmap.asImageBitmap(),
                    filterQuality = filterQuality,
                )
            }
            is DrawableImage -> {
                val loaded = source.asDrawable(context.resources)
                // mutate() keeps state changes made while painting, such as bounds or alpha, from
                // leaking to other drawables that share the same constant state.
                DrawablePainter(loaded.mutate())
            }
            else -> ImagePainter(source)
        }
}
