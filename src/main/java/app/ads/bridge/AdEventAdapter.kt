/*
 * Adapts events from the imported ad listener interfaces, an OkHttp callback, a Binder-based OAID
 * service and a few cache and header helpers to whatever object sits in the single holder field.
 * Each constructor pairs a holder of a specific type with a kind number. Each method casts holder
 * back to the type it expects and, for shared callbacks, branches on kind to choose that type.
 * Most ad callbacks turn an event into a SparseArray keyed by integers and hand it to an apply
 * method reached from the holder. Some load callbacks lazily store a wrapper in the holder so that
 * later show, click and close callbacks have a target. Calling a method whose cast does not match
 * the constructor's holder fails with a cast exception.
 */
package app.ads.bridge

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.SparseArray
import com.alipay.sdk.app.PayTask
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog
import com.czhj.sdk.common.models.a_2
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.listeners.ADRewardListener
import com.qq.e.comm.util.AdError
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * holder is a public var and can be replaced after construction, while kind is fixed. The
 * callbacks that switch on kind assume the holder type that the matching constructor placed there.
 */
class AdEventAdapter(
    @JvmField var holder: Any?,
    @JvmField val kind: Int,
) :
    E.n,
    NativeADUnifiedListener,
    NativeADEventListener,
    NativeADMediaListener,
    UnifiedInterstitialMediaListener,
    UnifiedInterstitialADListener,
    NativeExpressMediaListener,
    RewardVideoADListener,
    J2.l,
    Q5.a_2,
    Callback,
    UnifiedBannerADListener,
    ADRewardListener,
    o1.e {

    /**
     * Leaves holder null. Any method that casts holder fails until a caller assigns holder through
     * the public field.
     */
    constructor(kind: Int, flag: Boolean) : this(null, kind) {
    }

    // The holder's type depends on the kind.
    constructor(kind: Int) : this(
        when (kind) {
            22 -> HashSet<Any?>()
            // Kind 23 holds the descriptor-to-inner-map table that getCachedValue reads.
            23 -> ConcurrentHashMap<Any, Any>(16)
            27 -> HashMap<Any?, Any?>()
            else -> {
                ThreadLocal<Any?>()
                // Every kind not listed above gets a P5.b_2, which is the object that c, d and
                // clear cast holder to.
                P5.b_2()
            }
        },
        kind,
    ) {
    }

    /**
     * Kind 15 stores the image loader, and findCachedValue and buildCacheKey cast holder back to
     * J.w.
     */
    constructor(imageLoader: J.w, requestSupport: O0.a_2) : this(imageLoader, 15) {
    }

    /**
     * Kind 16 holds a LinkedHashMap of header lists. It is filled from headers.a in the
     * constructor body, and addCacheControl edits it later.
     */
    constructor(headers: V.r) : this(LinkedHashMap<Any?, Any?>(), 16) {
        initCopyOfMap(headers.a)
    }

    /**
     * Kind 24 holds an executor with no core threads and no thread limit. The SynchronousQueue
     * stores no tasks, so each submission goes to an idle thread or starts a new one, and idle
     * threads end after 60 seconds.
     */
    constructor(threadFactory: n5.b_2) : this(
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory),
        24,
    ) {
    }

    // Copies every header list into a mutable list.
    private fun initCopyOfMap(source: Map<*, *>) {
        // Runs after the primary constructor has stored the empty LinkedHashMap, so the cast
        // matches only for the header constructor.
        @Suppress("UNCHECKED_CAST")
        val synchronizedMap = holder as LinkedHashMap<Any?, Any?>
        for ((key, value) in source) {
            // Each value must be a Collection, or the cast throws. The new list means later edits
            // here leave the source lists untouched.
            synchronizedMap[key] = (value as Collection<*>).toMutableList()
        }
    }

    /**
     * Kind 2 holds the private preferences file that parseOaidInfo reads.
     */
    constructor(context: Context) : this(context.getSharedPreferences("device_register_oaid_refine", Context.MODE_PRIVATE), 2) {
    }

    /**
     * Replaces any existing list under the key with a single-value list.
     */
    fun addCacheControl(value: String) {
        @Suppress("UNCHECKED_CAST")
        val cacheControl = holder as LinkedHashMap<String, MutableList<String>>
        // Lower-casing with Locale.ROOT gives the same key whatever the device locale. A key
        // copied as "Cache-Control" by the header constructor is not matched and stays alongside
        // it.
        val lowercaseKey = "Cache-Control".lowercase(Locale.ROOT)
        cacheControl[lowercaseKey] = mutableListOf(value)
    }

    /**
     * Reads the JSON string stored under "oaid" and maps it into an H2.e. A missing or empty
     * string gives null, and malformed JSON is printed and also gives null.
     */
    fun parseOaidInfo(): H2.e? {
        val oaidPref = holder as SharedPreferences
        val jsonString = oaidPref.getString("oaid", "")
        if (TextUtils.isEmpty(jsonString)) {
            return null
        }
        return try {
            val jsonObject = JSONObject(jsonString!!)
            // Passing null as the fallback makes an absent key come back as null rather than an
            // empty string.
            val id = jsonObject.optString("id", null)
            val reqId = jsonObject.optString("req_id", null)
            // Each optional field is null when its key is absent. A present key whose value cannot
            // be converted falls back to -1 for numbers and to false for is_track_limited.
            // Example: {"id":"a","take_ms":"x"} gives id "a", takeMs -1, and null for every other
            // field.
            val isTrackLimited = if (jsonObject.has("is_track_limited")) jsonObject.optBoolean("is_track_limited") else null
            val takeMs = if (jsonObject.has("take_ms")) jsonObject.optLong("take_ms", -1) else null
            val time = if (jsonObject.has("time")) jsonObject.optLong("time", -1) else null
            val queryTimes = if (jsonObject.has("query_times")) jsonObject.optInt("query_times", -1) else null
            val hwIdVersionCode =
                if (jsonObject.has("hw_id_version_code")) jsonObject.optLong("hw_id_version_code", -1) else null

            H2.e(
                id,
                reqId,
                isTrackLimited,
                takeMs,
                time,
                queryTimes,
                hwIdVersionCode
            )
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns a new HashMap copied from the stored map, or null when none is set, so callers
     * cannot change the stored map through the result.
     */
    override fun c(): Map<String, Any?>? {
        val threadLocal = holder as P5.b_2

        @Suppress("UNCHECKED_CAST")
        val original = threadLocal.get() as Map<String, Any?>?

        return original?.let { HashMap(it) }
    }

    /**
     * With no stored map, nothing happens.
     */
    override fun clear() {
        val threadLocal = holder as P5.b_2

        @Suppress("UNCHECKED_CAST")
        val map = threadLocal.get() as MutableMap<String, Any?>?

        if (map != null) {
            // The map is emptied before it is removed, so any other reference to the same map
            // object also sees it empty.
            map.clear()
            threadLocal.remove()
        }
    }

    /**
     * Only valid for the kind 23 holder. This is a two-level lookup: the descriptor finds the
     * inner map, then the key finds the value, and a miss at either level gives null.
     */
    fun getCachedValue(descriptor: e5.g, key: i5.y): Any? {
        @Suppress("UNCHECKED_CAST")
        val concurrentTimeoutMap = holder as ConcurrentHashMap<e5.g, Map<i5.y, Any>?>

        val typedNestedMap = concurrentTimeoutMap[descriptor]

        return typedNestedMap?.get(key) ?: null
    }

    // Returns the memory-cached value for the key if it still fits the request's size, scale and precision.
    @Suppress("UNCHECKED_CAST")
    fun findCachedValue(request: Z.g, key: U.a_2, size: a0.i, scale: a0.g): U.b_2? {
        val memoryCachePolicy = request.j
        val precision = request.r
        // When the policy's a flag is false, the memory cache is not read at all and the method
        // returns null.
        if (memoryCachePolicy.a) {
            val memoryCache = (holder as J.w).c()
            var value: U.b_2? = null
            if (memoryCache != null) {
                // Both the strong and the weak map are read and changed under memoryCache.c, so
                // the two lookups see one consistent state.
                synchronized(memoryCache.c) {
                    val strongEntry = ((memoryCache.a.c as U.e).c as LinkedHashMap<Any?, Any?>)[key] as U.d?
                    value = if (strongEntry != null) U.b_2(strongEntry.a, strongEntry.b) else null
                    // The weak cache is consulted only after a strong miss. The first weak entry
                    // whose reference is still alive wins, and cleared references are skipped.
                    if (value == null) {
                        val weakCache = memoryCache.b
                        val list = (weakCache.c as LinkedHashMap<Any?, Any?>)[key] as ArrayList<*>?
                        if (list != null) {
                            val count = list.size
                            var index = 0
                            while (true) {
                                if (index >= count) {
                                    value = null
                                    break
                                }
                                val weakEntry = list[index] as U.g
                                val image = weakEntry.a.get() as J.k?
                                value = if (image != null) U.b_2(image, weakEntry.b) else null
                                if (value != null) {
                                    break
                                }
                                index++
                            }
                            // Runs after every scan of an existing weak list, whether or not an
                            // entry was found.
                            weakCache.a()
                        } else {
                            value = null
                        }
                    }
                    val found = value
                    // When the found image's a() returns false, the key is dropped from both maps.
                    // The strong cache size b is reduced by d(key, removed), and b(key, removed,
                    // null) is called. Re-entering the same lock is allowed because JVM monitors
                    // are reentrant.
                    if (found != null && !found.a.a()) {
                        synchronized(memoryCache.c) {
                            val strongCache = memoryCache.a.c as U.e
                            val removed = (strongCache.c as LinkedHashMap<Any?, Any?>).remove(key)
                            if (removed != null) {
                                strongCache.b = strongCache.c() - strongCache.d(key, removed)
                                strongCache.b(key, removed, null)
                            }
                            (memoryCache.b.c as LinkedHashMap<Any?, Any?>).remove(key)
                        }
                    }
                }
            } else {
                value = null
            }
            val cached = value
            if (cached != null) {
                val image = cached.a
                val bitmapImage = image as? J.a_2
                var valid = true
                // Only images of type J.a_2 have their bitmap config checked by O0.a_2.p, and a
                // null config is passed as ARGB_8888.
                val configValid = if (bitmapImage == null) {
                    true
                } else {
                    val config = bitmapImage.a.config
                    O0.a_2.p(request, config ?: Bitmap.Config.ARGB_8888)
                }
                if (configValid) {
                    // A key built by buildCacheKey with a size extra must match the requested size
                    // string exactly, and no ratio check follows.
                    val sizeExtra = (key.b as Map<*, *>)["coil#size"] as String?
                    if (sizeExtra != null) {
                        if (sizeExtra != size.toString()) {
                            valid = false
                        }
                    } else {
                        val isSampled = (cached.b as Map<*, *>)["coil#is_sampled"] as? Boolean
                        // By precedence this reads: sampled OR (size differs from a0.i.c AND
                        // precision is not INEXACT). Otherwise the entry is accepted without any
                        // size comparison.
                        if ((isSampled ?: false) || size != a0.i.c && precision != a0.d.INEXACT) {
                            val width = image.width
                            val height = image.height
                            val originalSize = if (image is J.a_2) J.o.d(request, Z.h.b) as a0.i else a0.i.c
                            val requestWidthDimension = size.a
                            // A dimension that is not an a0.a_2 pixel value counts as
                            // Int.MAX_VALUE, so the min picks the other side's pixel value when
                            // that side has one.
                            val requestWidth = if (requestWidthDimension is a0.a_2) requestWidthDimension.a else Int.MAX_VALUE
                            val originalWidthDimension = originalSize.a
                            val dstWidth = Math.min(
                                requestWidth,
                                if (originalWidthDimension is a0.a_2) originalWidthDimension.a else Int.MAX_VALUE
                            )
                            val requestHeightDimension = size.b
                            val requestHeight = if (requestHeightDimension is a0.a_2) requestHeightDimension.a else Int.MAX_VALUE
                            val originalHeightDimension = originalSize.b
                            val dstHeight = Math.min(
                                requestHeight,
                                if (originalHeightDimension is a0.a_2) originalHeightDimension.a else Int.MAX_VALUE
                            )
                            var multiplier = dstWidth.toDouble() / width
                            val heightMultiplier = dstHeight.toDouble() / height
                            // If either target dimension is still Int.MAX_VALUE, the requested
                            // scale is ignored and FIT is used.
                            val effectiveScale =
                                if (dstWidth != Int.MAX_VALUE && dstHeight != Int.MAX_VALUE) scale else a0.g.FIT
                            val diff: Int
                            // Ordinal 0 keeps the larger ratio and ordinal 1 the smaller, and diff
                            // is the pixel gap on the chosen axis. Any other ordinal throws.
                            // Example: cached 200x100, target 100x100 gives ratios 0.5 and 1.0.
                            // Ordinal 0 picks height with diff 0; ordinal 1 picks width with ratio
                            // 0.5 and diff 100.
                            when (effectiveScale.ordinal) {
                                0 -> if (multiplier > heightMultiplier) {
                                    diff = Math.abs(dstWidth - width)
                                } else {
                                    diff = Math.abs(dstHeight - height)
                                    multiplier = heightMultiplier
                                }

                                1 -> if (multiplier < heightMultiplier) {
                                    diff = Math.abs(dstWidth - width)
                                } else {
                                    diff = Math.abs(dstHeight - height)
                                    multiplier = heightMultiplier
                                }

                                else -> throw NoWhenBranchMatchedException()
                            }
                            // A gap of at most one pixel leaves the entry valid. Beyond that,
                            // precision ordinal 0 needs a ratio of exactly 1.0, and ordinal 1
                            // needs a ratio of at most 1.0, meaning the cached image is no smaller
                            // than the target. In the example, ordinal 1 with ratio 0.5 passes and
                            // ordinal 0 fails.
                            if (diff > 1) {
                                when (precision.ordinal) {
                                    0 -> if (multiplier != 1.0) {
                                        valid = false
                                    }

                                    1 -> if (!(multiplier <= 1.0)) {
                                        valid = false
                                    }

                                    else -> throw NoWhenBranchMatchedException()
                                }
                            }
                        }
                    }
                } else {
                    valid = false
                }
                if (valid) {
                    return cached
                }
            }
        }
        // Reached on a disabled read policy, a miss, or any failed check.
        return null
    }

    // Builds the memory cache key with the first registered keyer that accepts the data.
    @Suppress("UNCHECKED_CAST")
    fun buildCacheKey(request: Z.g, data: Any, options: Z.m, eventListener: J.f): U.a_2? {
        val memoryCachePolicy = request.j
        val extras = request.d
        // Nothing is keyed when the policy is DISABLED.
        if (memoryCachePolicy != Z.b_2.DISABLED) {
            val keyers = (holder as J.w).d_3.c
            val count = keyers.size
            var index = 0
            var cacheKey: String?
            while (true) {
                if (index >= count) {
                    cacheKey = null
                    break
                }
                val pair = keyers[index] as Pair<*, *>
                val keyer = pair.component1()
                if ((pair.component2() as KClass<*>).isInstance(data)) {
                    cacheKey = (keyer as S.c_2<Any>).a(data, options)
                    if (cacheKey != null) {
                        break
                    }
                }
                index++
            }
            // No keyer produced a key, so this request gets no memory-cache key.
            if (cacheKey == null) {
                return null
            }
            // When J.o.d(request, Z.h.a) returns a non-empty list, the requested size string is
            // added to a copy of the extras under "coil#size". findCachedValue compares that
            // string exactly, and the request's own extras are left unchanged.
            if (!(J.o.d(request, Z.h.a) as List<*>).isEmpty()) {
                val map = extras.toMutableMap()
                map["coil#size"] = options.b.toString()
                return U.a_2(cacheKey, map)
            }
            return U.a_2(cacheKey, extras)
        }
        return null
    }

    /**
     * Stores a HashMap copy of the given map, or null, in the P5.b_2 holder. It pairs with c,
     * which copies again on the way out.
     */
    override fun d(precomputedStateMap: Map<String, Any?>?) {
        val threadLocal = holder as P5.b_2

        val newMap: MutableMap<String, Any?>? = precomputedStateMap?.let { containerValues ->
            HashMap<String, Any?>(containerValues)
        }

        threadLocal.set(newMap)
    }

    private fun onBind() {}

    private fun onConnect() {}

    private fun onInit() {}

    private fun onCancel() {

    }

    private fun onLoadStart() {}

    private fun onAttach() {}

    private fun onCreate() {}

    private fun onDisconnect() {}

    private fun onDispose() {}

    private fun onLoadFailed(error: AdError) {}

    private fun onSuspend() {}

    private fun onDetach() {}

    private fun onRenderError(error: AdError) {}

    private fun onStop() {}

    private fun onResume() {}

    private fun onCodeChanged(code: Int) {}

    private fun onRetry(code: Int) {}

    private fun onTimeout() {}

    private fun onRefresh() {}

    private fun onShowFailed(error: AdError) {}

    private fun onComplete() {}

    private fun onPrepared() {}

    private fun onLoadFinish() {}

    /**
     * Delegates to the E.r holder. D.c_2 and RemoteException pass through unchanged, and any other
     * exception is wrapped in D.c_2. Listing D.c_2 first keeps an already-wrapped error away from
     * the generic clause.
     */
    @Throws(RemoteException::class)
    override fun a(binder: IBinder): String {
        try {
            return (holder as E.r).a(binder)
        } catch (e: D.c_2) {
            throw e
        } catch (e: RemoteException) {
            throw e
        } catch (e: Exception) {
            throw D.c_2(e)
        }
    }

    /**
     * Turns a service binder into an interface object. A null binder gives null. A same-process
     * object that implements G2.q for the IOAIDService descriptor is returned as is. Any other
     * binder is wrapped in a new G2.o whose a holds it.
     */
    override fun a_6(binder: IBinder?): Any? {
        G2.p.a
        if (binder == null) return null;
        val cornerstone: IInterface? = binder.queryLocalInterface("com.hihonor.cloudservice.oaid.IOAIDService")
        return if (cornerstone != null && cornerstone is G2.q) cornerstone else G2.o().apply { a = binder };
    }

    @Throws(RemoteException::class)
    override fun a_9(arg: Any?): Any? {
        val parcel2 = holder as J2.h
        val store = arg as G2.q? ?: return null
        val thisBg = parcel2.c
        val originator: IBinder = (store as G2.o).a
        val parcel30 = Parcel.obtain()
        val parcel40 = Parcel.obtain()
        try {
            parcel30.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService")
            parcel30.writeStrongBinder(thisBg)
            if (!originator.transact(2, parcel30, parcel40, 0)) {
                G2.p.a
            }
            parcel40.readException()
        } finally {
            parcel40.recycle()
            parcel30.recycle()
        }
        val thisBg2 = parcel2.d
        val parcel300 = Parcel.obtain()
        val parcel200 = Parcel.obtain()
        try {
            parcel300.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService")
            parcel300.writeStrongBinder(thisBg2)
            if (!originator.transact(3, parcel300, parcel200, 0)) {
                G2.p.a
            }
            parcel200.readException()
        } finally {
            parcel200.recycle()
            parcel300.recycle()
        }
        return ""
    }

    /**
     * Acts only when the wrapper stored in c by onADLoad or onVideoCached exists and its b is set.
     * The SparseArray filled by a_2.n with 60004 goes to that b. There is no kind check, so the
     * holder must be an H3.q.
     */
    override fun onADClick() {
        C0.b_2.a("adn onADClick")
        val safeEmitter = holder as H3.q
        safeEmitter.c?.takeIf { it.b != null }?.let {
            val params = SparseArray<Any?>().apply {
                a_2.n(60004, this, -99999987, -99999985, Void::class.java)
            }
            it.b?.apply(params)
        }
    }

    override fun onADClosed() {
        // Kind 7 sends 60006 through the H3.k holder's wrapper, as onADClose does for H3.q. Other
        // kinds send 1014 to the g0.v holder's mGMAd when it is set.
        when (kind) {
            7 -> {
                C0.b_2.a("onADClose")
                val safeEmitter = holder as H3.k
                safeEmitter.c?.takeIf { it.c != null }?.let {
                    val params = SparseArray<Any?>().apply {
                        a_2.n(60006, this, -99999987, -99999985, Void::class.java)
                    }
                    it.c?.apply(params)
                }
            }

            else -> {
                val safeEmitter = holder as g0.v
                safeEmitter.mGMAd?.let {
                    val adaptedParams = SparseArray<Any?>().apply {
                        a_2.n(1014, this, -99999987, -99999985, Void::class.java)
                    }
                    it.apply(adaptedParams)
                }
            }

        }
    }

    override fun onADLoad() {
        C0.b_2.a("adn onADLoad")
        val safeEmitter = holder as H3.q
        // Nothing happens unless b is set. The wrapper is created once with the holder's a and
        // kept in c, so the show, click, close and complete callbacks that read c have a target.
        // onVideoCached shares this lazy creation, so whichever callback arrives first builds the
        // wrapper.
        safeEmitter.b?.let {
            if (safeEmitter.c == null) {
                val wrapper = H3.a_2(1)
                wrapper.c = safeEmitter.a
                safeEmitter.c = wrapper
            }
            // The array sent to b carries 60000 under -99999987, null under -99999985, and the
            // wrapper under 50005.
            val params = SparseArray<Any?>()
            params.put(-99999987, 60000)
            params.put(-99999985, null)
            params.put(50005, safeEmitter.c)
            safeEmitter.b.apply(params)
        }
    }

    override fun onADLoaded(list: List<NativeUnifiedADData>?) {
        C0.b_2.a("onADLoaded native list = $list list.size = ${list?.size ?: 0}")
        val safeEmitter = holder as H3.c_2
        // Only the first ad of a non-empty list is forwarded. A null or empty list, or a null e,
        // sends nothing.
        if (safeEmitter.e != null && list != null && list.size > 0) {
            val params = SparseArray<Any?>()
            params.put(-99999987, 60000)
            params.put(-99999985, null)
            val element = list[0]
            val wrapper = H3.d()
            // The new H3.d gets c = false and an E.p built around itself with 2 before the ad is
            // attached as a.
            wrapper.c = false
            wrapper.d = E.p(wrapper, 2)
            wrapper.a = element
            params.put(50005, wrapper)
            safeEmitter.e.apply(params)
        }
    }

    override fun onADReceive() {
        when (kind) {
            7 -> {
                // Same pattern as onADLoad, but with an H3.j(0) wrapper kept in the H3.k holder
                // and 60008 as the sent value.
                C0.b_2.a("adn onADReceive")
                val safeEmitter = holder as H3.k
                safeEmitter.b?.let {
                    if (safeEmitter.c == null) {
                        val wrapper = H3.j(0)
                        wrapper.b = safeEmitter.a
                        safeEmitter.c = wrapper
                    }
                    val params = SparseArray<Any?>()
                    params.put(-99999987, 60008)
                    params.put(-99999985, null)
                    params.put(50005, safeEmitter.c)
                    safeEmitter.b.apply(params)
                }
            }

            else -> {
                val adaptee = holder as g0.v
                val safeEmitter = adaptee.e
                // adaptee.c is a one-shot flag shared with onNoAD. Whichever of success or failure
                // arrives first reports, and the other is ignored afterwards.
                if (!adaptee.c) {
                    adaptee.c = true
                    // 1. 报价回传
                    if (adaptee.b != null) {
                        // Client bidding reports the raw eCPM, with zero or a negative value sent
                        // as 0.0; for example, getECPM() of -1 is reported as 0.0. Multi bidding
                        // reports the eCPM level instead. With neither mode, no price is set.
                        if (safeEmitter.d.isClientBidding()) {
                            val ecpm = adaptee.b.getECPM()
                            adaptee.setCpm(if (ecpm > 0) ecpm.toDouble() else 0.0)
                        } else if (safeEmitter.d.isMultiBidding()) {
                            adaptee.setCpmLevel(adaptee.b.getECPMLevel())
                        }
                    }
                    // 2. 回调成功
                    safeEmitter.d.notifyAdSuccess(adaptee, adaptee.mGMAd)
                }
            }
        }

    }

    override fun onADStatusChanged() {
    }

    /**
     * Acts only when b is set. It reports 60001 with the H3.i-wrapped error under 50006, sending
     * to b itself rather than to the load wrapper.
     */
    override fun onError(adError: AdError?) {
        C0.b_2.a("adnOnError adError = $adError")
        val safeEmitter = holder as H3.q
        safeEmitter.b?.let {
            val params = SparseArray<Any?>()
            params.put(-99999987, 60001)
            params.put(-99999985, null)
            params.put(50006, H3.i(adError))
            it.apply(params)
        }
    }

    override fun onNoAD(adError: AdError?) {
        when (kind) {
            // Kind 3 hands the error to H3.c_2.a, and kind 7 sends the same payload as onError
            // through the H3.k holder.
            3 -> {
                C0.b_2.a("onNoAD adError = $adError")
                H3.c_2.a(holder as H3.c_2, adError)
            }

            7 -> {
                C0.b_2.a("adnOnError adError = $adError")
                val safeEmitter = holder as H3.k
                safeEmitter.b?.let {
                    val params = SparseArray<Any?>()
                    params.put(-99999987, 60001)
                    params.put(-99999985, null)
                    params.put(50006, H3.i(adError))
                    safeEmitter.b.apply(params)
                }
            }

            else -> {
                val adaptee = holder as g0.v
                if (!adaptee.c) {
                    adaptee.c = true
                    val safeEmitter = adaptee.e
                    // With no adError, the failure is reported with code -1 and a fixed fallback
                    // message. The one-shot flag keeps this from firing after onADReceive has
                    // reported.
                    safeEmitter.d
                        .notifyAdFailed(adError?.errorCode ?: -1, adError?.errorMsg ?: "位置错误")
                }
            }
        }
    }

    override fun onADExpose() {}

    override fun onRenderFail() {
    }

    override fun onRenderSuccess() {}

    override fun onADExposed() {
        // Kind 4 sends 60009 through the H3.d holder's b. Every other kind calls notifyOnShowAd on
        // a g0.i holder.
        when (kind) {
            4 -> {
                C0.b_2.a("onADExposed")
                val safeEmitter = holder as H3.d
                safeEmitter.b?.let {
                    val params = SparseArray<Any?>().apply {
                        a_2.n(60009, this, -99999987, -99999985, Void::class.java)
                    }
                    it.apply(params)
                }
            }

            else -> (holder as g0.i).notifyOnShowAd()
        }

    }

    /**
     * The failure path resumes the G4.m holder with a failed Result carrying the IOException.
     */
    override fun onFailure(call: Call, e: IOException) {
        @Suppress("UNCHECKED_CAST")
        (holder as G4.m<Response>).resumeWith(Result.failure(e))
    }

    /**
     * The success path passes the response and Y.e.a to the holder's c. The response body is not
     * read here.
     */
    override fun onResponse(call: Call, response: Response) {
        @Suppress("UNCHECKED_CAST")
        (holder as G4.m<Response>).c(response, Y.e.a)
    }

    override fun onADClicked() {
        // Kind 4 defers to the H3.d holder's a(). Kind 7 sends 60004 through the H3.k wrapper.
        // Kind 18 calls notifyOnClickAd on a g0.i holder. Other kinds send 1009 to the g0.v
        // holder's mGMAd.
        when (kind) {

            4 -> {
                C0.b_2.a("onADClicked")
                val safeEmitter = holder as H3.d
                safeEmitter.a()
            }

            7 -> {
                C0.b_2.a("onADClicked")
                val safeEmitter = holder as H3.k
                safeEmitter.c?.takeIf { it.c != null }?.let {
                    val params = SparseArray<Any?>().apply {
                        a_2.n(60004, this, -99999987, -99999985, Void::class.java)
                    }
                    it.c?.apply(params)
                }
            }

            18 -> {
                (holder as g0.i).notifyOnClickAd()
            }

            else -> {
                val safeEmitter = holder as g0.v
                safeEmitter.mGMAd?.let {
                    val adaptedParams = SparseArray<Any?>().apply {
                        a_2.n(1009, this, -99999987, -99999985, Void::class.java)
                    }
                    it.apply(adaptedParams)
                }
            }

        }
    }

    override fun onADLeftApplication() {
        // Kind 7 ignores this event. Other kinds send 1016 to the g0.v holder's mGMAd when it is
        // set.
        when (kind) {
            7 -> {}

            else -> {
                val safeEmitter = holder as g0.v
                safeEmitter.mGMAd?.let {
                    val params = SparseArray<Any?>().apply {
                        a_2.n(1016, this, -99999987, -99999985, Void::class.java)
                    }
                    it.apply(params)
                }
            }
        }

    }

    override fun onADOpened() {}

    /**
     * Sends 60002 through the wrapper made on load, and only when that wrapper and its b exist.
     */
    override fun onADShow() {
        C0.b_2.a("adn onADShow")
        val safeEmitter = holder as H3.q
        safeEmitter.c?.takeIf { it.b != null }?.let {
            val params = SparseArray<Any?>().apply {
                a_2.n(60002, this, -99999987, -99999985, Void::class.java)
            }
            it.b?.apply(params)
        }
    }

    /**
     * Follows the same path as onADShow, sending 60006.
     */
    override fun onADClose() {
        C0.b_2.a("adn onADClose")
        val safeEmitter = holder as H3.q
        safeEmitter.c?.takeIf { it.b != null }?.let {
            val params = SparseArray<Any?>().apply {
                a_2.n(60006, this, -99999987, -99999985, Void::class.java)
            }
            it.b?.apply(params)
        }
    }

    override fun onADError(error: AdError?) {
    }

    override fun onADExposure() {
        // Kind 7 sends 60009 through the H3.k wrapper. Other kinds send 1008 to the g0.v holder's
        // mGMAd.
        when (kind) {
            7 -> {
                C0.b_2.a("onADExposure")
                val safeEmitter = holder as H3.k
                safeEmitter.c?.takeIf { it.c != null }?.let {
                    val params = SparseArray<Any?>().apply {
                        a_2.n(60009, this, -99999987, -99999985, Void::class.java)
                    }
                    it.c?.apply(params)
                }
            }

            else -> {
                val safeEmitter = holder as g0.v
                safeEmitter.mGMAd?.let {
                    val adaptedParams = SparseArray<Any?>().apply {
                        a_2.n(1008, this, -99999987, -99999985, Void::class.java)
                    }
                    it.apply(adaptedParams)
                }
            }

        }
    }

    override fun onVideoInit() {
        // Kinds 5, 6 and 8 ignore this. Any other kind only logs it, passing the g0.y holder's b
        // as the first argument.
        when (kind) {

            5, 6, 8 -> {}


            else -> MediationApiLog.i(
                (holder as g0.y).b,
                "onVideoInit: "
            )
        }
    }

    override fun onVideoLoaded(videoDuration: Int) {
        // Only kinds 5 and 8 are skipped here. Every other kind, including 6, goes to the logging
        // branch and its g0.y cast.
        when (kind) {

            5, 8 -> {}


            else -> MediationApiLog.i(
                (holder as g0.y).b,
                "onVideoLoaded: "
            )
        }
    }

    override fun onVideoLoading() {
        when (kind) {

            5, 6, 8 -> {}


            else -> MediationApiLog.i(
                (holder as g0.y).b,
                "onVideoLoading: "
            )
        }
    }

    override fun onVideoCached() {
        // Kind 7 lazily builds an H3.j(0) wrapper in the H3.k holder, and other kinds build an
        // H3.a_2(1) wrapper in the H3.q holder, mirroring onADReceive and onADLoad. Both then send
        // 60003 with the wrapper under 50005.
        when (kind) {
            7 -> {
                C0.b_2.a("adn onVideoCached")
                val safeEmitter = holder as H3.k
                safeEmitter.b?.let {
                    if (safeEmitter.c == null) {
                        val wrapper = H3.j(0)
                        wrapper.b = safeEmitter.a
                        safeEmitter.c = wrapper
                    }
                    val params = SparseArray<Any?>()
                    params.put(-99999987, 60003)
                    params.put(-99999985, null)
                    params.put(50005, safeEmitter.c)
                    it.apply(params)
                }
            }

            else -> {
                C0.b_2.a("adn onVideoCached")
                val safeEmitter = holder as H3.q
                safeEmitter.b?.let {
                    if (safeEmitter.c == null) {
                        val wrapper = H3.a_2(1)
                        wrapper.c = safeEmitter.a
                        safeEmitter.c = wrapper
                    }
                    val params = SparseArray<Any?>()
                    params.put(-99999987, 60003)
                    params.put(-99999985, null)
                    params.put(50005, safeEmitter.c)
                    it.apply(params)
                }
            }

        }
    }

    override fun onVideoReady() {
        // Like onVideoLoaded, only kinds 5 and 8 are skipped, and every other kind is logged
        // through the g0.y holder.
        when (kind) {

            5, 8 -> {}


            else -> MediationApiLog.i(
                (holder as g0.y).b,
                "onVideoReady"
            )
        }
    }

    override fun onVideoPageClose() {

    }

    override fun onVideoPageOpen() {

    }

    override fun onVideoStart() {
        // Kind 5 uses an H3.g holder and kind 8 an H3.m holder, and each sends 60018 through b
        // when it is set. Kind 6 does nothing, and other kinds only log.
        when (kind) {
            5 -> {
                C0.b_2.a("onVideoStart")
                val safeEmitter = holder as H3.g
                safeEmitter.b?.let {
                    val params = SparseArray<Any?>().apply {
                        a_2.n(60018, this, -99999987, -99999985, Void::class.java)
                    }
                    it.apply(params)
                }
            }

            6 -> {}

            8 -> {
                C0.b_2.a("onVideoStart")
                val safeEmitter = holder as H3.m
                safeEmitter.b?.let {
                    val params = SparseArray<Any?>().apply {
                        a_2.n(60018, this, -99999987, -99999985, Void::class.java)
                    }
                    it.apply(params)
                }
            }

            else -> MediationApiLog.i((holder as g0.y).b, "onVideoStart")

        }
    }

    override fun onVideoPause() {
        // Only kinds 5 and 8 react, sending 60019. All other kinds do nothing, not even log.
        when (kind) {
            5 -> {
                C0.b_2.a("onVideoPause")
                val safeEmitter = holder as H3.g
                safeEmitter.b?.let {
                    val params = SparseArray<Any?>().apply {
                        a_2.n(60019, this, -99999987, -99999985, Void::class.java)
                    }
                    it.apply(params)
                }
            }

            8 -> {
                C0.b_2.a("onVideoPause")
                val safeEmitter = holder as H3.m
                safeEmitter.b?.let {
                    val params = SparseArray<Any?>().apply {
                        a_2.n(60019, this, -99999987, -99999985, Void::class.java)
                    }
                    it.apply(params)
                }
            }
        }

    }

    override fun onVideoClicked() {
        // Kinds 5 and 8 hand the click to the holder's a(), as onADClicked does for kind 4. Other
        // kinds only log.
        when (kind) {


            5 -> {
                C0.b_2.a("onVideoCompleted")
                (holder as H3.g).a()
            }

            8 -> {
                C0.b_2.a("onVideoCompleted")
                (holder as H3.m).a()
            }

            else -> MediationApiLog.i((holder as g0.y).b, "onVideoClicked")
        }

    }

    override fun onVideoCompleted() {
        // Kinds 5 and 8 send 60005 through b. Any other kind is ignored.
        when (kind) {


            5 -> {
                C0.b_2.a("onVideoCompleted")
                val safeEmitter = holder as H3.g
                safeEmitter.b?.let {
                    val params = SparseArray<Any?>().apply {
                        a_2.n(60005, this, -99999987, -99999985, Void::class.java)
                    }
                    it.apply(params)
                }
            }

            8 -> {
                C0.b_2.a("onVideoCompleted")
                val safeEmitter = holder as H3.m
                safeEmitter.b?.let {
                    val params = SparseArray<Any?>().apply {
                        a_2.n(60005, this, -99999987, -99999985, Void::class.java)
                    }
                    it.apply(params)
                }
            }

        }

    }

    override fun onVideoResume() {
        // Kinds 5 and 8 send 60020 through b when it is set. Other kinds are ignored.
        when (kind) {
            5 -> {
                C0.b_2.a("onVideoResume")
                val safeEmitter = holder as H3.g
                safeEmitter.b?.let {
                    val params = SparseArray<Any?>().apply {
                        a_2.n(60020, this, -99999987, -99999985, Void::class.java)
                    }
                    it.apply(params)
                }
            }

            8 -> {
                C0.b_2.a("onVideoResume")
                val safeEmitter = holder as H3.m
                safeEmitter.b?.let {
                    val params = SparseArray<Any?>().apply {
                        a_2.n(60020, this, -99999987, -99999985, Void::class.java)
                    }
                    it.apply(params)
                }
            }

        }

    }

    override fun onVideoError(error: AdError?) {
        // Kinds 5 and 8 use the holder's b, and kind 6 uses the H3.j holder's c. Each sends 60010
        // with Void::class.java placed directly under -99999985, where onError puts null, plus the
        // H3.i-wrapped error under 50006. Other kinds are ignored.
        when (kind) {
            5 -> {
                C0.b_2.a("onVideoError adError = $error")
                val safeEmitter = holder as H3.g
                safeEmitter.b?.let {
                    val params = SparseArray<Any?>()
                    params.put(-99999987, 60010)
                    params.put(-99999985, Void::class.java)
                    params.put(50006, H3.i(error))
                    it.apply(params)
                }
            }

            6 -> {
                C0.b_2.a("onVideoError adError = $error")
                val safeEmitter = holder as H3.j
                safeEmitter.c?.let {
                    val params = SparseArray<Any?>()
                    params.put(-99999987, 60010)
                    params.put(-99999985, Void::class.java)
                    params.put(50006, H3.i(error))
                    it.apply(params)
                }
            }

            8 -> {
                C0.b_2.a("onVideoError adError = $error")
                val safeEmitter = holder as H3.m
                safeEmitter.b?.let {
                    val params = SparseArray<Any?>()
                    params.put(-99999987, 60010)
                    params.put(-99999985, Void::class.java)
                    params.put(50006, H3.i(error))
                    it.apply(params)
                }
            }


        }

    }

    override fun onVideoComplete() {
        // Kind 6 sends 60005 through the H3.j holder's c. Other kinds go through the H3.q load
        // wrapper, which must exist and have a non-null b.
        when (kind) {

            6 -> {
                C0.b_2.a("onVideoComplete")
                val safeEmitter = holder as H3.j
                safeEmitter.c?.let {
                    val params = SparseArray<Any?>().apply {
                        a_2.n(60005, this, -99999987, -99999985, Void::class.java)
                    }
                    it.apply(params)
                }
            }

            else -> {
                C0.b_2.a("adn onVideoComplete")
                val safeEmitter = holder as H3.q
                safeEmitter.c?.takeIf { it.b != null }?.let {
                    val params = SparseArray<Any?>().apply {
                        a_2.n(60005, this, -99999987, -99999985, Void::class.java)
                    }
                    it.b?.apply(params)
                }
            }

        }
    }

    override fun onReward(info: Map<String, Any?>?) {
        when (kind) {

            // Kind 10 sends 60007 plus the raw reward map under 50010 through the H3.q load
            // wrapper.
            10 -> {
                A.b_2.A("adn onReward map = ", info)
                val safeEmitter = holder as H3.q
                safeEmitter.c?.takeIf { it.b != null }?.let {
                    val params = SparseArray<Any?>().apply {
                        a_2.n(60007, this, -99999987, -99999985, Void::class.java)
                        put(50010, info)
                    }
                    it.b?.apply(params)

                }
            }

            else -> {
                // Other kinds ignore info and send 1018 to the app.task.M_2 holder's mGMAd, with
                // true under 8017 and the holder's reward amount and name under 8018 and 8019.
                MediationApiLog.i("TMe", "GdtFullVideoLoader onRewardVerify")

                val safeEmitter = holder as app.task.M_2
                safeEmitter.mGMAd?.let {
                    val params = SparseArray<Any?>().apply {
                        a_2.n(1018, this, -99999987, -99999985, Void::class.java)
                        put(8017, true)
                        put(8018, safeEmitter.getRewardAmount())
                        put(8019, safeEmitter.getRewardName())
                    }
                    it.apply(params)
                }
            }

        }


    }

    override fun onVideoStop() {
        // Kinds 5 and 8 are skipped. Every other kind logs the stop through the g0.y holder.
        when (kind) {


            5, 8 -> {}


            else -> MediationApiLog.i(
                (holder as g0.y).b,
                "onVideoStop"
            )
        }

    }

    override fun onVideoInit(nativeExpressADView: NativeExpressADView?) {

    }

    override fun onVideoReady(l: Long) {

    }

    override fun onVideoReady(nativeExpressADView: NativeExpressADView?, l: Long) {

    }

    /**
     * The holder must be a PayTask for this callback, since the cast has no kind check.
     */
    override fun a() {
        (holder as PayTask).dismissLoading()
    }

    override fun onVideoLoading(nativeExpressADView: NativeExpressADView?) {

    }

    override fun onVideoStart(nativeExpressADView: NativeExpressADView?) {

    }

    override fun onVideoPause(nativeExpressADView: NativeExpressADView?) {

    }

    /**
     * This express-view variant sends 60005 to the H3.n holder's b when it is set. The view is
     * only used in the log line.
     */
    override fun onVideoComplete(nativeExpressADView: NativeExpressADView?) {
        C0.b_2.a("onVideoComplete nativeExpressADView = $nativeExpressADView")
        val safeEmitter = holder as H3.n
        safeEmitter.b?.let {
            val params = SparseArray<Any?>().apply {
                a_2.n(60005, this, -99999987, -99999985, Void::class.java)
            }
            it.apply(params)
        }
    }

    override fun onVideoCached(nativeExpressADView: NativeExpressADView?) {

    }

    /**
     * Sends the same error payload as onVideoError, to the H3.n holder's b when it is set.
     */
    override fun onVideoError(nativeExpressADView: NativeExpressADView?, adError: AdError?) {
        C0.b_2.a("onVideoError nativeExpressADView = $nativeExpressADView adError = $adError")
        val safeEmitter = holder as H3.n
        safeEmitter.b?.let {
            val params = SparseArray<Any?>()
            params.put(-99999987, 60010)
            params.put(-99999985, Void::class.java)
            params.put(50006, H3.i(adError))
            it.apply(params)
        }
    }

    override fun onVideoPageOpen(nativeExpressADView: NativeExpressADView?) {

    }

    override fun onVideoPageClose(nativeExpressADView: NativeExpressADView?) {

    }
}
