/*
 * Groups small stateless inline helpers that each work only on their arguments: string building
 * into a new or caller-supplied StringBuilder, logging through Logger, Log and Logs, creating
 * Android views with an id and layout params with rules, chaining a QueryBuilder, closing a
 * resource or executor, and translating between result status codes, internal codes 1..8 and their
 * message texts. Helpers that take a StringBuilder mutate it and return its whole contents, not
 * just the appended part.
 */
package app.helpers

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.util.SparseArray
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.byazt.log.Logs
import com.byazt.util.DensityUtils
import com.byazt.query.QueryBuilder
import logging.Logger
import okhttp3.Response
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.KClass

object CommonUtils {

    /**
     * String concatenation turns a null value into the text "null", so a message is always logged,
     * for example "flag=null".
     */
    inline fun logBoolean(msg: String, value: Boolean?) {
        Logger.log(msg + value)
    }

    inline fun logString(msg: String, value: String?) {
        Logger.log(msg + value)
    }

    inline fun logError(msg: String, value: String?, tag: String) {
        Log.e(tag, msg + value)
    }

    /**
     * Returns everything in the builder: a builder already holding "id=" with value 5 and suffix
     * "px" yields "id=5px", and a null suffix appends "null".
     */
    inline fun appendIntAndString(value: Int, sb: StringBuilder, suffix: String?): String {
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    inline fun appendLongAndString(value: Long, suffix: String?, sb: StringBuilder): String {
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    inline fun appendExceptionMessage(e: Exception, sb: java.lang.StringBuilder): String {
        sb.append(e.message)
        return sb.toString()
    }

    /**
     * Logs prefix plus result but returns returnValue, so a caller can log one number while
     * passing another through unchanged.
     */
    inline fun logAndReturn(result: Int, returnValue: Int, prefix: String): Int {
        Logger.log(prefix + result)
        return returnValue
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unrecognised color string, and then
     * no dp conversion happens.
     */
    inline fun applyColorAndConvertDp(colorStr: String, gradient: GradientDrawable, context: Context, dp: Float): Int {
        gradient.setColor(Color.parseColor(colorStr))
        return DensityUtils.dpToPx(context, dp)
    }

    inline fun createLinearLayout(context: Context, id: Int): LinearLayout {
        return LinearLayout(context).also { it.id = id }
    }

    /**
     * Setting the id is a side effect on the given view; the returned params are not attached to
     * it.
     */
    inline fun createLinearParams(view: TextView, id: Int, width: Int, height: Int): LinearLayout.LayoutParams {
        view.id = id
        return LinearLayout.LayoutParams(width, height)
    }

    inline fun createRelativeLayout(context: Context, id: Int): RelativeLayout {
        return RelativeLayout(context).also { it.id = id }
    }

    inline fun createRelativeParamsWithRule(width: Int, height: Int, rule: Int): RelativeLayout.LayoutParams {
        return RelativeLayout.LayoutParams(width, height).apply { addRule(rule) }
    }

    /**
     * The two-argument addRule sets rule1 with rule2 as its anchor or value, whereas
     * createRelativeLayoutParams adds two separate rules.
     */
    inline fun createRelativeParamsWithRules(width: Int, height: Int, rule1: Int, rule2: Int): RelativeLayout.LayoutParams {
        return RelativeLayout.LayoutParams(width, height).apply { addRule(rule1, rule2) }
    }

    inline fun createRelativeLayoutParams(width: Int, height: Int, rule1: Int, rule2: Int): RelativeLayout.LayoutParams {
        return RelativeLayout.LayoutParams(width, height).apply {
            addRule(rule1)
            addRule(rule2)
        }
    }

    inline fun createTextView(context: Context, id: Int): TextView {
        return TextView(context).also { it.id = id }
    }

    inline fun createImageView(context: Context, id: Int): ImageView {
        return ImageView(context).also { it.id = id }
    }

    /**
     * A null map is logged as the text "null".
     */
    inline fun logMap(prefix: String, map: Map<*, *>?) {
        Logger.log(prefix + map)
    }

    // Closes the resource; an executor is shut down and awaited unless it is the common pool.
    inline fun closeQuietly(response: Response?) {
        // A closeable argument is closed and nothing else happens.
        if (response is AutoCloseable) {
            response.close()
            return
        }
        val service: Any? = response
        // Anything that is neither closeable nor an ExecutorService, null included, is rejected
        // here.
        if (service !is ExecutorService) {
            throw IllegalArgumentException()
        }
        // The shared common pool is never shut down.
        if (service !== ForkJoinPool.commonPool()) {
            var terminated = service.isTerminated
            if (!terminated) {
                // shutdown stops new tasks from being accepted; the loop then waits in one-day
                // slices until every running task has finished.
                service.shutdown()
                var interrupted = false
                while (!terminated) {
                    try {
                        terminated = service.awaitTermination(1, TimeUnit.DAYS)
                    } catch (e: InterruptedException) {
                        // Only the first interrupt cancels pending work with shutdownNow; later
                        // interrupts just resume the wait.
                        if (!interrupted) {
                            service.shutdownNow()
                            interrupted = true
                        }
                    }
                }
                if (interrupted) {
                    // awaitTermination clears the thread's interrupt flag when it throws, so the
                    // flag is set again for callers.
                    Thread.currentThread().interrupt()
                }
            }
        }
    }

    /**
     * The message is left appended in the caller's builder, and the builder's full contents are
     * logged under prefix.
     */
    inline fun logThrowable(e: Throwable, sb: StringBuilder, prefix: String) {
        sb.append(e.message)
        Logs.log(prefix, sb.toString())
    }

    inline fun buildQuery(fileType: Int, clazz: Class<*>): QueryBuilder {
        return QueryBuilder.create().withInt(fileType).withClass(clazz)
    }

    /**
     * Same chain as buildQuery, finished with build so the caller gets the SparseArray.
     */
    inline fun buildSparseArray(fileType: Int, clazz: Class<*>): SparseArray<*> {
        return QueryBuilder.create().withInt(fileType).withClass(clazz).build()
    }

    /**
     * Writes two entries, fileType under key type and suffix under key finger; if type equals
     * finger, the second put replaces the first.
     */
    inline fun putPair(fileType: Int, array: SparseArray<Any?>, type: Int, suffix: Int, finger: Int) {
        array.put(type, fileType)
        array.put(finger, suffix)
    }

    // Maps a result status code to its internal code (1..8); unknown codes map to 2.
    inline fun toInternalCode(code: Int): Int {
        // Internal code 5 is never produced here, so converting back with toExternalCode returns
        // the input for the seven listed codes and 4000 for any other, for example 1234 -> 2 ->
        // 4000.
        return when (code) {
            9000 -> 1
            4000 -> 2
            6001 -> 3
            6002 -> 4
            4001 -> 6
            5000 -> 7
            8000 -> 8
            else -> 2
        }
    }

    /**
     * Works in the opposite direction over 1..8, for example 5 -> 6007; any other value throws
     * NullPointerException instead of falling back.
     */
    inline fun toExternalCode(code: Int): Int {
        return when (code) {
            1 -> 9000
            2 -> 4000
            3 -> 6001
            4 -> 6002
            5 -> 6007
            6 -> 4001
            7 -> 5000
            8 -> 8000
            else -> throw NullPointerException()
        }
    }

    /**
     * Takes the same 1..8 internal codes as toExternalCode, so one internal code yields both its
     * status code and its display text; any other value throws NullPointerException.
     */
    inline fun getResultMessage(code: Int): String {
        return when (code) {
            1 -> "处理成功"
            2 -> "系统繁忙，请稍后再试"
            3 -> "用户取消"
            4 -> "网络连接异常"
            5 -> "支付未完成"
            6 -> "参数错误"
            7 -> "重复请求"
            8 -> "支付结果确认中"
            else -> throw NullPointerException()
        }
    }

    /**
     * The integer is appended after the string: value 3 with "page" gives "page3".
     */
    inline fun concatIntAndString(value: Int, str: String): String {
        return StringBuilder(str).append(value).toString()
    }

    inline fun concatStrings(str1: String?, str2: String?): StringBuilder {
        return StringBuilder().append(str1).append(str2)
    }

    /**
     * Returns the builder itself so the caller can keep appending.
     */
    inline fun newBuilderWithInt(value: Int, str1: String, str2: String?): StringBuilder {
        return StringBuilder(str1).append(value).append(str2)
    }

    inline fun appendTwoStrings(sb: StringBuilder, str1: String?, str2: String?): String {
        sb.append(str1)
        sb.append(str2)
        return sb.toString()
    }

    inline fun concatThreeStrings(str1: String, str2: String?, str3: String?): String {
        return StringBuilder(str1).append(str2).append(str3).toString()
    }

    /**
     * kClass is only null-checked, with paramName used in the exception message; the result
     * compares other with the Kotlin class of clazz, so a null other gives false.
     */
    inline fun isSameClass(kClass: KClass<*>?, paramName: String, clazz: Class<*>, other: KClass<*>?): Boolean {
        Intrinsics.checkNotNullParameter(kClass, paramName)
        return other == clazz.kotlin
    }
}
