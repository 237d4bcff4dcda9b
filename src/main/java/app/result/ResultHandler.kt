/*
 * Bundles several unrelated callbacks in one class whose behaviour is chosen by kind and whose
 * data lives in three untyped slots. The OAID path reflectively loads a provider and calls its
 * getOAID method. It then reports to a second ResultHandler, which writes the result or error into
 * an array and counts down a latch so a waiting thread can proceed. Another path parses a JSON
 * response, hex-decodes its data and fills a result record before releasing a latch. A bitmap path
 * saves an image to a file and reports success to a listener.
 */
package app.result

import G4.G0

import P5.m

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap

import app.identity.OaidProvider

import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView
import com.shuyu.gsyvideoplayer.utils.FileUtils

import java.io.File
import java.util.ArrayList
import java.util.concurrent.CountDownLatch

import l0.n

import org.json.JSONObject

import q0.f

import s3.e

class ResultHandler private constructor(val kind : Int) : OaidSupplier, z2.b_2, e {
    /**
     * The meaning of first, second and third depends on which constructor ran. Each method casts
     * the slots to the types it assumes, so calling a method on an instance built for another kind
     * fails with a cast exception.
     */
    var first  : Any? = null
    var second : Any? = null
    var third  : Any? = null
    constructor() : this(6)
    /**
     * Kind 1 loads the provider class by name and instantiates it by reflection. If loading fails,
     * second stays null; if only instantiation fails, second holds the class and third stays null.
     * In either case hasPayload() returns false and queryOaid reports an error.
     */
    constructor(context: Context) : this(1) {
        first  = context
        try {
            second = Class.forName("com.android.id.impl.IdProviderImpl")
            third  = (second as Class<*>).newInstance()
        } catch (exception: Exception) {
            m.c(exception)
        }
    }
    /**
     * Builds two lists parallel to the input: first gets one n per entry, built from entry.b.b,
     * and second gets entry.c.a(). Index i in either list refers to entry i of third, the original
     * list.
     */
    constructor(entry : List<f>) : this(5) {
        first  = ArrayList<n>(entry.size)
        second = ArrayList<Any?>(entry.size)
        third  = entry
        for (position in entry.indices) {
            (first  as ArrayList<n>).add(n(entry[position].b.b as List<Nothing>))
            (second as ArrayList<Any?>).add(entry[position].c.a())
        }
    }
    constructor(kind: Int, first: Any?, second: Any?, third: Any?) : this(kind) {
        this.first  = first
        this.second = second
        this.third  = third
    }
    // Same as above, but the last two values land in swapped slots
    constructor(kind: Int, first: Any?, third: Any?, second: Any?, marker: Boolean) : this(kind) {
        this.first  = first
        this.second = second
        this.third  = third
    }
    constructor(view: GSYVideoGLView, listener: s3.f, file: File) : this(9) {
        first  = listener
        second = file
        third  = view
    }
    constructor(intent: G0, listener: Function3<*, *, *, *>) : this(2) {
        first  = intent
        second = listener
        third  = O4.h.a
    }
    constructor(target: OaidProvider, activity: Activity, product: List<*>, listener: a3.e) : this(3) {
        first  = target
        second = product
        third  = listener
    }
    override fun hasPayload() : Boolean {
        return third != null
    }
    /**
     * The listener must have been built with a CountDownLatch in second and, for recordError, an
     * Exception array in third. For the success call, a listener of kind 0 also needs a String
     * array in first. Every path except a null context ends by notifying the listener, which
     * releases its latch.
     */
    override fun queryOaid(listener: ResultHandler) {
        val clazz   = third
        // With no context the method returns without calling the listener at all, so nothing
        // counts down its latch.
        val context = first  as Context? ?: return
        when {
            second as Class<*>? == null || clazz == null -> listener.recordError(OaidException("Xiaomi IdProvider not exists"))
            else -> try {
                // A null or empty OAID is thrown as an exception inside the same try block. It is
                // therefore caught below and delivered through recordError like any reflection
                // failure.
                val payload = (second as Class<*>).getMethod("getOAID", Context::class.java).invoke(clazz, context) as String?
                if (payload == null || payload.isEmpty()) {
                    throw OaidException("OAID query failed")
                } else {
                    m.c("OAID query success: $payload")
                    listener.a(payload)
                }
            } catch (exception: Exception) {
                m.c(exception)
                listener.recordError(exception)
            }
        }
    }
    /**
     * Stores the exception in slot 0 of the array before counting down. A thread that wakes from
     * await() is then guaranteed to see it, because CountDownLatch gives this happens-before
     * ordering.
     */
    fun recordError(exception: Exception) {
        (third as Array<Exception?>)[0] = exception
        (second as CountDownLatch).countDown()
    }
    override fun toString(): String {
        return when (kind) {
            4 -> String.format("<UrlConnectionConfigure url=%s headers=%s>", first as String, third as Map<*, *>)
            else -> super.toString()
        }
    }

    /**
     * Writes the fixed code "51128" into the b field of the record held by first, then releases
     * the latch.
     */
    override fun a() {
        (first as y2.a_2).b.b = "51128"
        (second as CountDownLatch).countDown()
    }
    /**
     * Kind 0 only stores the raw response into the first String array and releases the latch.
     * Every other kind parses it as JSON and fills the record held by first.
     */
    override fun a(response: String) {
        when (kind) {
            0 -> {
                (first as Array<String?>)[0]    = response
                (second as CountDownLatch).countDown()
            }
            else -> {
                // These defaults survive when result is not "0". In that case payload keeps the
                // result number, for example "3", and kind stays empty.
                var payload = ""
                var kind    = ""
                try {
                    val asset  = JSONObject(response)
                    payload    = asset.getInt("result").toString()
                    if ("0" == payload) {
                        var value = asset.getString("data")
                        // Hex-decode the data, padding an odd length with a leading zero
                        if (value.length % 2 != 0) {
                            value = "0$value"
                        }
                        val count = value.length / 2
                        val bytes = ByteArray(count)
                        for (index in 0 until count) {
                            val offset = index * 2
                            bytes[index] = Integer.parseInt(value.substring(offset, offset + 2), 16).toByte()
                        }
                        val product = z2.a_2.a(false, bytes, third as String)
                        kind = JSONObject(product).getString("accessCode")
                        payload = "01128"
                    }
                } catch (exception: Exception) {
                    // Any parse, decode or accessCode failure replaces payload with "51128". A
                    // kind already read before the failure is kept.
                    payload = "51128"
                }
                val next = (first as y2.a_2).b
                next.a = kind
                next.b = payload
                next.d = ""
                next.c = "2"
                next.e = 0
                // All record fields are written before the countDown below, so the thread waiting
                // on the latch sees a complete record.
                next.g = System.currentTimeMillis()
                (second as CountDownLatch).countDown()
            }
        }
    }
    /**
     * The listener always receives the file held in second. The Boolean tells it whether the
     * bitmap was written, and a null bitmap reports false without touching the file.
     */
    override fun a(bitmap: Bitmap?) {
        if (bitmap != null) {
            FileUtils.saveBitmap(bitmap, second as File)
            (first as s3.f).result(true, second as File)
        } else {
            (first as s3.f).result(false, second as File)
        }
    }
}
