/*
 * Builds the content of a video player screen inside a ConstraintLayout: a full-size VideoView, a
 * replay overlay shown after playback ends, a title beside a back app bar, and an apply button in
 * wallpaper mode. Shared state ties the pieces together. The VideoView's completion listener sets
 * isCompletionHandledDelegate, which makes the overlay appear on the next recomposition, and
 * tapping the overlay clears the flag and restarts the player held in playerRef. The update block
 * reads playFileDelegate and loads a new uri only when it differs from the one last loaded. invoke
 * must run inside the owning ConstraintLayout, because it writes contentTracker, resets the scope
 * and compares helper hashes before and after it builds the children.
 */
package io.pelledex.player.module.player.view

import android.net.Uri
import android.widget.VideoView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.a_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import K.AsyncImage
import io.pelledex.player.MainActivity
import io.pelledex.player.R
import io.pelledex.player.base.ui.AppBarBlackBtn
import io.pelledex.shared.base.ui.AppBtnView
import io.pelledex.shared.module.player.model.FileData
import kotlin.jvm.internal.Ref

/**
 * PlayerScreen 的 ConstraintLayout 内容。
 */
class PlayerScreenConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val playFileDelegate: State<FileData?>,
    private val isWallpaper: Boolean,
    private val context: MainActivity,
    private val statusBarHeight: Float,
    private val playerRef: Ref.ObjectRef<VideoView?>,
    private val isCompletionHandledDelegate: MutableState<Boolean>,
    private val isSetAsWallpaperDelegate: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Force the measure policy to recompose in the same pass as the content
        contentTracker.value = Unit
        // The hash is captured before reset so that, after every child has been constrained again,
        // a change in the layout's helpers can be detected at the end.
        val helpersHashCode = scope.helpersHashCode
        // Clears the references and constraints left from the previous composition so that
        // createRefs starts fresh on each pass.
        scope.reset()
        with(scope) {
            val (appBarRef, titleRef, videoRef, applyBtnRef) = createRefs()
            AndroidView(
                factory = { viewContext ->
                    VideoView(viewContext).apply {
                        // The factory runs once per view, so this stores the single VideoView
                        // instance that the replay button later seeks and restarts.
                        playerRef.element = this
                        setOnCompletionListener { mediaPlayer ->
                            if (isWallpaper) {
                                // In wallpaper mode the video loops by restarting at completion,
                                // so the completion flag is never set and the overlay never
                                // appears.
                                mediaPlayer.start()
                            } else {
                                // Raising the flag causes a recomposition, and that recomposition
                                // draws the replay overlay over the video.
                                isCompletionHandledDelegate.value = true
                            }
                        }
                    }
                },
                modifier = Modifier.constrainAs(videoRef) {
                    linkTo(parent.start, parent.top, parent.end, parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                update = { view ->
                    val uri = playFileDelegate.value?.uri
                    if (uri != null && view.tag != uri) {
                        // The tag remembers the last uri that was loaded. Update runs on every
                        // recomposition, for example when the completion flag changes, so without
                        // this check the same file would reload and restart each time.
                        view.tag = uri
                        // Hides any overlay left over from the previous file's completion before
                        // the new file starts playing.
                        isCompletionHandledDelegate.value = false
                        view.setVideoURI(Uri.parse(uri))
                        view.start()
                    }
                },
            )
            // The overlay is constrained to the same reference as the video, so it covers exactly
            // the video's area.
            if (isCompletionHandledDelegate.value) {
                Box(
                    modifier = Modifier.constrainAs(videoRef) {
                        linkTo(parent.start, parent.top, parent.end, parent.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                ) {
                    val request = Z.d(context)
                    val data = playFileDelegate.value
                    // The uri is null when no file is set, and in that case the request is built
                    // without a source.
                    val uri = data?.uri?.let { Uri.parse(it) }
                    request.c = uri
                    request.f = P.g(1)
                    Z.h.a(request)
                    AsyncImage(
                        model = request.a(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                    // A 64 dp round button centred on the overlay, drawn on black at about half
                    // opacity so the image behind it stays visible.
                    Box(
                        modifier = a_2.f(Modifier.size(64.dp).align(Alignment.Center), 32)
                            .background(Color(0x80000000))
                            .clickable {
                                // The flag is cleared before playback restarts. If no player has
                                // been stored, the overlay still hides but nothing plays.
                                isCompletionHandledDelegate.value = false
                                playerRef.element?.let { player ->
                                    player.seekTo(0)
                                    player.start()
                                }
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_player_play),
                            contentDescription = "重播",
                            modifier = Modifier.size(35.dp),
                        )
                    }
                }
            }
            Text(
                text = "",
                modifier = Modifier
                    .constrainAs(titleRef) {
                        // Places the title on the same vertical centre as the back button and
                        // directly to its right.
                        centerVerticallyTo(appBarRef)
                        start.linkTo(appBarRef.end)
                    }
                    .padding(horizontal = 30.dp),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.W900,
            )
            if (isWallpaper) {
                AppBtnView(
                    "立即应用",
                    Modifier.constrainAs(applyBtnRef) {
                        // Fixed 48 dp side margins and a 72 dp bottom margin, with fillMaxWidth,
                        // stretch the button across the space between those margins.
                        start.linkTo(parent.start, 48.dp)
                        end.linkTo(parent.end, 48.dp)
                        bottom.linkTo(parent.bottom, 72.dp)
                    },
                    height = 50.dp,
                    fillMaxWidth = true,
                    onClick = {
                        if (playFileDelegate.value != null) {
                            // The tap is ignored until a file is available, so the flag is only
                            // raised when there is something to apply.
                            isSetAsWallpaperDelegate.value = true
                        }
                    },
                )
            }
            Box(
                modifier = Modifier.constrainAs(appBarRef) {
                    // statusBarHeight is used directly as a dp value, which pushes the app bar
                    // down below the status bar.
                    top.linkTo(parent.top, margin = Dp(statusBarHeight))
                    start.linkTo(parent.start)
                }
            ) {
                AppBarBlackBtn(ColorFilter.tint(Color.White))
            }
        }
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs only after this composition has been applied, so the owner learns of
            // the changed helpers only once the new constraints are committed.
            SideEffect(onHelpersChanged)
        }
    }
}
