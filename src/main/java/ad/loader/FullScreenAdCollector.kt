/*
 * Filters full-screen video load events before they reach the outer producer. A recoverable
 * AdSlotNotCreated is dropped and flagged through the shared tryNext so the caller moves to the
 * next slot; every other event is forwarded.
 */
package ad.loader

import ad.model.AdConfig
import ad.model.AdLoadResult
import ad.model.AdSlotNotCreated
import android.util.Log
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class FullScreenAdCollector(
    val tryNext: Ref.BooleanRef,
    val config: AdConfig,
    val index: Int,
    val configs: List<AdConfig>,
    val producer: ProducerScope<AdLoadResult>
) : FlowCollector<AdLoadResult> {
    override suspend fun emit(value: AdLoadResult) {
        if (value is AdSlotNotCreated) {
            if (AdSdkManager.isAdErrorRecoverable(value.code)) {
                tryNext.element = true
                // The position is one-based: index 0 of 3 configs logs 1/3.
                Log.d("AdSdkUtils", "全屏视频广告 [${config.codeId}] 加载失败(errorCode=${value.code})，尝试下一个 (${index + 1}/${configs.size})")
                return
            }
        }
        producer.send(value)
    }
}
