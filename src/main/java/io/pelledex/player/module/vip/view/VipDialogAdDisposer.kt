package io.pelledex.player.module.vip.view

import ads.AdCacheRegistry
import androidx.compose.runtime.DisposableEffectResult

/**
 * VIP 弹窗离开组合时释放信息流广告缓存
 */
class VipDialogAdDisposer : DisposableEffectResult {
    /**
     * An instance is meant to be returned from a DisposableEffect, and on dispose it drops the
     * registry entry under one fixed key.
     */
    override fun dispose() {
        AdCacheRegistry.remove("vip_dialog_ad_feed")
    }
}
