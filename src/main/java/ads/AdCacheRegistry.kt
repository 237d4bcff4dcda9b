package ads

import android.view.View
import com.bytedance.sdk.openadsdk.TTFeedAd
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.ConcurrentHashMap

/** The loaded feed ad of each ad slot key, observed by the feed ad views. */
object AdCacheRegistry {
    /** A slot's loaded ad, its rendered view and the ad slot id it came from. */
    data class SlotState(val ad: TTFeedAd, val view: View?, val slotId: String, val isLoaded: Boolean = true)

    private val slots = ConcurrentHashMap<String, MutableStateFlow<SlotState?>>()

    private fun flowFor(key: String) = slots.getOrPut(key) { MutableStateFlow(null) }

    fun stateFor(key: String): StateFlow<SlotState?> = flowFor(key)

    fun put(key: String, ad: TTFeedAd, view: View?, slotId: String) {
        flowFor(key).value = SlotState(ad, view, slotId)
    }

    /** Empties the slot and releases its ad; the next view of the slot loads a new one. */
    fun release(key: String) {
        val flow = slots[key] ?: return
        flow.value?.ad?.mediationManager?.destroy()
        flow.value = null
    }

    /** Drops the slot's ad (as [release]); views still observing the key stay wired. */
    fun remove(key: String) = release(key)
}
