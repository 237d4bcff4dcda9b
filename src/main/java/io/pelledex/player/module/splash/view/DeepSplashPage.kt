/*
 * Draws a splash screen whose backdrop is three tilted rows of wallpaper tiles, covered by
 * gradient shades, with titles, a progress bar and an app badge stacked at the bottom. The only
 * live input is the view model's extractProgress, which is collected as state and animated before
 * it sets the bar's fill width. Box children paint in the order they are declared: tiles first,
 * then the gradient overlay, then the text column on top. Everything else is fixed layout and
 * colour.
 */
package io.pelledex.player.module.splash.view

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.pelledex.player.R
import io.pelledex.player.module.splash.vm.AppSplashViewModel

/**
 * Recomposes whenever extractProgress emits. The bar is the only part whose look depends on that
 * value.
 */
@Composable
fun DeepSplashPage(viewModel: AppSplashViewModel) {

    val progress by viewModel.extractProgress.collectAsState()
    // A linear 400 ms tween moves the bar smoothly between emitted values. For example, a jump
    // from 0.2 to 0.6 widens the fill over 400 ms instead of snapping.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(durationMillis = 400, easing = LinearEasing),
        label = "splashProgress"
    )

    // Each list of drawable IDs is built once by remember and kept across recompositions. Each row
    // gets six distinct images.
    val row1Images = remember {
        listOf(
            R.drawable.img_wallpaper_01, R.drawable.img_wallpaper_02, R.drawable.img_wallpaper_03,
            R.drawable.img_wallpaper_04, R.drawable.img_wallpaper_05, R.drawable.img_wallpaper_06
        )
    }
    val row2Images = remember {
        listOf(
            R.drawable.img_wallpaper_07, R.drawable.img_wallpaper_08, R.drawable.img_wallpaper_09,
            R.drawable.img_wallpaper_10, R.drawable.img_wallpaper_11, R.drawable.img_wallpaper_12
        )
    }
    val row3Images = remember {
        listOf(
            R.drawable.img_wallpaper_13, R.drawable.img_wallpaper_14, R.drawable.img_wallpaper_15,
            R.drawable.img_wallpaper_16, R.drawable.img_wallpaper_17, R.drawable.img_wallpaper_18
        )
    }

    // Tile size in dp shared by all three rows, so the rows line up column for column.
    val cardWidth = 73.6.dp
    val cardHeight = 128.dp
    val cardRadius = 2.dp

    // Used both as the page fill and as the opaque colour in the gradients, so the shaded edges
    // blend into the page with no visible seam.
    val bgColor = Color(0xFF281141)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor)
            .clipToBounds()
    ) {
        // This layer is shifted, rotated and scaled as one unit, so the three rows tilt together.
        // The outer clipToBounds cuts off whatever the 1.6x enlargement pushes past the screen.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // graphicsLayer takes translation in pixels, so the 220 dp offset is converted
                    // with the current density.
                    translationY = 220.dp.roundToPx().toFloat()
                    rotationZ = -12f
                    // With the default centre transform origin, scaling by 1.6 enlarges the
                    // rotated grid enough that its tilted edges do not expose the background at
                    // the corners.
                    scaleX = 1.6f
                    scaleY = 1.6f
                }
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The rows alternate between FilmStripMarquee and FilmStripMarqueeReverse, with
                // durations of 9000, 10500 and 8000 ms, so no two rows move in step.
                FilmStripMarquee(
                    images = row1Images,
                    tileWidth = cardWidth,
                    rowHeight = cardHeight,
                    durationMs = 9000
                )

                FilmStripMarqueeReverse(
                    images = row2Images,
                    tileWidth = cardWidth,
                    rowHeight = cardHeight,
                    durationMs = 10500
                )

                FilmStripMarquee(
                    images = row3Images,
                    tileWidth = cardWidth,
                    rowHeight = cardHeight,
                    durationMs = 8000
                )
            }
        }

        // This Box has no children, so drawContent draws nothing. The box exists only to paint two
        // gradients over the tile layer beneath it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawWithContent {
                    drawContent()

                    // Top fade: solid background at the top edge, fully transparent at 28% of the
                    // height. On a 2000 px tall screen the fade ends at 560 px.
                    drawRect(
                        brush = Brush.verticalGradient(
                            colors = listOf(bgColor, Color.Transparent),
                            startY = 0f,
                            endY = size.height * 0.28f
                        )
                    )

                    val transparentFilm = Color(0xFF370C48)
                    // Bottom shade: clear down to 40% of the height, a 75% alpha tint at 55%, and
                    // solid background from 70% down. This gives the text and bar in the bottom
                    // 30% a plain backing.
                    drawRect(
                        brush = Brush.verticalGradient(
                            0.0f to Color.Transparent,
                            0.40f to Color.Transparent,
                            0.55f to transparentFilm.copy(alpha = 0.75f),
                            0.70f to bgColor,
                            1.0f to bgColor,
                            startY = 0f,
                            endY = size.height
                        )
                    )
                }
        )

        // Arrangement.Bottom stacks the children upward from the bottom edge. The spacer heights
        // set the layout, ending with a 50 dp gap below the app badge.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.img_deep_splash_title),
                contentDescription = null,
                modifier = Modifier.height(21.dp)
            )

            Spacer(modifier = Modifier.height(20.dp))

            Image(
                painter = painterResource(R.drawable.img_deep_splash_sub_title),
                contentDescription = null,
                modifier = Modifier.height(21.dp)
            )

            Spacer(modifier = Modifier.height(145.dp))

            val barHeight = 12.dp
            // Track of the progress bar, inset 40 dp on each side. RoundedCornerShape(50) means 50
            // percent corners, which gives pill-shaped ends at any width.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp, vertical = 0.dp)
                    .height(barHeight)
                    .clip(RoundedCornerShape(50))
                    .background(Color.White.copy(alpha = 0.12f))
            ) {
                // fillMaxWidth takes the animated progress as a fraction of the track width, so
                // values are expected in 0..1. For example, 0.5 fills half the padded track. The
                // fill is clipped again so its leading end stays rounded. Its gradient is laid
                // over the fill's own width, so the full colour sweep shows at every progress
                // value.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(animatedProgress)
                        .clip(RoundedCornerShape(50))
                        .background(
                            Brush.horizontalGradient(
                                0.00f to Color(0xFF8833EE),
                                0.65f to Color(0xFFD040E0),
                                0.88f to Color(0xFFFF9EE0),
                                1.00f to Color(0xFFFFD78C)
                            )
                        )
                )
            }

            Spacer(modifier = Modifier.height(14.dp))

            Text(
                text = "服务开启中…",
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Centres the app icon and the home title image side by side, with their vertical
            // centres aligned.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.mipmap.ic_app),
                    contentDescription = null,
                    modifier = Modifier.size(33.dp)
                )
                Spacer(modifier = Modifier.width(5.5.dp))
                Image(
                    painter = painterResource(R.drawable.img_deep_home_title),
                    contentDescription = null,
                    modifier = Modifier.height(13.dp)
                )
            }

            Spacer(modifier = Modifier.height(50.dp))
        }
    }
}
