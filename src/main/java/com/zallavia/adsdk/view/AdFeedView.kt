/*
 * Renders a cached feed ad for one slot inside a Box whose measured size drives loading. The
 * slot's state is collected from AdCacheRegistry, each change of container size restarts
 * AdFeedLoader with the slot key and the size state, and leaving composition releases the cache
 * only for the "default" slot. Once the state reports loaded, express ads show their already built
 * view through AndroidView, while other ads pick a Compose layout from the ad's image mode.
 */
package com.zallavia.adsdk.view

import ads.AdCacheRegistry
import ads.view.LargeAdView
import ads.view.SmallAdView
import ads.view.VerticalAdView
import ads.view.VideoAdView
import ads.view.GroupAdView
import ads.view.AdFeedLoader
import ads.view.ViewAttachCallback
import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView

/**
 * 信息流广告展示组件
 *
 * 从 [AdCacheRegistry] 读取已缓存的广告，展示信息流广告。
 * 容器尺寸变化时触发加载；组件被移除时，仅 "default" 广告位会被释放。
 *
 * @param modifier          组件修饰符
 * @param slotKey           广告位标识
 */
@Composable
fun AdFeedView(
    modifier: Modifier = Modifier,
    slotKey: String = "default",
) {
    // 容器尺寸，由 onSizeChanged 更新
    var adContainerSize = remember { mutableStateOf(IntSize.Zero) }

    // collectAsState with no initial value is the StateFlow form, so the current registry value
    // shows on the first frame; it may be null, which leaves the Box empty.
    val appState = AdCacheRegistry.stateFor(slotKey)
    val slotState by appState.collectAsState()

    // 容器尺寸变化时加载广告
    LaunchedEffect(adContainerSize.value) {
        // Keyed on the size value, this first runs with IntSize.Zero before layout and again after
        // each onSizeChanged; a new size cancels the run still in progress.
        AdFeedLoader(slotKey, adContainerSize)
    }

    // Composable 被移除时保留缓存，仅默认广告位在此释放
    DisposableEffect(slotKey) {
        // Keyed on slotKey, so changing the key also runs this for the old key; a slot other than
        // "default" keeps its cached ad after the view leaves.
        onDispose {
            Log.d("AdFeedView", "[$slotKey] Composable 移出，广告缓存保留")

            if (slotKey == "default") {
                AdCacheRegistry.release(slotKey)
            }
        }
    }

    Box(
        modifier = modifier.onSizeChanged { adContainerSize.value = it },
        contentAlignment = Alignment.Center
    ) {
        // Nothing is drawn until the slot is loaded, but the Box still measures, so size-driven
        // loading can go on.
        if (slotState?.isLoaded == true) {

            //物料已加载 直接展示物料
            slotState?.let { state ->

                val ad = state.ad
                val mediationManager = ad.getMediationManager()
                if (mediationManager.isExpress) {
                    // 模板广告：直接展示已渲染的 View
                    val expressView = state.view
                    // A loaded express ad without a view leaves the Box empty.
                    if (expressView != null) {
                        // factory and update both pass the same captured view to
                        // ViewAttachCallback, so a recomposition with a new state view goes
                        // through update.
                        AndroidView(
                            factory = { ViewAttachCallback(expressView) },
                            modifier = Modifier.fillMaxSize(),
                            update = { ViewAttachCallback(expressView) }
                        )
                    }
                } else {
                    if (!mediationManager.isExpress) {
                        //自渲染广告，按图片模式选择布局
                        when (ad.imageMode) {
                            // Image mode picks the layout: 5 and 2001 both map to VideoAdView, and
                            // any unlisted mode, such as 1, falls back to LargeAdView.
                            3 -> {
                                LargeAdView(
                                    feedAd = ad
                                )
                            }

                            2 -> {
                                SmallAdView(
                                    feedAd = ad
                                )
                            }

                            4 -> {
                                GroupAdView(
                                    feedAd = ad
                                )
                            }

                            5 -> {
                                VideoAdView(
                                    feedAd = ad
                                )
                            }

                            16 -> {
                                VerticalAdView(
                                    feedAd = ad
                                )
                            }

                            2001 -> {
                                VideoAdView(
                                    feedAd = ad
                                )
                            }

                            else -> {
                                LargeAdView(
                                    feedAd = ad
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
