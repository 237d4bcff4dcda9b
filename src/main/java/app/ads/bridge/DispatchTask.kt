package app.ads.bridge

import android.app.Activity
import android.content.Context
import android.view.View
import com.alipay.sdk.app.PayResultActivity
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView
import com.tencent.bugly.proguard.ag
import com.tencent.bugly.proguard.au
import app.task.BidAd
import config.ConfigStore
import holder.PlayerHolder
import ks.adapter.AdLoaderHolder
import ks.adapter.AdTask
import ks.adapter.DrawAdLoader
import ks.adapter.KsFullVideoLoader
import ks.adapter.KsInterstitialLoader
import ks.adapter.KsNativeLoader
import ks.adapter.KsRewardVideoLoader
import ks.adapter.Releasable
import logging.ErrorLog
import player.VideoPlayer
import player.VideoPlayerState
import render.PlayerConfig
import tasklog.TaskWrappers
import tasks.TaskQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

/**
 * Runnable that performs one of several short jobs on [target]; [kind] selects the job.
 */
class DispatchTask(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Runnable {

    // Always runs the video player job; the extra arguments are not used.
    constructor(player: VideoPlayer, label: String?, position: Int) : this(player, 18)

    /**
     * Any kind outside 0 to 17 runs the video player job, which is how the secondary constructor's
     * 18 reaches it. Each branch casts [target] unchecked, so a mismatched kind and target throws
     * ClassCastException.
     */
    override fun run() {
        when (kind) {
            // 0: finish the Alipay activity.
            0 -> (target as com.alipay.sdk.m.c0.d).a.finish()

            // 1: re-enable the target view.
            1 -> (target as View).isEnabled = true

            // 2: run the store's job and report any exception.
            2 -> try {
                ConfigStore.process(target as ConfigStore)
            } catch (e1: Exception) {
                // The exception is reported and not rethrown, so the running thread carries on; an
                // Error still propagates.
                ErrorLog.report(e1)
            }

            3 -> ag.c(target as List<*>)

            4 -> au.a(target as au)

            // 5: report the win with the ad's cpm.
            5 -> {
                val bidAd = target as BidAd
                bidAd.ad.sendWinNotification(bidAd.getCpm().toInt())
            }

            // 6: draw ad — obtain the draw view and report the rendered size.
            6 -> {
                val loader = target as DrawAdLoader
                if (loader.drawAd != null) {
                    // If the context is no longer available, no draw view is made and no render
                    // success is reported.
                    val context = loader.contextRef.get() as Context?
                    if (context != null) {
                        loader.drawView = loader.drawAd.getDrawView(context)
                        loader.notifyRenderSuccess(loader.adSlot.width, loader.adSlot.height)
                    }
                }
            }

            7 -> (target as AdTask).destroy()

            8 -> (target as Releasable).release()

            // 9: detach the video play listener and drop the native ad.
            9 -> {
                // The listener is cleared before the ad is dropped so the ad no longer calls back
                // into the loader. Once the field is null, a repeat run does nothing. Kinds 10, 12
                // and 13 follow the same pattern.
                val loader = target as KsNativeLoader
                val nativeAd = loader.nativeAd
                if (nativeAd != null) {
                    nativeAd.setVideoPlayListener(null)
                    loader.nativeAd = null
                }
            }

            // 10: detach the full screen video listener and drop the ad.
            10 -> {
                val loader = target as KsFullVideoLoader
                MediationApiLog.i("TMe", "ks_KsFullVideoLoader onDestroy")
                val fullScreenVideoAd = loader.fullScreenVideoAd
                if (fullScreenVideoAd != null) {
                    fullScreenVideoAd.setFullScreenVideoAdInteractionListener(null)
                    loader.fullScreenVideoAd = null
                }
            }

            11 -> (target as AdLoaderHolder).destroy()

            // 12: detach the interstitial listener and drop the ad.
            12 -> {
                val loader = target as KsInterstitialLoader
                val interstitialAd = loader.interstitialAd
                if (interstitialAd != null) {
                    interstitialAd.setAdInteractionListener(null)
                    loader.interstitialAd = null
                }
            }

            // 13: detach the reward video listener and drop the ad.
            13 -> {
                val loader = target as KsRewardVideoLoader
                val rewardVideoAd = loader.rewardVideoAd
                if (rewardVideoAd != null) {
                    rewardVideoAd.setRewardAdInteractionListener(null)
                    loader.rewardVideoAd = null
                }
            }

            // 14: finish the activity.
            14 -> (target as Activity).finish()

            // 15: drain the task queue, timing each task when fine logging is on.
            15 -> {
                val runner = target as TaskQueue
                while (true) {
                    // The queue's lock is held only while waiting for the next task, not while
                    // running it. A null task ends this drain.
                    val task = synchronized(runner) { runner.awaitNextTask() } ?: return
                    val node = task.node!!
                    val loggable = TaskQueue.logger.isLoggable(Level.FINE)
                    val startNanos: Long
                    if (loggable) {
                        startNanos = System.nanoTime()
                        TaskWrappers.log(task, node, "starting")
                    } else {
                        // Never read when fine logging is off.
                        startNanos = -1L
                    }
                    try {
                        TaskQueue.runTask(runner, task)
                    } catch (e: Throwable) {
                        try {
                            // Hand the draining over to another thread before the failure propagates.
                            (runner.backend.executor as ThreadPoolExecutor).execute(this)
                            // Rethrown inside the try so the inner catch can log the failure time
                            // before the error leaves run. The replacement drain has already been
                            // submitted by then.
                            throw e
                        } catch (failure: Throwable) {
                            if (loggable) {
                                TaskWrappers.log(
                                    task, node,
                                    "failed a run in " + TaskWrappers.formatDuration(System.nanoTime() - startNanos),
                                )
                            }
                            throw failure
                        }
                    }
                    if (loggable) {
                        TaskWrappers.log(
                            task, node,
                            "finished run in " + TaskWrappers.formatDuration(System.nanoTime() - startNanos),
                        )
                    }
                }
            }

            // 16: hide the overlay and reload the page.
            16 -> {
                val holder = target as PlayerHolder
                // 4 is View.INVISIBLE, so the overlay keeps its layout space while hidden.
                holder.overlay.visibility = 4
                holder.page.webView.reload()
            }

            // 17: finish the pay result activity.
            17 -> (target as PayResultActivity).finish()

            // Default: re-create the GL view if a change is pending, then clear the flag.
            else -> {
                val player = target as VideoPlayer
                val listener = player.listener
                if (listener != null) {
                    val changed = player.changed
                    val config = listener as PlayerConfig
                    if (changed) {
                        GSYVideoGLView.e(
                            config.context, config.container, config.rotation, config.surfaceListener,
                            config.measureListener, (player as VideoPlayerState).effect, player.transform, player,
                            config.renderMode,
                        )
                    }
                }
                // Cleared even without a listener, so a change flagged while no listener is set is
                // dropped.
                player.changed = false
            }
        }
    }
}
