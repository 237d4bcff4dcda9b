/*
 * Walks the combined native and draw-native configs, builds a type-specific AdSlot for each and
 * drains its load flow through AdEventCollector into this producer. A fresh tryNext flag for each
 * config is the only link back from the collector. If the flag is still false after collection the
 * function returns; otherwise it moves on, and running out of configs reports total failure.
 */
package ad.loader

import ad.model.AdFailed
import ad.model.AdLoadResult
import ad.model.AdType
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlin.jvm.internal.Ref

// =========================================================================
// 加载信息流广告
// =========================================================================

/**
 * 从 AdConfig 中按顺序加载信息流广告（NATIVE 在前，DRAW_NATIVE 在后）。
 *
 * 某个广告位可恢复地加载失败时尝试下一个；全部失败时发送失败事件。
 */
internal suspend fun ProducerScope<AdLoadResult>.loadNativeAds(
   imageWidth: Int,
   adCount: Int
) {
   val nativeConfigs = AdSdkManager.adConfig.configsByType[AdType.NATIVE] ?: emptyList()
   val drawNativeConfigs = AdSdkManager.adConfig.configsByType[AdType.DRAW_NATIVE] ?: emptyList()
   // Copies the native list so that draw-native entries can be appended without changing the lists
   // held in configsByType. The index given to the collector counts across both lists, so with 2
   // native configs the first draw-native one has index 2.
   val allNativeConfigs = nativeConfigs.toMutableList().apply{addAll(drawNativeConfigs)}
   if (allNativeConfigs.isEmpty()) {
      send(AdFailed(-1000, "未找到信息流广告配置"))
      return
   }

   for ((index, config) in allNativeConfigs.withIndex()) {
      // A blank code id is skipped without setting the flag, so it neither stops the loop nor
      // counts as a failure. If every entry is blank, the loop ends and the total-failure event is
      // sent.
      if (config.codeId.isBlank()) continue

      // A new flag is made for each config, so a recoverable failure on an earlier slot cannot
      // carry over and keep the loop going after a later slot.
      val tryNext = Ref.BooleanRef()
      val cid = config.codeId
      val isDrawNative = config.type == AdType.DRAW_NATIVE

      // Draw-native slots set only the image size, the ad count and the video and request options.
      // The plain native branch below also sets the express size and extra keys for video caching,
      // duration bounds, download policy and error detail.
      val adSlot: AdSlot? = if (isDrawNative) {
         if (!AdSdkManager.isSdkAvailable()) null
         else AdSlot.
         Builder()
            .setCodeId(cid)
            .setImageAcceptedSize(imageWidth, 0)
            .setAdCount(adCount)
            .setMediationAdSlot(
               MediationAdSlot.Builder() //预留给聚合SDK的参数
                  .setExtraObject(
                     "key_gdt_video_option",
                     VideoOption.Builder()
                        .setAutoPlayMuted(true)
                        .setAutoPlayPolicy(1)
                        .build()
                  )
                   .setExtraObject(
                       "key_baidu_request_parameters",
                       RequestParameters.Builder()
                           .downloadAppConfirmPolicy(2)
                           .build()
                   )
                  .build()
            ).build()
      } else {
         if (!AdSdkManager.isSdkAvailable()) null
         else AdSlot.Builder()
            .setCodeId(cid)
            .setImageAcceptedSize(imageWidth, 0)
            .setExpressViewAcceptedSize(imageWidth, 0)
            .setAdCount(adCount)
            .setMediationAdSlot(
               MediationAdSlot.Builder() //预留给聚合SDK的参数
                  .setExtraObject(
                     "key_gdt_video_option",
                     VideoOption.Builder()
                        .setAutoPlayMuted(true)
                        .setAutoPlayPolicy(1)
                        .build()
                  )
                   .setExtraObject(
                       "key_baidu_request_parameters",
                       RequestParameters.Builder()
                           .downloadAppConfirmPolicy(2)
                           .build()
                   )
               .setExtraObject(
                   "key_baidu_cache_video_only_wifi", //是否只在wifi网络下载视频
                true
               )
              .setExtraObject(
                  "key_gdt_min_video_duration",
                  1000
              )
              .setExtraObject(
                  "key_gdt_max_video_duration",
                  2000
              )
              .setExtraObject(
                  "key_gdt_down_app_config_policy",
                  DownAPPConfirmPolicy.NOConfirm //视频App下载二次弹窗
              ).setExtraObject(
                  "show_adn_load_error_detail", //是否显示聚合SDK加载的错误详情
                  false
              )
               .build()
            ).build()
      }

      // slot 为 null 时走快捷通道失败
      val loadFlow = if (adSlot == null) {
         // When the SDK is unavailable, the failure flow still goes through the same collector, so
         // whether the loop moves on depends on how that collector treats its event.
         flow { AdSlotErrorEmitter().emitFailure(this) }
      } else {
          callbackFlow { FeedAdProducer(adSlot, cid).produce(this) }
      }

      // 转发事件；可恢复的加载失败会把 tryNext 置为 true，继续尝试下一个广告位
      loadFlow.collect(AdEventCollector(tryNext, config, index, allNativeConfigs, this))

      // collect returns only once the flow completes, so the flag is settled when it is checked
      // here.
      if (!tryNext.element) return
   }

   // Uses AdFailed with code 20005, which is distinct from the -1000 sent when no config exists.
   send(AdFailed(20005, "所有信息流广告位均加载失败"))
}
