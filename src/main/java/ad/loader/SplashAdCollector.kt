/*
 * Filters one splash slot's load results before they reach the outer channel. Non-recoverable
 * results, successes included, are forwarded with send. Recoverable error codes are swallowed and
 * recorded in tryNext so that the loader moves on to the next configured slot.
 */
package ad.loader

import ad.model.AdConfig
import ad.model.AdLoadCodeError
import ad.model.AdLoadError
import ad.model.AdLoadResult
import android.util.Log
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * 开屏广告收集器
 * 实现 FlowCollector 接口，处理每个 AdLoadResult
 */
class SplashAdCollector(
    private val tryNext: Ref.BooleanRef,
    private val adConfig: AdConfig,
    private val index: Int,
    private val configs: List<AdConfig>,
    private val scope: ProducerScope<AdLoadResult>
) : FlowCollector<AdLoadResult> {

    override suspend fun emit(value: AdLoadResult) {
        // 可恢复的错误不向下游发送，只标记需要尝试下一个广告位
        val recoverable = (value is AdLoadError && AdSdkManager.isAdErrorRecoverable(value.code)) ||
                (value is AdLoadCodeError && AdSdkManager.isAdErrorRecoverable(value.code))
        if (!recoverable) {
            // send suspends while the channel buffer is full, which applies backpressure to the
            // inner flow.
            scope.send(value)
            return
        }
        tryNext.element = true
        val code = when (value) {
            is AdLoadError -> value.code
            is AdLoadCodeError -> value.code
            else -> -1
        }
        // Index is zero-based, so a failure in the first of three slots logs 1/3.
        Log.d("AdSdkUtils", "开屏广告 [${adConfig.codeId}] 加载失败(errorCode=$code)，尝试下一个 (${index + 1}/${configs.size})")
    }
}
