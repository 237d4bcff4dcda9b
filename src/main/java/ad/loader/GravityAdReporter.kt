package ad.loader

import cn.gravity.android.GravityEngineSDK
import model.AdNetwork
import model.AdType

var gravitySdk: GravityEngineSDK? = null

fun reportAdShowEvent(
    adPlacementId: String,
    adSourceId: String,
    adType: AdType,
    adnType: AdNetwork,
    price: Float
) {
    // Does nothing while gravitySdk is null. Both interstitial types report as "interstitial".
    // Price 250 is sent as 2.5.
    gravitySdk?.trackAdShowEvent(
        "gromore",
        adPlacementId,
        adSourceId,
        if (adType == AdType.INTERSTITIAL_FULL_SCREEN || adType == AdType.INTERSTITIAL_HALF_SCREEN) "interstitial"
        else adType.typeName,
        adnType.networkName,
        price / 100f
    )
}
