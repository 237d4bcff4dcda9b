/*
 * FactoryDispatcher is a Function0 whose invoke casts target to the type expected by the branch
 * selected by kind and returns that branch's value. Most branches pass target to a single call.
 * Kinds 3, 4 and 6 do more: they size an in-memory cache from the device's memory class, decode a
 * bitmap with power-of-two sampling, density scaling and EXIF correction, and decode a GIF into an
 * animated drawable. The only state is the target and kind fixed at construction, so every invoke
 * recomputes its result, and a target of the wrong type throws ClassCastException at the cast.
 */
package app.dispatch2

import adchannel.AdChannelScope
import adchannel.AdScope
import adsignal.WebViewState
import adstate.AdState
import android.app.ActivityManager
import android.app.Service
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResultCallerLauncher
import androidx.camera.camera2.adapter.PhysicalCameraInfoAdapter
import androidx.camera.camera2.adapter.ZslControlImpl
import androidx.camera.camera2.compat.quirk.CamcorderProfileResolutionQuirk
import androidx.camera.camera2.compat.quirk.CameraQuirks
import androidx.camera.camera2.compat.workaround.CapturePipelineTorchCorrection
import androidx.camera.camera2.compat.workaround.UseTorchAsFlashImpl
import androidx.camera.camera2.config.UseCaseGraphContext
import androidx.camera.camera2.impl.CapturePipelineImpl
import androidx.camera.camera2.pipe.compat.Camera2DeviceCache
import androidx.camera.camera2.pipe.config.ThreadConfigModule
import androidx.camera.video.internal.workaround.DefaultEncoderProfilesProvider
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import bitmap.ConfigChecks
import coil3.gif.MovieDrawable
import coil3.gif.internal.animatable2CompatCallbackOf
import colorspace.ColorSpaceOptions
import com.google.accompanist.drawablepainter.DrawablePainter
import com.zallavia.common.di.NativeModule
import com.zallavia.common.vm.BaseViewModel
import decode.BitmapDecoder
import decode.DecodeResult
import decode.ErrorCapturingSource
import decode.ExifOrientation
import decode.ExifStreamAdapter
import decode.PaintHolder
import diskcache.DiskStore
import frames.ResourceOpener
import gif.GifKeys
import gif.GifRequest
import gif.PixelOpacity
import holder.AppActivityHolder
import image.ImageLoaderState
import image.ImageUtils
import java.util.concurrent.Executor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import loader.ProviderState
import logging.Logger
import lru.LinkedCache
import memory.CacheStore
import memory.SizeLimitedCache
import okio.Path.Companion.toPath
import okio.buffer
import painter.PainterAdapter
import app.format.DigitParser
import parsing.ParseState
import repository.Repository
import request.DecodeKeys
import request.RequestKeys
import size.PixelSize
import size.Precision
import size.Scale
import sizing.SizeCalculator

/**
 * Lazily creates one of several values, chosen by [kind], from [target].
 */
class FactoryDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : Function0<Any?> {

    /**
     * Nothing is memoized here, so each call builds a fresh value; callers that want one instance
     * must hold on to the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Kinds 0 to 28 have their own branches; any other value, negatives included, falls
        // through to the final else branch.
        return when (kind) {
            0 -> io.ktor.http.parsing.a(target as Function1<Any?, Any?>)
            1 -> org.koin.android.scope.a(target as Service)
            // Wraps the single pair in a one-element list.
            2 -> listOf(target as Pair<*, *>)
            3 -> {
                val context = (target as ProviderState).context
                // Low-RAM devices get 0.15 of the memory class instead of 0.2; if the system
                // service is missing or the lookup throws, 0.2 is kept.
                var percent = 0.2
                try {
                    val manager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
                    if (manager.isLowRamDevice) {
                        percent = 0.15
                    }
                } catch (e: Exception) {
                    // Keep the default percentage.
                }
                // Only 0.2 or 0.15 can reach this check, so it cannot fail here; it throws
                // IllegalArgumentException only if the constants are changed to something outside
                // [0, 1].
                require(percent in 0.0..1.0) { "percent must be in the range [0.0, 1.0]." }
                // The same linkedCache instance is passed to both the SizeLimitedCache and the
                // CacheStore built below.
                val linkedCache = LinkedCache(1)
                // Fallback of 256 MB, used when the memory class cannot be read.
                var memoryClassMb = 256
                try {
                    val manager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
                    // Apps declaring a large heap are sized from largeMemoryClass rather than
                    // memoryClass.
                    memoryClassMb = if (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0) {
                        manager.largeMemoryClass
                    } else {
                        manager.memoryClass
                    }
                } catch (e: Exception) {
                    // Keep the default memory class.
                }
                // The 1048576L literal makes the product a Long, so a 2048 MB class does not
                // overflow Int. Example: 256 MB at 0.2 gives 268435456 × 0.2 = 53687091 bytes; 128
                // MB at 0.15 gives 20132659 bytes.
                val cache = SizeLimitedCache((percent * (memoryClassMb * 1048576L)).toLong(), linkedCache)
                CacheStore(cache, linkedCache)
            }
            4 -> {
                val decoder = target as BitmapDecoder
                val options = BitmapFactory.Options()
                val decodeOptions = decoder.options
                // After every read pass below, safeSource.exception is checked and rethrown, so a
                // recorded read error wins over whatever BitmapFactory returned.
                val safeSource = ErrorCapturingSource(decoder.source.source())
                val bufferedSource = safeSource.buffer()

                // Read only the bounds first.
                options.inJustDecodeBounds = true
                // Reading from peek() leaves the buffered source unconsumed, so the EXIF pass and
                // the full decode both start again from the first byte.
                BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, options)
                safeSource.exception?.let { throw it }
                options.inJustDecodeBounds = false

                val outMimeType = options.outMimeType
                // EXIF orientation is read only for JPEG, WebP, HEIC and HEIF; any other type, or
                // an unknown type, gets no rotation and no flip.
                val exifOrientation = if (outMimeType != null && (outMimeType == "image/jpeg" ||
                        outMimeType == "image/webp" ||
                        outMimeType == "image/heic" ||
                        outMimeType == "image/heif")
                ) {
                    val exif = ExifInterface(ExifStreamAdapter(bufferedSource.peek().inputStream()))
                    ExifOrientation(exif.isFlipped, exif.rotationDegrees)
                } else {
                    ExifOrientation.NONE
                }
                val rotationDegrees = exifOrientation.rotationDegrees
                val isFlipped = exifOrientation.isFlipped
                safeSource.exception?.let { throw it }

                // Decoded bitmaps are requested immutable; the EXIF step later draws into a
                // separate new bitmap instead of editing this one.
                options.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                // A preferred color space can only be set from API 26, and only when the request
                // supplies one.
                if (sdkInt >= 26 && DecodeKeys.colorSpace(decodeOptions) != null) {
                    ColorSpaceOptions.setPreferredColorSpace(
                        options,
                        ImageUtils.getExtra(decodeOptions, DecodeKeys.COLOR_SPACE) as ColorSpace,
                    )
                }
                val premultiplied = ImageUtils.getExtra(decodeOptions, DecodeKeys.PREMULTIPLIED) as Boolean
                val context = decodeOptions.context
                options.inPremultiplied = premultiplied

                // Flipping or rotating draws the decoded bitmap through a software Canvas, which
                // cannot handle hardware bitmaps, so a missing or hardware config becomes
                // ARGB_8888 in that case.
                var config = ImageUtils.getExtra(decodeOptions, DecodeKeys.BITMAP_CONFIG) as Bitmap.Config?
                if ((isFlipped || rotationDegrees > 0) && (config == null || ConfigChecks.isHardware(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // JPEG has no alpha channel, so when allowed an ARGB_8888 request for a JPEG is
                // narrowed to RGB_565.
                if (ImageUtils.getExtra(decodeOptions, DecodeKeys.ALLOW_RGB_565) as Boolean &&
                    config == Bitmap.Config.ARGB_8888 &&
                    options.outMimeType == "image/jpeg"
                ) {
                    config = Bitmap.Config.RGB_565
                }
                // If the bounds pass reported RGBA_F16 output, that depth is kept unless a
                // hardware config was requested.
                options.inPreferredConfig = if (sdkInt >= 26 &&
                    options.outConfig == Bitmap.Config.RGBA_F16 &&
                    config != Bitmap.Config.HARDWARE
                ) {
                    Bitmap.Config.RGBA_F16
                } else {
                    config
                }

                val outWidth = options.outWidth
                val outHeight = options.outHeight
                // Zero or negative bounds mean the size could not be read; the decode then runs
                // unsampled and unscaled.
                if (outWidth > 0 && outHeight > 0) {
                    // For 90° and 270° the source dimensions are swapped, so they are compared
                    // with the target in the orientation the image will be shown.
                    val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                    val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                    val size = decodeOptions.size
                    val scale = decodeOptions.scale
                    val dstSize = SizeCalculator.computeDstSize(
                        srcWidth,
                        srcHeight,
                        size,
                        scale,
                        ImageUtils.getExtra(decodeOptions, RequestKeys.MAX_BITMAP_SIZE),
                    )
                    // The width is packed into the high 32 bits, the height into the low 32 bits.
                    val dstWidth = (dstSize shr 32).toInt()
                    val dstHeight = (dstSize and 0xffffffffL).toInt()
                    // Each sample is the largest power of two not above the integer ratio.
                    // Example: source 4000×3000, target 1200×600: 4000/1200 = 3 gives 2 and
                    // 3000/600 = 5 gives 4, so FILL picks 2 and FIT picks 4. A target larger than
                    // the source divides to 0, so coerceAtLeast(1) keeps the sample at 1.
                    val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                    val sample = when (scale) {
                        Scale.FILL -> min(widthSample, heightSample)
                        Scale.FIT -> max(widthSample, heightSample)
                    }
                    options.inSampleSize = sample.coerceAtLeast(1)
                    val sampleSize = options.inSampleSize.toDouble()
                    val sampledWidth = srcWidth / sampleSize
                    val sampledHeight = srcHeight / sampleSize
                    val maxSize = ImageUtils.getExtra(decodeOptions, RequestKeys.MAX_BITMAP_SIZE)
                    // These ratios give the scaling still needed after sampling. Continuing the
                    // example with FILL and sample 2, the sampled size is 2000×1500, the ratios
                    // are 0.6 and 0.4, and FILL takes 0.6; FIT with sample 4 gives 1000×750,
                    // ratios 1.2 and 0.8, and takes 0.8.
                    val widthPercent = dstWidth / sampledWidth
                    val heightPercent = dstHeight / sampledHeight
                    var multiplier = when (scale) {
                        Scale.FILL -> max(widthPercent, heightPercent)
                        Scale.FIT -> min(widthPercent, heightPercent)
                    }
                    val maxWidth = maxSize.width
                    // Only a dimension given as PixelSize caps the multiplier, so the scaled side
                    // never exceeds the maximum bitmap size.
                    if (maxWidth is PixelSize) {
                        multiplier = multiplier.coerceAtMost(maxWidth.px / sampledWidth)
                    }
                    val maxHeight = maxSize.height
                    if (maxHeight is PixelSize) {
                        multiplier = multiplier.coerceAtMost(maxHeight.px / sampledHeight)
                    }
                    // INEXACT requests are never upscaled.
                    if (decodeOptions.precision == Precision.INEXACT) {
                        multiplier = multiplier.coerceAtMost(1.0)
                    }
                    val isExact = multiplier == 1.0
                    // BitmapFactory scales by inTargetDensity / inDensity, and using Int.MAX_VALUE
                    // as one side keeps that ratio as precise as possible. Example: multiplier 0.6
                    // gives inTargetDensity = 1288490188 against 2147483647; multiplier 1.2 gives
                    // inDensity = 1789569706.
                    options.inScaled = !isExact
                    if (!isExact) {
                        if (multiplier > 1.0) {
                            options.inDensity = (Int.MAX_VALUE / multiplier).roundToInt()
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = (Int.MAX_VALUE * multiplier).roundToInt()
                        }
                    }
                } else {
                    options.inSampleSize = 1
                    options.inScaled = false
                }

                // This pass consumes the source, and use closes it afterwards, so no further peeks
                // are possible.
                val decoded = bufferedSource.use { BitmapFactory.decodeStream(it.inputStream(), null, options) }
                safeSource.exception?.let { throw it }
                var bitmap = decoded ?: throw IllegalStateException(
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                )
                // Matching the display density keeps the drawable's intrinsic size equal to the
                // bitmap's pixel size instead of rescaling it again.
                bitmap.density = context.resources.displayMetrics.densityDpi

                // Apply the EXIF flip and rotation.
                if (isFlipped || rotationDegrees > 0) {
                    // The flip is applied before the rotation, both about the center. Example: a
                    // 100×50 bitmap rotated 90° maps to left 25, top −25, so it is translated by
                    // (−25, 25) to fill 0..50 × 0..100.
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(rect)
                    if (rect.left != 0.0f || rect.top != 0.0f) {
                        matrix.postTranslate(-rect.left, -rect.top)
                    }
                    // A quarter turn swaps the output's width and height; 180° or a flip alone
                    // keeps them.
                    val outputBitmap = if (rotationDegrees != 90 && rotationDegrees != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(outputBitmap).drawBitmap(bitmap, matrix, PaintHolder.PAINT)
                    // The original is recycled right away because only outputBitmap is returned.
                    bitmap.recycle()
                    bitmap = outputBitmap
                }
                val image = ImageUtils.asImage(BitmapDrawable(context.resources, bitmap))
                // The flag is true when the image was sampled or density-scaled, so the result's
                // pixel size differs from the source's.
                DecodeResult(image, options.inSampleSize > 1 || options.inScaled)
            }
            5 -> {
                val scope = target as AdScope
                Log.d("AdSdkUtils", "\u5e7f\u544a SDK \u521d\u59cb\u5316\u6210\u529f")
                // Sets the global initialized flag, sends one WebViewState, then closes the
                // channel so no further states follow; the result of trySend is not checked.
                AdState.isSdkInitialized = true
                val channelScope = scope as AdChannelScope
                channelScope.trySend(WebViewState.INSTANCE)
                channelScope.close(null)
                Unit
            }
            6 -> {
                val request = target as GifRequest
                val source = request.source
                val decodeOptions = request.options
                // use closes the opened source once Movie has decoded the whole stream.
                val movie = ResourceOpener.open(source, true).use { Movie.decodeStream(it.source().inputStream()) }
                // A null movie or one with a non-positive width or height is rejected before any
                // drawable is built.
                if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                    throw IllegalStateException("Failed to decode GIF.")
                }
                // Opaque GIFs use RGB_565 when it is allowed; otherwise a hardware config is
                // replaced by ARGB_8888, and any other requested config is used unchanged.
                val config = if (movie.isOpaque && ImageUtils.getExtra(decodeOptions, DecodeKeys.ALLOW_RGB_565) as Boolean) {
                    Bitmap.Config.RGB_565
                } else if (ConfigChecks.isHardware(DecodeKeys.bitmapConfig(decodeOptions))) {
                    Bitmap.Config.ARGB_8888
                } else {
                    ImageUtils.getExtra(decodeOptions, DecodeKeys.BITMAP_CONFIG) as Bitmap.Config
                }
                val drawable = MovieDrawable(movie, config, decodeOptions.scale)
                val repeatCountKey = GifKeys.REPEAT_COUNT
                // A value of −2 leaves the drawable's default untouched, −1 and anything above is
                // assigned, and anything below −1 throws IllegalArgumentException.
                if ((ImageUtils.getExtra(decodeOptions, repeatCountKey) as Number).toInt() != -2) {
                    val repeatCount = (ImageUtils.getExtra(decodeOptions, repeatCountKey) as Number).toInt()
                    if (repeatCount < -1) {
                        throw IllegalArgumentException("Invalid repeatCount: $repeatCount")
                    }
                    drawable.q = repeatCount
                }
                // A callback is registered only when at least one of the start and end functions
                // is given; a missing one is passed on as null.
                val onStart = ImageUtils.getExtra(decodeOptions, GifKeys.ON_ANIMATION_START) as Function0<Unit>?
                val onEnd = ImageUtils.getExtra(decodeOptions, GifKeys.ON_ANIMATION_END) as Function0<Unit>?
                if (onStart != null || onEnd != null) {
                    drawable.registerAnimationCallback(animatable2CompatCallbackOf(onStart, onEnd))
                }
                // A set animated transformation cannot be applied in this build.
                if (ImageUtils.getExtra(decodeOptions, GifKeys.ANIMATED_TRANSFORMATION) != null) {
                    throw ClassCastException()
                }
                drawable.r = null
                drawable.s = PixelOpacity.UNCHANGED
                drawable.t = false
                // Invalidating after the fields above are set makes the drawable redraw with them.
                drawable.invalidateSelf()
                // GIF results are never flagged as sampled, because Movie always decodes at full
                // size.
                DecodeResult(ImageUtils.asImage(drawable), false)
            }
            7 -> PainterAdapter(target as DrawablePainter)
            8 -> NativeModule.cacheDirectory(target as AppActivityHolder)
            9 -> {
                // The target is another dispatcher holding the module context.
                val dispatcher = target as FactoryDispatcher
                // The path string is turned into an okio Path.
                NativeModule.cacheDirectory(dispatcher.target as AppActivityHolder).toPath()
            }
            // Reading value forces the lazy disk cache to be created on first access; later calls
            // return the same instance.
            10 -> (target as ImageLoaderState).options.diskCacheLazy.value as DiskStore
            11 -> {
                val repository = target as Repository
                val logger = Logger.DEFAULT
                // Anonymous classes have no simple name, so the tag falls back to the fixed
                // string.
                val simpleName = repository::class.simpleName
                logger.withTag(simpleName ?: "UnknownRepository")
            }
            // Builds an end-of-input error message that includes the part still left to parse.
            12 -> "Unexpected end of input: yet to parse " + (target as ParseState).remaining()
            13 -> {
                // Same message as kind 12, but it quotes the parser's whole input.
                val parser = target as DigitParser
                "Unexpected end of input: yet to parse '" + parser.input + '\''
            }
            14 -> {
                val model = target as BaseViewModel
                val logger = Logger.DEFAULT
                // Same tagging as kind 11, with its own fallback tag for unnamed view-model
                // classes.
                val simpleName = model::class.simpleName
                logger.withTag(simpleName ?: "UnknownViewModel")
            }
            // Kinds 15 to 28 and the else branch each cast target and pass it to one static call
            // on that same type, except kind 26, which passes an Executor to ThreadConfigModule.
            15 -> ActivityResultCallerLauncher.a(target as ActivityResultCallerLauncher)
            16 -> PhysicalCameraInfoAdapter.b(target as PhysicalCameraInfoAdapter)
            17 -> ZslControlImpl.d(target as ZslControlImpl)
            18 -> CamcorderProfileResolutionQuirk.a(target as CamcorderProfileResolutionQuirk)
            19 -> CameraQuirks.a(target as CameraQuirks)
            20 -> CapturePipelineTorchCorrection.a(target as CapturePipelineTorchCorrection)
            21 -> UseTorchAsFlashImpl.a(target as UseTorchAsFlashImpl)
            22 -> UseCaseGraphContext.b(target as UseCaseGraphContext)
            23 -> CapturePipelineImpl.a(target as CapturePipelineImpl)
            24 -> Camera2DeviceCache.b(target as Camera2DeviceCache)
            25 -> ThreadConfigModule.b(target as ThreadConfigModule)
            26 -> ThreadConfigModule.g(target as Executor)
            27 -> DefaultEncoderProfilesProvider.a(target as DefaultEncoderProfilesProvider)
            28 -> TextAnnotatedStringNode.c(target as TextAnnotatedStringNode)
            else -> TextStringSimpleNode.b(target as TextStringSimpleNode)
        }
    }
}
