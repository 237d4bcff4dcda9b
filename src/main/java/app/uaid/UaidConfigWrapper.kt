/*
 * Wraps one SdkDispatcher as a value whose equality and hash depend only on that dispatcher.
 */
package app.uaid

import sdk.SdkDispatcher

class UaidConfigWrapper(
    val uaidConfig: SdkDispatcher,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is UaidConfigWrapper && uaidConfig == other.uaidConfig
    }

    override fun hashCode(): Int = uaidConfig.hashCode() * 31

    /**
     * The enableFeatureV2 text is fixed and not a field.
     */
    override fun toString(): String = "ZaidConfig(uaidConfig=$uaidConfig, enableFeatureV2=false)"
}
