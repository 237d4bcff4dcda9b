/*
 * Forwards each ad load result to the producer channel, except failures whose code
 * AdSdkManager.isAdErrorRecoverable accepts. For those it sets the shared tryNext flag, which it
 * never resets, and logs the position instead of sending anything.
 */
package ad.loader

import ad.model.AdConfig
import ad.model.AdFailed
import ad.model.AdLoadResult
import android.util.Log
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class AdEventCollector(
    private val tryNext: Ref.BooleanRef,
    private val adConfig: AdConfig,
    private val attemptIndex: Int,
    private val adList: List<Any>,
    private val channelScope: ProducerScope<AdLoadResult>
) : FlowCollector<AdLoadResult> {

    override suspend fun emit(value: AdLoadResult) {
        if (value is AdFailed && AdSdkManager.isAdErrorRecoverable(value.code)) {
            tryNext.element = true
            val unitId = adConfig.codeId
            val err = value.code
            // The log counts from 1, so attemptIndex 0 with three entries in adList shows (1/3).
            val next = attemptIndex + 1
            val total = adList.size
            Log.d(
                "AdSdkUtils",
                "信息流广告 [$unitId] 加载失败(errorCode=$err)，尝试下一个 (${next}/${total})"
            )
        } else {
            channelScope.send(value)
        }
    }
}
