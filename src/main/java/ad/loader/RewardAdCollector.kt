package ad.loader

import I4.H
import J4.j
import ad.model.AdConfig3
import ad.model.RewardAdClosed
import ad.model.RewardAdResult
import android.util.Log
import kotlin.jvm.internal.Ref

class RewardAdCollector(
    val loaded: Ref.BooleanRef,
    val config: AdConfig3,
    val index: Int,
    val configs: List<AdConfig3>,
    val producer: H
) : j<RewardAdResult> {
    override suspend fun emit(value: RewardAdResult) {
        // Only a RewardAdClosed with a recoverable code is swallowed; every other value is
        // forwarded unchanged.
        if (value is RewardAdClosed) {
            if (AdSdkManager.isAdErrorRecoverable(value.errorCode)) {
                loaded.element = true
                // The position is one-based: index 0 of 3 configs logs "1/3".
                Log.d("AdSdkUtils", "激励视频广告 [${config.codeId}] 加载失败(errorCode=${value.errorCode})，尝试下一个 (${index + 1}/${configs.size})")
                return
            }
        }
        producer.send(value)
    }
}
