/*
 * Extends the shared PlayerViewModel by mixing feed-ad slots into its local and private file
 * lists, and adds next and previous moves that show a toast at either end. Both lists load ads the
 * same way. First, earlier ad entries are dropped and their cache keys released. Then one ad is
 * counted per sept files, the feed ads are fetched in batches and cached under prefixed keys, and
 * the list is rebuilt with AD-type placeholders whose name is the cache key. Clearing undoes this
 * by releasing each key and filtering AD entries out. The two isLoad flags are true while a load's
 * coroutine runs.
 */
package io.pelledex.player.module.player.vm

import ad.loader.AdSdkManager
import ad.model.AdFailed
import ad.model.FeedLoadedEvent
import ads.AdCacheRegistry
import ads.listener.AdLoader
import app.util.showToast
import appcontext.AppCompanionHolder
import androidx.compose.ui.unit.dp
import dimension.px
import io.pelledex.shared.model.FileItem
import io.pelledex.shared.model.FileType
import io.pelledex.shared.module.player.model.FileData
import io.pelledex.shared.module.player.vm.PlayerViewModel
import kotlin.time.Clock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

// 每几个文件插入一个广告
private const val AD_SEPT = 4

/**
 * The app's player view model: the shared vault and play-list logic, with the app's layout values
 * and the feed ads mixed into the file lists.
 */
class AppPlayerViewModel : PlayerViewModel() {
    // 左右各自的 padding
    val horizontalPadding = 10.dp

    /**
     * True while the local list's ads are loading; the StateFlow below exposes it read-only.
     */
    private val _isLoadLocalFileAdList = MutableStateFlow(false)
    val isLoadLocalFileAdList = _isLoadLocalFileAdList.asStateFlow()

    /**
     * True while the private list's ads are loading.
     */
    private val _isLoadPrivateFileAdList = MutableStateFlow(false)
    val isLoadPrivateFileAdList = _isLoadPrivateFileAdList.asStateFlow()

    /**
     * 本地文件列表插入广告：每 [sept] 个文件后插入一个，仅在广告模式下加载
     */
    fun loadLocalFileAdList(sept: Int = AD_SEPT) {
        // Outside ad mode this returns before doing anything, so the list is left untouched.
        if (!enableAd.value) return
        // Clearing runs first, on the caller's thread, so old keys are released and the count
        // below comes from real files alone.
        clearLocalFileAdList()
        viewModelLunch {
            _isLoadLocalFileAdList.value = true
            try {
                val files = _currentLocalFileList.value
                // One ad per full group of sept files: 10 files with sept 4 ask for 10 / 4 = 2
                // ads, and 3 files ask for none. sept must be above zero, because this division
                // and the modulo in withAds both divide by it.
                val keys = loadAdFeedList("local_file_ad_", files.size / sept)
                val now = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
                // The ads are merged into the list as it is now, not the files snapshot.
                // Placeholders get ids -1, -2, … and the cache key as their name, which
                // clearLocalFileAdList later passes to AdCacheRegistry.release.
                _currentLocalFileList.value = _currentLocalFileList.value.withAds(sept, keys) { i, key ->
                    FileItem(id = -(i + 1L), uri = "", name = key, sizeBytes = 0, mimeType = "",
                        dateModified = now, type = FileType.AD)
                }
            } finally {
                // Resetting the flag in finally means a failed or cancelled load does not leave it
                // true.
                _isLoadLocalFileAdList.value = false
            }
        }
    }

    /**
     * 移除本地文件列表中的广告并释放广告缓存
     */
    fun clearLocalFileAdList() {
        val list = _currentLocalFileList.value
        // Each AD entry's key is released before the entries are filtered out; filtering alone
        // would leave those keys registered in AdCacheRegistry.
        list.filter { it.type == FileType.AD }.forEach { AdCacheRegistry.release(it.name) }
        _currentLocalFileList.value = list.filter { it.type != FileType.AD }
    }

    /**
     * 私密文件列表插入广告：每 [sept] 个文件后插入一个，仅在广告模式下加载
     */
    fun loadPrivateFileAdList(sept: Int = AD_SEPT) {
        if (!enableAd.value) return
        clearPrivateFileAdList()
        viewModelLunch {
            _isLoadPrivateFileAdList.value = true
            try {
                val files = _currentPrivateFileList.value
                val keys = loadAdFeedList("private_file_ad_", files.size / sept)
                val now = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
                // This is the same merge as the local list, but with FileData placeholders that
                // have an empty path and zero size.
                _currentPrivateFileList.value = _currentPrivateFileList.value.withAds(sept, keys) { i, key ->
                    FileData(id = -(i + 1L), type = FileType.AD, name = key, path = "", fileSize = 0, dateTime = now)
                }
            } finally {
                _isLoadPrivateFileAdList.value = false
            }
        }
    }

    /**
     * 移除私密文件列表中的广告并释放广告缓存
     */
    fun clearPrivateFileAdList() {
        val list = _currentPrivateFileList.value
        list.filter { it.type == FileType.AD }.forEach { AdCacheRegistry.release(it.name) }
        _currentPrivateFileList.value = list.filter { it.type != FileType.AD }
    }

    /**
     * 播放下一个，已是最后一个时提示
     */
    fun navigateNext() {
        if (hasNext()) playNext() else showToast("已经是最后一个了")
    }

    /**
     * 播放上一个，已是第一个时提示
     */
    fun navigatePrevious() {
        if (hasPrev()) playPrev() else showToast("已经是第一个了")
    }

    /**
     * 离开播放器时释放播放列表
     */
    fun release() {
        clearPlayFile()
    }

    /**
     * Puts one ad after every [sept] items while keys last.
     */
    private fun <T> List<T>.withAds(sept: Int, keys: List<String>, ad: (Int, String) -> T): List<T> =
        buildList {
            // adIndex counts the ads placed so far, so each key is used once and in order.
            var adIndex = 0
            this@withAds.forEachIndexed { index, item ->
                add(item)
                // Example with sept 4, 10 items and 2 keys: ads follow indices 3 and 7, giving 12
                // entries with ads at positions 5 and 10. If keys run out, insertion stops, and
                // items after the last full group get no ad.
                if ((index + 1) % sept == 0 && adIndex < keys.size) {
                    add(ad(adIndex, keys[adIndex]))
                    adIndex++
                }
            }
        }

    /**
     * 分批加载信息流广告并缓存，返回广告缓存标识列表
     */
    private suspend fun loadAdFeedList(keyPrefix: String, totalAdCount: Int): List<String> {
        // A count of zero or less returns at once without calling the ad SDK.
        if (totalAdCount <= 0) return emptyList()
        // 屏幕宽度减去左右 padding
        val widthPx = AppCompanionHolder.context.resources.displayMetrics.widthPixels
        // The ad width is the screen width less both side paddings. If horizontalPadding.px is 30
        // on a 1080-pixel screen, expectWidth is 1080 − 60 = 1020.
        val expectWidth = widthPx - horizontalPadding.px * 2
        val allAdKeyList = mutableListOf<String>()
        // 每批最多3个
        var remainingCount = totalAdCount
        while (remainingCount > 0) {
            // Each request asks for at most three ads, so a total of 7 goes out as batches of 3, 3
            // and 1.
            val currentBatchSize = minOf(remainingCount, 3)
            remainingCount -= currentBatchSize
            // collect suspends until the retry flow completes, so each batch finishes before the
            // next one starts.
            AdSdkManager.createRetryFlow(expectWidth, currentBatchSize, 2).collect { adEvent ->
                when (adEvent) {
                    is FeedLoadedEvent -> adEvent.ads.forEach { ttAd ->
                        val adCacheKey = "$keyPrefix${allAdKeyList.size}"
                        AdLoader.bind(ttAd, adEvent.slotId)
                        AdCacheRegistry.put(adCacheKey, ttAd, ttAd.adView, adEvent.slotId)
                        allAdKeyList.add(adCacheKey)
                    }
                    // 失败时停止加载剩余批次
                    is AdFailed -> {
                        logger.d("广告批次加载失败: code=${adEvent.code}, msg=${adEvent.msg}")
                        // Setting the count to zero ends the loop once this flow finishes. Keys
                        // cached before the failure are still returned, so fewer ads than
                        // requested can come back.
                        remainingCount = 0
                    }
                    else -> {}
                }
            }
        }
        return allAdKeyList
    }
}
