/*
 * Keeps four ConfigStore instances in a companion object, each created once when the companion is
 * first initialized, with a first argument from b_2 or d and a second number chosen by
 * BuildConfig.enabled.
 */
package app.serial

import androidx.compose.ui.text.d
import androidx.navigation.internal.b_2
import cache.ConfigStore
import serializers.BuildConfig

abstract class ProviderRegistry internal constructor() {
    companion object {
        // Each store picks its variant from the build flag.
        val providerOne = ConfigStore(
            b_2(10),
            if (BuildConfig.enabled) 16 else 18
        )
        val providerTwo = ConfigStore(
            b_2(11),
            if (BuildConfig.enabled) 16 else 18
        )
        /**
         * providerThree and providerFour share one pair of second arguments, and providerOne and
         * providerTwo share the other.
         */
        val providerThree = ConfigStore(
            d(17),
            if (BuildConfig.enabled) 17 else 19
        )
        val providerFour = ConfigStore(
            d(18),
            if (BuildConfig.enabled) 17 else 19
        )
    }
}
