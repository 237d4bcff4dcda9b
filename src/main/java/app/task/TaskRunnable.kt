/*
 * Runs one of several unrelated jobs, chosen by the integer tag fixed at construction. Tags 0 to 8
 * each cast target and arg to the types their job needs, and any other tag reads a mobile operator
 * result for the device and passes it to OaidProvider. The casts are unchecked, so a tag paired
 * with the wrong objects throws ClassCastException from run. Tag 2 is a worker loop that drains a
 * TaskQueue and may re-dispatch itself, and the fallback branch may hand an entry to a
 * CallbackRunnable on a background executor.
 */
package app.task

import android.app.Activity
import android.content.Context
import android.os.Message
import android.telephony.TelephonyManager
import android.view.ViewGroup
import android.webkit.WebView
import app.callback.CallbackRunnable
import app.coroutines.CrashLogger
import app.dispatch.ContinuationResumer
import app.dispatch.TaskQueue
import app.executor.BackgroundExecutor
import app.identity.OaidProvider
import app.operator.OperatorEntry
import app.operator.OperatorRegistry
import app.operator.OperatorResult
import app.webview.JsResultCallback
import com.baidu.oauth.sdkbqt.auth.i
import com.tencent.bugly.BuglyStrategy
import com.tencent.bugly.proguard.ai
import com.tencent.bugly.proguard.s
import ks.adapter.KsFullVideoLoader
import ks.adapter.SplashAdHolder
import ks.adapter.SplashAdListener
import kotlin.coroutines.EmptyCoroutineContext

class TaskRunnable(val tag: Int, val target: Any?, var arg: Any?) : Runnable {
    /**
     * The parameter order differs from the primary constructor (arg before target), and zAd is
     * ignored.
     */
    constructor(tag: Int, arg: Any?, zAd: Boolean,target:Any?) : this(tag,target, arg)
    constructor(authView: i) : this(8, authView, null)

    override fun run() {
        if (tag==0){
            val contextInitializer = target as ContextInitializer
            val context = arg as Context
            contextInitializer.initialize(context)
            // Reached only if initialize returned normally.
            TaskRegistry.record(context, TaskRunnable::class.java.name)
            return
        }
        if (tag==1){
            val webView = arg as WebView
            // The script text is in target, not arg. WebView methods must be called on the
            // WebView's own thread.
            webView.evaluateJavascript(target as String, JsResultCallback())
            return
        }
        if (tag==2){
            try {
                var i = 0
                while (true) {
                    try {
                        (arg as Runnable).run()
                    } catch (th: Throwable) {
                        // A failing task is logged, and the loop goes on to the next task instead
                        // of ending the worker.
                        CrashLogger.handleException(EmptyCoroutineContext, th)
                    }
                    // A null from nextTask ends the worker. The counter i is never reset, so once
                    // it reaches 16 the dispatch check runs after every later task.
                    arg = (target as TaskQueue).nextTask()?.also { i++ } ?: return
                    // After 16 tasks in a row, hand the worker back to the dispatcher if it asks for it
                    if (i >= 16) {
                        val dispatcher = target as TaskQueue
                        if (ContinuationResumer.isDispatchNeeded(dispatcher.dispatcher, dispatcher)){
                            val dispatcher2 = target as TaskQueue
                            // Re-submits this same runnable with arg already holding the next
                            // task, so the resumed run starts with that task.
                            ContinuationResumer.dispatch(dispatcher2.dispatcher, dispatcher2, this)
                            return
                        }
                    }
                }
            } catch (th: Throwable) {
                val task = target as TaskQueue
                // Reached only when something outside the per-task catch throws, such as nextTask
                // or dispatch. The running-worker count is decremented under the queue lock before
                // the error is rethrown.
                synchronized(task.lock) { TaskQueue.runningWorkers.decrementAndGet(task) }
                throw th
            }
        }
        if (tag==3){
            (arg as Runnable).run()
            // If arg throws, this locked call to ai.b is skipped.
            synchronized(ai.a(target as ai)) { ai.b(target as ai) }
            return
        }
        if (tag==4){
            s.b(arg as Context,target as BuglyStrategy)
            return
        }
        if (tag==5){
            val interstitialHolder = target as InterstitialHolder
            (arg as Activity).takeIf { activity: Activity -> interstitialHolder.interstitialAd != null && !activity.isFinishing }
                ?: return
            // The safe call also covers interstitialAd becoming null after the check above.
            interstitialHolder.interstitialAd?.show(arg as Activity)
            return
        }
        if (tag==6){
            (target as KsFullVideoLoader).showAd(arg as Activity)
            return
        }
        if (tag==7){
            var splashAdHolder: SplashAdHolder = target as SplashAdHolder
            var viewGroup: ViewGroup = arg as ViewGroup
            var ksSplashScreenAd = splashAdHolder.splashAd
            if (ksSplashScreenAd != null) {
                val view =
                    ksSplashScreenAd.getView(viewGroup.context, SplashAdListener(splashAdHolder))
                if (view != null) {
                    // A View can have only one parent, and addView throws if the view is still
                    // attached elsewhere.
                    val parent1 = view.parent
                    if (parent1 is ViewGroup) {
                        parent1.removeView(view)
                    }
                    // -1 is MATCH_PARENT, so the ad fills the container, which is cleared first.
                    view.layoutParams = ViewGroup.LayoutParams(-1, -1)
                    viewGroup.removeAllViews()
                    viewGroup.addView(view)
                }
            }
            return
        }
        if (tag==8){
            val target = target as i
            // At a progress of 100 or more, nothing is sent.
            if (target!!.progress < 100) {
                var obtainMessage: Message? = Message()
                obtainMessage!!.what = 1
                obtainMessage.obj = arg as String?
                target.k.sendMessage(obtainMessage)
                target.k.removeCallbacks(this)
            }
            return
        }

        // Resolve the operator result for this device and pass it on to the callback
        val context = arg as Context
        // The callback only gates the calls. dispatchUaid is called on OaidProvider itself.
        val callback = target as OaidProvider?
        try {
            val operator = OperatorRegistry.queryCode(context)
            // Any code other than "41128" is forwarded unchanged; only "41128" leads to the SIM
            // lookup.
            if (operator != "41128") {
                if (callback != null) OaidProvider.dispatchUaid(OperatorResult(operator))
                return
            }
            val manager: TelephonyManager =
                context.getSystemService("phone") as TelephonyManager
            var simOperator: String = manager.simOperator
            // A SIM that is not ready counts as an empty operator, which maps to -1 and then to
            // key "0".
            if (manager.simState != TelephonyManager.SIM_STATE_READY) {
                simOperator = ""
            }
            val mNO = when (simOperator) {
                "46000" -> 0
                "46001" -> 1
                "46002" -> 2
                "46003" -> 3
                "46004" -> 4
                "46005" -> 5
                "46006" -> 6
                "46007" -> 7
                "46008" -> 8
                "46009" -> 9
                "46011" -> 10
                else -> -1
            }
            // For example, "46003" gives 3 and then "2", "46006" gives 6 and then "3", and an
            // unlisted code gives -1 and then "0".
            val str = when (mNO) {
                0, 2, 4, 7, 8 -> "1"
                1, 6, 9 -> "3"
                3, 5, 10 -> "2"
                else -> "0"
            }
            val operatorEntry =
                (OperatorRegistry.entries.value as Map<*, *>)[str] as OperatorEntry?
            if (operatorEntry != null) {
                // An entry with code "-11128" is not dispatched here. It goes to a
                // CallbackRunnable with tag 25, together with this runnable, on the background
                // executor.
                if (operatorEntry.result.code == "-11128") {
                    BackgroundExecutor.getInstance(context).execute(
                        CallbackRunnable(
                            25,
                            this,
                            operatorEntry
                        )
                    )
                    return
                }
                if (callback != null) OaidProvider.dispatchUaid(operatorEntry.result)
                return
            }
            if (callback == null) return
            // No entry exists for the key, so the fixed code "11128" is sent.
            OaidProvider.dispatchUaid(OperatorResult("11128"))
        }catch (e: Exception) {
            // Uses "unknow" when the exception has no message.
            if (callback != null) OaidProvider.dispatchUaid(OperatorResult(e.message ?: "unknow"))
        }
    }
}
