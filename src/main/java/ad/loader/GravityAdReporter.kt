package ad.loader

import cn.gravity.android.GravityEngineSDK
import ad.model.AdNetwork
import ad.model.AdType

/** Reports ad impressions to the Gravity engine that the splash screen starts. */
object GravityAdReporter {
    var engine: GravityEngineSDK? = null

    fun reportAdShow(
        adPlacementId: String,
        adSourceId: String,
        adType: AdType,
        adnType: AdNetwork,
        price: Float
    ) {
        // Does nothing while engine is null. Both interstitial types report as "interstitial".
        // Price 250 is sent as 2.5.
        engine?.trackAdShowEvent(
            "gromore",
            adPlacementId,
            adSourceId,
            if (adType == AdType.INTERSTITIAL_FULL_SCREEN || adType == AdType.INTERSTITIAL_HALF_SCREEN) "interstitial"
            else adType.typeName,
            adnType.networkName,
            price / 100f
        )
    }
}
