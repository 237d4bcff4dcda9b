/*
 * Builds a region's video list by reading the files in that region's output directory and placing
 * a feed ad after every fourth video. loadVideoList drives the flow: it sets the state to loading,
 * then to empty or ready, gets ad cache keys from loadAdFeedList and builds the mixed list. Loaded
 * ads live in AdCacheRegistry under those keys, and ad entries refer to them through their name.
 * Ads are fetched only once, until clearAdCache resets isAdInited.
 */
package io.pelledex.player.module.video.vm

import ads.AdCacheRegistry
import ads.listener.AdLoader
import ad.model.AdFailed
import ad.model.FeedLoadedEvent
import ad.loader.AdSdkManager
import appcontext.AppCompanionHolder
import holder.AppActivityHolder
import state.EmptyState
import state.LoadingState
import state.ReadyState
import dimension.px
import androidx.compose.ui.unit.dp
import com.bytedance.sdk.openadsdk.TTFeedAd
import io.pelledex.player.ext.toFileData
import io.pelledex.player.util.VideoResUtils
import io.pelledex.shared.model.FileType
import io.pelledex.shared.module.player.model.FileData
import io.pelledex.shared.module.video.model.VideoRegion
import io.pelledex.shared.module.video.vm.VideoViewModel
import kotlin.time.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.koin.core.component.inject

/**
 * APP 端视频列表 ViewModel
 *
 * @description 继承 [VideoViewModel]，通过 [loadVideoList] 读取输出目录中的视频文件，
 *   并插入信息流广告混排
 */
class AppVideoViewModel : VideoViewModel() {
    /** Context 包装器 */
    val contextWrapper: AppActivityHolder by inject()

    /** 标记广告是否已初始化 */
    private var isAdInited = false
    
    // 左右各自的 padding
    val horizontalPadding = 10.dp

    fun loadVideoList(region: VideoRegion) {
        viewModelLunch {
            _appState.value = LoadingState

            // The holder must already have a context, because the non-null assertion throws
            // otherwise.
            val context = contextWrapper.context!!
            val fileDir = VideoResUtils.getOutputDir(context, region)
            if (!fileDir.exists()) {
                _appState.value = EmptyState
                return@viewModelLunch
            }

            // listFiles gives null when the path is not a directory or cannot be read, and its
            // order is not sorted, so videos appear in file system order.
            val fileArr = fileDir.listFiles()
            if (fileArr == null) {
                _appState.value = EmptyState
                return@viewModelLunch
            }

            // 计算需要加载的广告数量
            val adCount = fileArr.size / 4
            // 加载广告
            val adKeyList = loadAdFeedList(adCount)
            // Ad slots follow the 4th, 8th and later videos. With 10 files, two ads are requested
            // and land after videos 4 and 8. A slot stays empty when fewer ads came back than were
            // requested.
            var videoCount = 0
            var adIndex = 0
            // 将视频文件转换为 FileData 列表并插入广告
            val result = buildList {
                for (file in fileArr) {
                    videoCount++
                    // 添加视频
                    add(file.toFileData())
                    // 每4个视频插入一个广告
                    if (videoCount % 4 == 0 && adIndex < adKeyList.size) {
                        // The index is raised before use, so ad ids run -1, -2 and so on, and each
                        // name is the key at the previous position.
                        adIndex++
                        add(
                            FileData(
                                id = -adIndex.toLong(),  // 使用负数ID
                                type = FileType.AD,
                                name = adKeyList[adIndex - 1],
                                path = "",
                                fileSize = 0,
                                dateTime = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
                            )
                        )
                    }
                }
            }
            // Registry entries are removed for old ad rows whose key is not reused. After the
            // first load the key list is empty, so every old ad entry is removed and the new list
            // has no ads.
            _videoList.value.filter { it.type == FileType.AD && it.name !in adKeyList }.forEach {
                AdCacheRegistry.remove(it.name)
            }
            _videoList.value = result
            _appState.value = ReadyState
        }
    }

    /**
     * 加载广告数据
     *
     * 分批加载指定数量的广告并缓存。
     *
     * @param totalAdCount 需要加载的广告总数
     * @return 加载的广告缓存标识列表
     */
    private suspend fun loadAdFeedList(totalAdCount: Int): List<String> {
        // 如果没有广告、已初始化或广告未开启，直接返回空列表
        if (totalAdCount <= 0 || isAdInited || !enableAd.value) return emptyList()
        // The flag is set before any request, so a later call returns an empty list even if this
        // load fails.
        isAdInited = true
        // 获取屏幕宽度
        val widthPx = AppCompanionHolder.context.resources.displayMetrics.widthPixels
        // 减去左右 padding
        val expectWidth = widthPx - horizontalPadding.px * 2
        val allAdKeyList = mutableListOf<String>()
        // 分批加载广告，每批最多3个
        val batchSize = 3 // 每批 3 个广告
        var loadedCount = 0
        var remainingCount = totalAdCount
        // 循环加载直到加载完所有广告
        while (remainingCount > 0) {
            // A request for 7 ads loads in batches of 3, 3 and 1.
            val currentBatchSize = minOf(remainingCount, batchSize)
            remainingCount -= currentBatchSize
            // 加载本批次广告
            val resultFlow = AdSdkManager.createRetryFlow(expectWidth, currentBatchSize, 2)

            // Each batch's flow is collected to its end. AdFailed clears the remaining count, so
            // the loop stops after the current flow finishes.
            resultFlow.collect { adEvent ->
                when (adEvent) {
                    is FeedLoadedEvent -> {
                        logger.d("✅ 广告批次加载成功，数量: ${adEvent.ads.size}")
                        // 遍历加载的广告并缓存
                        adEvent.ads.forEachIndexed { _, ttAd: TTFeedAd? ->
                            if (ttAd == null) return@forEachIndexed
                            // Keys come from the running count across batches: wifi_ad_0,
                            // wifi_ad_1 and so on. Null ads are skipped without using a number.
                            val adCacheKey = "wifi_ad_$loadedCount"
                            // 绑定广告
                            AdLoader.bind(ttAd, adEvent.slotId)
                            // 缓存广告信息
                            AdCacheRegistry.put(adCacheKey, ttAd, ttAd.adView, adEvent.slotId)
                            allAdKeyList.add(adCacheKey)
                            logger.d("已缓存广告，key: $adCacheKey")
                            loadedCount++
                        }
                    }

                    is AdFailed -> {
                        logger.d("⚠️ 广告批次加载失败: code=${adEvent.code}, msg=${adEvent.msg}")
                        // 失败时停止加载剩余批次
                        remainingCount = 0
                    }

                    else -> {
                        logger.d("⚠️ 广告加载中: $adEvent")
                    }
                }
            }
        }
        logger.d("广告预加载完成，共缓存 $loadedCount 个广告")
        return allAdKeyList
    }

    /**
     * Only the registry entries and the flag are reset, and the list keeps its ad rows until the
     * next loadVideoList replaces it.
     */
    fun clearAdCache() {
        val adList = _videoList.value.filter { it.type == FileType.AD }
        adList.forEach {
            AdCacheRegistry.remove(it.name)
            logger.d("已清除广告缓存，key: ${it.name}")
        }
        isAdInited = false
    }
}
