package ad.loader

import I4.H
import J4.j
import ad.model.AdConfig3
import ad.model.AdSlotNotCreated
import ad.model.FullScreenAdResult
import android.util.Log
import kotlin.jvm.internal.Ref

class FullScreenAdCollector(
    val loaded: Ref.BooleanRef,
    val config: AdConfig3,
    val index: Int,
    val configs: List<AdConfig3>,
    val producer: H
) : j<FullScreenAdResult> {
    override suspend fun emit(value: FullScreenAdResult) {
        // Only a recoverable AdSlotNotCreated is swallowed, so the loader moves to the next
        // config. Every other result reaches the producer.
        if (value is AdSlotNotCreated) {
            if (AdSdkManager.isAdErrorRecoverable(value.errorCode)) {
                loaded.element = true
                Log.d("AdSdkUtils", "全屏视频广告 [${config.codeId}] 加载失败(errorCode=${value.errorCode})，尝试下一个 (${index + 1}/${configs.size})")
                return
            }
        }
        producer.send(value)
    }
}
