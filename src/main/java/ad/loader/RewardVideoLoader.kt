/*
 * Loads reward videos from the REWARD configs in order and moves to the next slot only when
 * RewardAdCollector flags a recoverable failure. Failures are reported as RewardAdClosed, both
 * when no configs exist and when all of them are used up.
 */
package ad.loader

import ad.model.AdLoadResult
import ad.model.AdType
import ad.model.RewardAdClosed
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlin.jvm.internal.Ref

internal suspend fun ProducerScope<AdLoadResult>.loadRewardVideos() {
   // The map may have no REWARD entry at all; isNullOrEmpty below treats that the same as an empty
   // list.
   val rewardConfigs = AdSdkManager.adConfig.configsByType[AdType.REWARD]
   if (rewardConfigs.isNullOrEmpty()) {
      send(RewardAdClosed(-1000, "未找到激励视频广告配置"))
      return
   }

   for ((index, config) in rewardConfigs.withIndex()) {
      if (config.codeId.isBlank()) continue

      val tryNext = Ref.BooleanRef()
      val cid = config.codeId

      // When the SDK is unavailable the slot is null, and the emitter flow is collected through
      // RewardAdCollector instead.
      val adSlot = if (!AdSdkManager.isSdkAvailable()) {
         null
      } else AdSlot.Builder()
          .setCodeId(cid)
          .setOrientation(1)
          .setMediationAdSlot(
              MediationAdSlot.Builder()
                  // 集中指定各个平台的 customData
                  .setExtraObject("pangle", "pangleRewardCustomData")
                  .setExtraObject("gdt", "gdtRewardCustomData")
                  .setExtraObject("baidu", "baiduRewardCustomData")
                  .build()
          )
          .build()

      // slot 为 null 时走快捷通道失败
      val loadFlow = if (adSlot == null) {
         flow { AdSlotErrorEmitter2().emitTo(this) }
      } else {
          callbackFlow { RewardVideoAdProducer(adSlot).produce(this) }
      }

      // 可恢复的加载失败会把 tryNext 置为 true，继续尝试下一个广告位
      loadFlow.collect(RewardAdCollector(tryNext, config, index, rewardConfigs, this))

      // Returns after the first config whose events were forwarded; blank ids are skipped above
      // without ending the loop.
      if (!tryNext.element) return
   }

   send(RewardAdClosed(20005, "所有激励视频广告位均加载失败"))
}
