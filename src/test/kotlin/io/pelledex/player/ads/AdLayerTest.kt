/*
 * Robolectric tests of the ad layer in ad mode. Each test goes through withAdMode, which stores
 * the privacy agreement, grants coarse location, launches MainActivity through the deep link with
 * the clock advanced by hand, and waits for the splash screen's ad before running the test body.
 * Flows are collected on the main dispatcher by collect, which idles the main looper while it
 * waits. Results are read from the emitted events, from callbacks, from shown dialogs and from log
 * lines under the AdLoader, AdSdkUtils and GravityEngineSDK tags. AdSdkManager.sdkReady and the
 * slot configs are global: tests reset sdkReady, and the slot configs are restored in a finally
 * block.
 */
package io.pelledex.player.ads

import ad.loader.AdLoaderDispatcher
import ad.loader.AdRetryHandler
import ad.loader.AdSdkManager
import ad.loader.RetryHelper
import ad.loader.SplashInitLambda
import ad.loader.loadRewardVideos
import ad.model.AdConfig
import ad.model.AdFailed
import ad.model.AdInitStarted
import ad.model.AdInitSuccess
import ad.model.AdLoadResult
import ad.model.AdLoadStarted
import ad.model.AdRetryEvent
import ad.model.AdSlotNotCreated
import ad.model.AdType
import ad.model.FullScreenAdSuccess
import ad.model.RewardAdSuccess
import ad.model.RewardBundleModel
import ads.AdCacheRegistry
import ads.listener.AdLoader
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.app.Dialog
import android.os.Looper
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.unit.dp
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.zallavia.adsdk.view.AdFeedView
import io.pelledex.player.BackendRule
import io.pelledex.player.MainActivity
import io.pelledex.player.agreePrivacyPolicy
import io.pelledex.player.jobs.viewsIn
import io.pelledex.player.launchMain
import io.pelledex.player.waitFor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** Job 18: the ad layer's flows in ad mode (deep launch), through AdSdkManager, AdLoader, AdCacheRegistry and AdFeedView. */
@RunWith(RobolectricTestRunner::class)
class AdLayerTest {
    /**
     * Order 0 wraps the compose rule, so the backend runs before the activity launches, and Koin
     * and the backend stop only after it closes.
     */
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun initFlowMakesTheSdkReadyBeforeTheSplashLoad() = withAdMode { activity ->
        AdSdkManager.sdkReady = false
        // The init lambda emits into the callbackFlow producer; the test expects exactly these two
        // events, in this order.
        assertEquals(listOf(AdInitStarted, AdInitSuccess), compose.collect(callbackFlow { SplashInitLambda(activity).invoke(this) }))
        assertTrue(AdSdkManager.isSdkAvailable())
        // loadSplashAd runs the init first: a load before it would find the SDK not ready and yield (null, "")
        AdSdkManager.sdkReady = false
        // single() requires the flow to emit exactly one (ad, codeId) pair; here the ad must be
        // non-null.
        val (ad, codeId) = compose.collect(AdSdkManager.loadSplashAd(activity)).single()
        assertNotNull(ad)
        assertEquals("980000101", codeId)
    }

    @Test
    fun splashAdBoundAsTheSplashScreenDoesRunsItsCloseCallback() = withAdMode { activity ->
        val (ad, codeId) = compose.collect(AdSdkManager.loadSplashAd(activity)).single()
        var tracked = false
        var closed: Pair<CSJSplashAd, Int>? = null
        // The first callback records the show and returns true, and the last records the closed ad
        // with its mode; a non-null result shows the ad was bound.
        val close = AdLoader.bindSplashAd(ad!!, codeId, { tracked = true; true }, {}, { a, mode -> closed = a to mode })
        assertNotNull(close)
        // Attaching the splash view to the window is what fires the show callback that sets
        // tracked.
        activity.addContentView(ad.splashView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        compose.waitFor("the splash ad's show") { tracked }
        (ad.splashView.parent as ViewGroup).removeView(ad.splashView)
        // Detaching the view leads to the close callback.
        compose.waitFor("the splash ad's close") { closed != null }
        // This removal path reports mode 2 along with the same ad object.
        assertEquals(ad to 2, closed)
    }

    @Test
    fun adFeedViewLoadsAFeedBatchIntoTheRegistryAndShowsItOnce() = withAdMode { activity ->
        val key = "ad_layer_test_feed"
        // Counts the logged impressions of the feed placement; the count is taken before the view
        // is shown, so earlier impressions in the log do not matter.
        val feedShows = { gravityAdShows().count { it.getString("ad_placement_id") == "980000301" } }
        val before = feedShows()
        // Toggling this state removes AdFeedView from composition and puts it back, which detaches
        // its view and attaches it again.
        val onScreen = mutableStateOf(true)
        activity.addContentView(ComposeView(activity).apply {
            setContent { if (onScreen.value) AdFeedView(Modifier.fillMaxWidth().height(150.dp), key) }
        }, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // The registry keeps one slot state per key; the wait ends once that slot's view is
        // attached to a window.
        compose.waitFor("the feed ad on screen") { AdCacheRegistry.stateFor(key).value?.view?.isAttachedToWindow == true }
        val slot = AdCacheRegistry.stateFor(key).value!!
        assertEquals("980000301", slot.slotId)
        // The registry's view is the one actually placed in the activity's window, not a copy.
        assertTrue(slot.view in viewsIn(activity.window.decorView))
        // off the screen and back, as a list scrolls it away and back: still one impression
        onScreen.value = false
        compose.waitFor("the feed ad off screen") { !slot.view!!.isAttachedToWindow }
        onScreen.value = true
        compose.waitFor("the feed ad back on screen") { slot.view!!.isAttachedToWindow }
        // Two attachments of the same registered view log exactly one impression, so the count is
        // the baseline plus one.
        assertEquals(before + 1, feedShows())
    }

    @Test
    fun interstitialFlowYieldsAnAdThatAdLoaderShowsAndCloses() = withAdMode { activity ->
        val events = compose.collect(AdSdkManager.interstitialFullScreenFlow())
        assertEquals(AdLoadStarted, events.first())
        // Exactly one success event carries the loaded ad, after AdLoadStarted and before
        // completion.
        val loaded = events.filterIsInstance<FullScreenAdSuccess>().single()
        assertEquals("980000401", loaded.placementId)
        AdLoader.showFullScreenAd(loaded.ad!!, loaded.placementId, activity)
        val dialog = compose.waitForAdDialog("full-screen video 980000401")
        // The ad dialog holds a single TextView; clicking it closes the ad.
        viewsIn(dialog.window!!.decorView).filterIsInstance<TextView>().single().performClick()
        // The close is confirmed by AdLoader's log line naming this placement.
        compose.waitFor("the interstitial's close") { ShadowLog.getLogsForTag("AdLoader").any { it.msg == "全屏视频广告关闭: 980000401" } }
        // The dialog is no longer showing once AdLoader has logged the close.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun rewardFlowYieldsAnAdWhoseRewardArrives() = withAdMode { activity ->
        // the flow as the VIP dialog's free unlock collects it
        val loaded = compose.collect(channelFlow<AdLoadResult> { loadRewardVideos() }).filterIsInstance<RewardAdSuccess>().single()
        assertEquals("980000601", loaded.adId)
        var reward: Triple<Boolean, Int, RewardBundleModel>? = null
        var verified: Pair<TTRewardVideoAd?, Boolean>? = null
        // The first callback records the reward result and bundle, and the second records the
        // verification for the ad.
        AdLoader.showRewardAd(loaded.ad, loaded.adId, activity, { ok, type, bundle -> reward = Triple(ok, type, bundle) }, { ad, ok -> verified = ad to ok })
        // Dismissing the ad's dialog ends the video, which triggers both callbacks.
        compose.waitForAdDialog("reward video 980000601").dismiss()
        // The test waits only for the verification; reward!! below assumes that the reward
        // callback ran by then.
        compose.waitFor("the reward") { verified != null }
        val (valid, _, bundle) = reward!!
        assertTrue(valid)
        assertEquals("reward", bundle.rewardName)
        assertEquals(1, bundle.rewardAmount)
        assertEquals(loaded.ad to true, verified)
        // The latest impression logged for the reward placement carries the reward ad_type.
        assertEquals("reward", gravityAdShows().last { it.getString("ad_placement_id") == "980000601" }.getString("ad_type"))
    }

    @Test
    fun failingSlotsEndInTheFailureEvent() = withAdMode { _ ->
        // a load the SDK answers with an error is tried three times, 500 ms apart, as the interstitial producer joins it
        val slot = AdSlot.Builder().setCodeId("980000401").build()
        val events = compose.collect(callbackFlow<AdLoadResult> {
            // NoFill fails every load at once, so each retry runs into the same error.
            RetryHelper.withRetry(this, AdLoaderDispatcher(NoFill, slot, this, 0), AdRetryHandler(this, 4), AdRetryHandler(this, 5))
            awaitClose()
        })
        // Three attempts in all: failures 1 and 2 emit retry events counting up to 3, and the
        // third emits AdSlotNotCreated with NoFill's code and message instead of a third retry
        // event.
        assertEquals(listOf(AdRetryEvent(1, 3), AdRetryEvent(2, 3), AdSlotNotCreated(20001, "no ad")), events)

        // blank slot ids are skipped; the feed flow then ends in "all slots failed"
        val configs = AdSdkManager.adConfig.configsByType
        // toMap copies the entries, because the map is changed in place below.
        val saved = configs.toMap()
        try {
            // One empty and one whitespace-only id, so both slot types have nothing that can load.
            configs[AdType.NATIVE] = listOf(AdConfig("", AdType.NATIVE))
            configs[AdType.DRAW_NATIVE] = listOf(AdConfig(" ", AdType.DRAW_NATIVE))
            // The flow emits one event, an AdFailed whose code is then checked.
            val failed = compose.collect(AdSdkManager.createRetryFlow(720, 1)).single()
            assertEquals(20005, (failed as AdFailed).code)
        } finally {
            // Puts back the two replaced types, so later tests see the original slot ids.
            configs.putAll(saved)
        }
    }

    /** Launches through the deep link (ad mode) as a person who agreed before, waits for the splash screen's own ad, runs [test]. */
    private fun withAdMode(test: (MainActivity) -> Unit) {
        // sdkReady persists between tests, so each launch starts with the SDK not ready.
        AdSdkManager.sdkReady = false // as in a fresh process
        // With the agreement already stored, launch skips the privacy dialog.
        agreePrivacyPolicy()
        // The ad-mode splash waits for this permission, and nothing answers a request for it here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION)
        compose.mainClock.autoAdvance = false // the deep splash's film strip never stops
        launchMain(deep = true).use { scenario ->
            compose.waitFor("the splash screen's ad load") { ShadowLog.getLogsForTag("AdSdkUtils").any { it.msg == "开屏广告渲染成功" } }
            var activity: MainActivity? = null
            // onActivity runs on the main thread; the activity is captured for the body, which
            // runs before the scenario closes.
            scenario.onActivity { activity = it }
            test(activity!!)
        }
    }
}

/** The ad impressions reported to Gravity, as its stand-in logs them. */
private fun gravityAdShows() =
    ShadowLog.getLogsForTag("GravityEngineSDK").filter { it.msg.startsWith("ad show: ") }.map { JSONObject(it.msg.removePrefix("ad show: ")) }

/** The SDK answering every load with "no ad". */
private object NoFill : TTAdNative {
    /**
     * Each load fails synchronously inside the call, with code 20001 and "no ad"; a splash load
     * fails with a null error.
     */
    override fun loadFeedAd(slot: AdSlot, listener: TTAdNative.FeedAdListener) = listener.onError(20001, "no ad")
    override fun loadFullScreenVideoAd(slot: AdSlot, listener: TTAdNative.FullScreenVideoAdListener) = listener.onError(20001, "no ad")
    override fun loadRewardVideoAd(slot: AdSlot, listener: TTAdNative.RewardVideoAdListener) = listener.onError(20001, "no ad")
    override fun loadSplashAd(slot: AdSlot, listener: TTAdNative.CSJSplashAdListener, timeoutMillis: Int) = listener.onSplashLoadFail(null)
}

/** Collects [flow] on the main thread, as the app's screens do, letting time (also the main looper's) pass until it completes. */
private fun <T> ComposeTestRule.collect(flow: Flow<T>): List<T> {
    val events = mutableListOf<T>()
    var done = false
    // A plain scope on Dispatchers.Main; done is set only after the flow completes normally.
    CoroutineScope(Dispatchers.Main).launch { flow.collect { events += it }; done = true }
    // Each check idles the main looper for 250 ms, so coroutines and delays posted to Main make
    // progress; the wait gives up after 8 s.
    waitFor("the flow to complete", 8_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); done }
    return events
}

/** Waits for the stand-in's full-screen ad window showing [text] and returns it. */
private fun ComposeTestRule.waitForAdDialog(text: String): Dialog {
    var found: Dialog? = null
    waitFor("the ad \"$text\" showing") {
        // The last shown dialog that is still showing and has a TextView containing the text.
        found = ShadowDialog.getShownDialogs().lastOrNull { d ->
            d.isShowing && viewsIn(d.window!!.decorView).any { it is TextView && it.text.contains(text) }
        }
        found != null
    }
    return found!!
}
