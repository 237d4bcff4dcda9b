package ad.model

import com.zallavia.adsdk.BuildKonfig

/** One ad slot: its code id and ad type. */
data class AdConfig(val codeId: String, val type: AdType)

/** The ad SDK settings: app id and name, Gravity keys and the slots of each ad type. */
data class AdConfigBundle(
    val appId: String,
    val appName: String,
    val gravityAccessToken: String,
    val configsByType: MutableMap<AdType, List<AdConfig>>,
    val gravityAppId: String = BuildKonfig.GRAVITY_APP_ID,
)

/** Ad types; [typeName] is the name reported to Gravity. */
enum class AdType(val typeName: String) {
    SPLASH("splash"),
    BANNER("banner"),
    NATIVE("native"),
    INTERSTITIAL_FULL_SCREEN("interstitial_full_screen"),
    INTERSTITIAL_HALF_SCREEN("interstitial_half_screen"),
    REWARD("reward"),
    DRAW_NATIVE("draw_native"),
}

/** Ad networks behind the mediation; [networkName] is the name reported to Gravity. */
enum class AdNetwork(val networkName: String) {
    PANGLE("pangle"),
    GDT("gdt"),
    BAIDU("baidu"),
    KUAISHOU("ks"),
    SIGMOB("sigmob"),
    OTHER("other");

    companion object {
        /** The network whose name the SDK reports, or [OTHER]. */
        fun fromSdkName(sdkName: String?): AdNetwork =
            entries.firstOrNull { it.networkName.equals(sdkName, ignoreCase = true) } ?: OTHER
    }
}
