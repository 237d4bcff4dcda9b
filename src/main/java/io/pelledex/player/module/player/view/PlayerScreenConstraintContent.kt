/*
 * Builds the player screen's content inside a ConstraintLayout scope: a full-size video view, a
 * replay overlay once playback ends, an apply button in wallpaper mode and a top bar button below
 * the status bar. Shared states link it to the rest of the screen. isCompletionHandled switches
 * between the video and the overlay, isSetAsWallpaper is raised by the apply button, and playerRef
 * holds the created PlayerView. Each pass resets the scope and creates the references. After
 * composition, it sends the inline constraint set through the channel if start and end are both
 * non-null.
 */
package io.pelledex.player.module.player.view

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.a_2
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.Dimension
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import channels.ConstraintChannel
import image.painter.AsyncImage
import imageoptions.ImageOption
import imagerequest.ImageModelBuilder
import imagerequest.ImageModelConfig
import io.pelledex.player.MainActivity
import io.pelledex.player.R
import io.pelledex.player.base.ui.AppBarBlackBtn
import io.pelledex.shared.base.ui.AppBtnView
import io.pelledex.shared.module.player.model.FileData
import kotlin.math.roundToInt

class PlayerScreenConstraintContent(
    private val contentTracker: androidx.compose.runtime.MutableState<Unit>,
    private val compositionSource: androidx.compose.ui.node.Ref<androidx.constraintlayout.compose.CompositionSource>,
    private val scope: androidx.constraintlayout.compose.ConstraintLayoutScope,
    private val channel: ConstraintChannel,
    private val start: androidx.compose.runtime.MutableState<Any?>,
    private val end: androidx.compose.runtime.MutableState<Any?>,
    private val playFile: androidx.compose.runtime.State<FileData?>,
    private val isWallpaper: Boolean,
    private val context: MainActivity,
    private val statusBarHeight: Float,
    private val playerRef: kotlin.jvm.internal.Ref.ObjectRef<PlayerView?>,
    private val isCompletionHandled: androidx.compose.runtime.MutableState<Boolean>,
    private val isSetAsWallpaper: androidx.compose.runtime.MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // The measure policy reads this same state while measuring, so this write ties a remeasure
        // to each recomposition of the content.
        contentTracker.value = Unit
        // Only the first pass turns Unknown into Content; later passes leave the source as already
        // set.
        if (compositionSource.value == androidx.constraintlayout.compose.CompositionSource.Unknown) {
            compositionSource.value = androidx.constraintlayout.compose.CompositionSource.Content
        }
        // Resetting first makes createRefs hand out the same four references from the start on
        // every recomposition instead of adding new ones.
        scope.reset()
        // settings is only constrained when isWallpaper is true; the other three references are
        // used on every pass.
        val (controls, title, video, settings) = scope.createRefs()

        // --- 1. 视频播放层 ---
        androidx.compose.ui.viewinterop.AndroidView(
            factory = { viewContext ->
                PlayerView(viewContext).apply {
                    // The player is built once, in the factory. Its listener sets
                    // isCompletionHandled on STATE_ENDED, and that swaps in the replay overlay
                    // below.
                    player = ExoPlayer.Builder(viewContext).build().apply {
                        // 播放结束时显示重播层
                        addListener(object : Player.Listener {
                            override fun onPlaybackStateChanged(playbackState: Int) {
                                if (playbackState == Player.STATE_ENDED) {
                                    isCompletionHandled.value = true
                                }
                            }
                        })
                    }
                    // Wallpaper mode hides the PlayerView's built-in controls.
                    useController = !isWallpaper
                    // Stored so the replay button's click handler can reach this view's player.
                    playerRef.element = this
                }
            },
            modifier = with(scope) {
                androidx.compose.ui.Modifier.constrainAs(video) {
                    width = Dimension.matchParent
                    height = Dimension.matchParent
                    centerVerticallyTo(parent)
                }
            },
            // 仅在 playFile 变化时重建 update 回调
            update = androidx.compose.runtime.remember(playFile) {
                { view: PlayerView ->
                    val uri = playFile.value?.uri
                    val player = view.player
                    // Media is only loaded when there is a uri and a player, the ended overlay is
                    // not showing, and the current item is a different file. For example, a
                    // recomposition with the same uri skips this and does not restart playback.
                    if (uri != null && player != null && !isCompletionHandled.value &&
                        player.currentMediaItem?.mediaId != uri
                    ) {
                        // The media id is set to the uri so that the mediaId comparison above can
                        // detect the same file.
                        player.setMediaItem(MediaItem.Builder().setMediaId(uri).setUri(uri).build())
                        player.prepare()
                        player.play()
                    }
                }
            }
        )
        // The overlay reuses the video reference with the same constraints, so it covers the video
        // exactly.
        if (isCompletionHandled.value) {
            Box(modifier = with(scope) {
                                androidx.compose.ui.Modifier.constrainAs(video) {
                                    width =
                                        Dimension.matchParent
                                    height =
                                        Dimension.matchParent
                                    centerVerticallyTo(parent)
                                }
                            }, contentAlignment = androidx.compose.ui.Alignment.TopStart) {
                                                // 1. 背景图层（裁剪填充）
                val request = ImageModelBuilder(context)
                // If there is no uri, the image request's data is null.
                request.data = playFile.value?.uri?.let { Uri.parse(it) }
                request.option = ImageOption(1)
                ImageModelConfig.configure(request)
                AsyncImage(
                    model = request.build(),
                    contentDescription = null,
                    modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                    contentScale = androidx.compose.ui.layout.ContentScale.Crop,
                )

                // 2. 居中重播按钮 - 强制正方形
                Box(
                    modifier = a_2.f(
                        androidx.compose.ui.Modifier
                            .size(64.dp)
                            .align(androidx.compose.ui.Alignment.Center),
                        32
                    )
                        .background(androidx.compose.ui.graphics.Color(0x80000000))
                        .clickable {
                            // Seek and play restart the file already loaded. Clearing the flag
                            // then removes the overlay. The update block does not reload, because
                            // the mediaId still matches the uri.
                            playerRef.element?.player?.seekTo(0)
                            playerRef.element?.player?.play()
                            isCompletionHandled.value = false // 点击后关闭
                        },
                    contentAlignment = androidx.compose.ui.Alignment.Center
                ) {
                    androidx.compose.foundation.Image(
                        painter = androidx.compose.ui.res.painterResource(R.drawable.ic_player_play),
                        contentDescription = "重播",
                        modifier = androidx.compose.ui.Modifier.size(35.dp)
                    )
                }
            }
        }
        Text(
            "",
            modifier = with(scope) {
                // The title sits 20dp below the top controls.
                androidx.compose.ui.Modifier.constrainAs(title) { top.linkTo(controls.bottom, margin = 20.dp) }
            }.padding(horizontal = 30.dp),
            color = androidx.compose.ui.graphics.Color.White,
            fontSize = 18.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.W900
        )
        // The apply button exists only in wallpaper mode.
        if (isWallpaper) {
            // --- 2. 底部应用按钮（仅壁纸模式） ---
            AppBtnView(
                btnTitle = "立即应用",
                btnRadius = 50.dp,
                needGradient = true,
                modifier = with(scope) {
                                androidx.compose.ui.Modifier.constrainAs(settings) {
                                    bottom.linkTo(parent.bottom, margin = 40.dp); centerHorizontallyTo(parent)
                                }
                            },
                onBtnEvent = {
                                    if (!playFile.value?.uri.isNullOrBlank()) {
                                        // The flag is raised only for a non-blank uri, and only
                                        // when the system allows setting wallpapers. The button
                                        // sets no wallpaper itself.
                                        val wallpaperManager = android.app.WallpaperManager.getInstance(context)
                                        if (wallpaperManager.isSetWallpaperAllowed) {
                                            isSetAsWallpaper.value = true
                                        }
                                    }
                                }
            )
        }

        // --- 3. 状态栏下方的顶部按钮 ---
        Box(
            modifier = with(scope) {
                androidx.compose.ui.Modifier.constrainAs(controls) {
                    // The status bar height is rounded and used directly as dp. For example, 24.6
                    // becomes a 25.dp top margin.
                    top.linkTo(parent.top, margin = statusBarHeight.roundToInt().dp)
                }
            },
            contentAlignment = androidx.compose.ui.Alignment.TopStart
        ) {
            AppBarBlackBtn(tint = androidx.compose.ui.graphics.ColorFilter.tint(androidx.compose.ui.graphics.Color.White))
        }

        // SideEffect runs after each successful composition. The lambda is remembered per scope
        // and channel. trySend does not suspend, and its result is ignored.
        androidx.compose.runtime.SideEffect(androidx.compose.runtime.remember(scope, channel) {
            {
                // The constraint set is sent only when both start and end hold values.
                if (start.value != null && end.value != null) {
                    channel.trySend(androidx.constraintlayout.compose.ConstraintSetForInlineDsl(scope))
                }
            }
        })
    }
}
