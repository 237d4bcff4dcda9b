package ads.view

import ad.loader.AdSdkManager
import ad.model.FeedLoadedEvent
import ads.AdCacheRegistry
import ads.listener.AdLoader
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

/**
 * Loads one feed ad into slot [slotKey] at the slot's width; does nothing while the SDK is not
 * ready, the slot has no width yet or already holds an ad.
 */
suspend fun AdFeedLoader(slotKey: String, size: MutableState<IntSize>) {
    val width = size.value.width
    if (!AdSdkManager.isSdkAvailable() || width == 0 || AdCacheRegistry.stateFor(slotKey).value?.isLoaded == true) return
    AdSdkManager.createRetryFlow(width, 1).collect { event ->
        if (event is FeedLoadedEvent) {
            event.ads.firstOrNull()?.let { ad ->
                AdLoader.bind(ad, event.slotId)
                AdCacheRegistry.put(slotKey, ad, ad.adView, event.slotId)
            }
        }
    }
}

/** Returns [view] for an AndroidView, first taking it out of a parent that has left the screen. */
fun ViewAttachCallback(view: View): View {
    if (!view.isAttachedToWindow) (view.parent as? ViewGroup)?.removeView(view)
    return view
}
