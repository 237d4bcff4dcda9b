/*
 * Tries full-screen video slots in config order until one yields an event that is not a
 * recoverable failure. Each config gets a fresh tryNext flag and a slot sized to the current
 * activity's screen. Its flow is drained through FullScreenAdCollector into this producer, and the
 * flag it sets decides whether the loop goes on.
 */
package ad.loader

import ad.model.AdConfig
import ad.model.AdLoadResult
import ad.model.AdSlotNotCreated
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlin.jvm.internal.Ref

// =========================================================================
// 加载全屏视频广告
// =========================================================================
internal suspend fun ProducerScope<AdLoadResult>.loadFullScreenVideos(initialConfigs: List<AdConfig>?) {
   // A null list and an empty list both get code -1000, which is separate from the 20005 code sent
   // when every slot has been tried.
   if (initialConfigs.isNullOrEmpty()) {
      send(AdSlotNotCreated(-1000, "未找到全屏视频广告配置"))
      return
   }

   for ((index, config) in initialConfigs.withIndex()) {
      if (config.codeId.isBlank()) continue

      val tryNext = Ref.BooleanRef()
      val cid = config.codeId

      // No slot is built while the SDK is unavailable. A missing activity still yields a slot,
      // sized 0 by 0.
      val adSlot = if (!AdSdkManager.isSdkAvailable()) null
          else AdSlot.Builder()
              .setCodeId(cid)
              .setExpressViewAcceptedSize(
                  AdSdkManager.currentActivity?.resources?.displayMetrics?.widthPixels ?: 0,
                  AdSdkManager.currentActivity?.resources?.displayMetrics?.heightPixels ?: 0
              )
              .setOrientation(1)
              .setMediationAdSlot(
                  MediationAdSlot.Builder()
                      .setMuted(true)
                      .setVolume(0.7f)
                      .setBidNotify(true)
                      .setExtraObject("show_adn_load_error_detail", false)
                      .build()
              )
               .build()

      // slot 为 null 时走快捷通道失败
      val loadFlow = if (adSlot == null) {
         flow { AdSlotNotCreatedEmitter().emitFailure(this) }
      } else {
          callbackFlow { FullScreenAdProducer(adSlot).produce(this) }
      }

      // 可恢复的加载失败会把 tryNext 置为 true，继续尝试下一个广告位
      loadFlow.collect(FullScreenAdCollector(tryNext, config, index, initialConfigs, this))

      // collect returns only after the flow ends, so the flag is settled here. False means an
      // event was forwarded, and loading stops.
      if (!tryNext.element) return
   }

   // Reached when every config was blank or failed recoverably.
   send(AdSlotNotCreated(20005, "所有全屏视频广告位均加载失败"))
}
