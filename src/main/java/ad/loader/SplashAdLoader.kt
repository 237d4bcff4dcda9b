/*
 * Loads a splash ad by walking the SPLASH configs in list order, stopping at the first slot whose
 * outcome is not a recoverable error. Each slot gets a fresh flow, which is either an SDK
 * callbackFlow or a single error when the SDK is unavailable. That flow is collected through
 * SplashAdCollector into the caller's channel, and tryNext is the only signal that comes back from
 * collection. Running out of slots after recoverable failures ends with error 20005.
 */
package ad.loader

import ad.model.AdLoadError
import ad.model.AdLoadResult
import ad.model.AdType
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlin.jvm.internal.Ref

/**
 * 开屏广告加载器
 * 负责开屏广告的加载逻辑，按配置列表顺序尝试
 */
class SplashAdLoader(
    private val width: Float,
    private val height: Float
) {
    suspend fun load(scope: ProducerScope<AdLoadResult>) {
        val configs = AdSdkManager.adConfig
            .configsByType[AdType.SPLASH] ?: run {
            scope.send(AdLoadError(-1000, "未找到开屏广告配置"))
            return
        }

        if (configs.isEmpty()) {
            scope.send(AdLoadError(-1000, "未找到开屏广告配置"))
            return
        }

        for ((index, adConfig) in configs.withIndex()) {
            // Blank code IDs are skipped without emitting anything, so a list of only blank
            // entries ends with 20005.
            if (adConfig.codeId.isBlank()) continue

            // A new flag for each slot keeps one slot's recoverable failure from carrying over to
            // the next.
            val tryNext = Ref.BooleanRef()

            // SDK 未就绪时不创建 AdSlot
            val adSlot: AdSlot? = if (AdSdkManager.isSdkAvailable()) {
                AdSlot.Builder()
                    .setCodeId(adConfig.codeId)
                    .setExpressViewAcceptedSize(width, height)
                    .setMediationAdSlot(
                        MediationAdSlot.Builder()
                            .setMuted(true)
                            .setExtraObject("show_adn_load_error_detail", false)
                            .build()
                    )
                    .build()
            } else {
                null
            }

            // This error still passes through SplashAdCollector, so whether -1000 counts as
            // recoverable decides between stopping and trying the next slot.
            val adFlow: Flow<AdLoadResult> = if (adSlot == null) {
                flow { emit(AdLoadError(-1000, "Failed to create AdSlot")) }
            } else {
                callbackFlow { SplashAdLoadLambda(adSlot).invoke(this) }
            }

            // collect returns only once the inner flow completes, so the callbackFlow must be
            // closed before the next slot can be tried.
            adFlow.collect(SplashAdCollector(tryNext, adConfig, index, configs, scope))

            // 只有可恢复的失败才继续尝试下一个广告位
            if (!tryNext.element) return
        }

        scope.send(AdLoadError(20005, "所有开屏广告位均加载失败"))
    }
}
