/*
 * Does the same filtering as the full-screen collector, but for reward videos. A RewardAdClosed
 * with a recoverable code is dropped and sets tryNext so the loader tries the next slot. Every
 * other event, including a close with an unrecoverable code, goes to producer.
 */
package ad.loader

import ad.model.AdConfig
import ad.model.AdLoadResult
import ad.model.RewardAdClosed
import android.util.Log
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class RewardAdCollector(
    val tryNext: Ref.BooleanRef,
    val config: AdConfig,
    val index: Int,
    val configs: List<AdConfig>,
    val producer: ProducerScope<AdLoadResult>
) : FlowCollector<AdLoadResult> {
    override suspend fun emit(value: AdLoadResult) {
        if (value is RewardAdClosed) {
            if (AdSdkManager.isAdErrorRecoverable(value.code)) {
                tryNext.element = true
                Log.d("AdSdkUtils", "激励视频广告 [${config.codeId}] 加载失败(errorCode=${value.code})，尝试下一个 (${index + 1}/${configs.size})")
                return
            }
        }
        producer.send(value)
    }
}
