/*
 * Reads a device advertising identifier (OAID) from several vendor sources and doubles as a set of
 * callbacks for the Gravity engine SDK. The kind given to the constructor picks the branch in each
 * method that has more than one, so one instance behaves as a single vendor throughout. For
 * binder-based vendors, asInterface turns a raw IBinder into a vendor proxy, and fetchId then runs
 * transactions on that proxy's stored binder; fetchId's casts expect what asInterface returned for
 * the same kind. Content-provider vendors are read directly by queryOaid and getOaid. The
 * companion adds a public-suffix lookup and a network type classifier.
 */
package app.identity

import aidl.AsusIdInterface
import aidl.AsusIdProxy
import aidl.OpenDeviceIdProxy
import aidl.OpenDeviceIdService
import aidl.SamsungIdProxy
import aidl.SamsungIdService
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import app.result.OaidException
import app.result.OaidSupplier
import app.result.ResultHandler
import app.uaid.UaidManager
import binding.BinderConnection
import callbacks.IdBinderBridge
import carrier.OperatorResult
import cn.gravity.android.DistinctIdCallback
import cn.gravity.android.InitializeCallback
import cn.gravity.android.LogoutCallback
import cn.gravity.android.utils.GELog
import cn.gravity.android.v
import common.LogUtils
import contract.IdContract
import fetch.ContextTask
import fetch.OaidCallbackProxy
import fetch.TimedFetcher
import filter.ValueFilter
import helpers.IdHelper
import helpers.IdObserver
import idlog.OaidLogger
import oaid.OaidReader
import oaid.OaidResult
import render.PlayerBridge
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Shared implementation of several device identifier providers and SDK callbacks; [kind] selects
 * the variant where a method has more than one.
 */
class OaidProvider(@JvmField val kind: Int) : OaidSupplier, IdContract, DistinctIdCallback,
    IdBinderBridge, OaidReader, InitializeCallback, ValueFilter, LogoutCallback, PlayerBridge, OaidCallbackProxy {

    companion object {
        @JvmField
        var logger: OaidLogger? = null

        @JvmField
        var instance: OaidProvider? = null

        /**
         * With kind 5 every kind-switching method takes its else branch: Samsung binder wrapping
         * and fetching, the vivo OAID read, GELog callback logging and the String-or-null filter.
         */
        @JvmField
        val DEFAULT = OaidProvider(5)

        @JvmStatic
        fun dispatchUaid(uaidResult: OperatorResult) {
            // Forwards the result unchanged to whatever UaidManager.current holds at call time.
            UaidManager.current.onUaidResult(uaidResult)
        }

        /**
         * Binary search of the newline separated [rules] for the domain formed by [labels] from
         * [labelIndex] on; returns the matching rule or null.
         */
        @JvmStatic
        fun matchPublicSuffix(
            rules: ByteArray,
            labels: Array<ByteArray>,
            labelIndex: Int,
        ): String? {
            // Binary search over byte offsets: low always sits at the start of a rule, and high at
            // the newline that precedes the rule last found too large. Each rule must be non-empty
            // and end with a newline, including the last one, or the scan for the end of a rule
            // runs past the array.
            var high = rules.size
            var low = 0
            while (low < high) {
                // Step back to the start of the rule around the midpoint.
                var lineBreak = (low + high) / 2
                // Walking back to -1 covers the first rule, which has no newline in front of it,
                // so start becomes 0.
                while (lineBreak > -1 && rules[lineBreak] != '\n'.code.toByte()) {
                    lineBreak--
                }
                val start = lineBreak + 1

                // Find the end of this rule.
                var offset = 1
                var end: Int
                while (true) {
                    end = start + offset
                    if (rules[end] == '\n'.code.toByte()) {
                        break
                    }
                    offset++
                }
                val ruleLength = end - start

                // Compare the labels, joined by dots, with the rule.
                var label = labelIndex
                var expectDot = false
                var labelByte = 0
                var ruleByte = 0
                var compare: Int
                // Compares unsigned bytes of the domain against the rule, treating the labels as
                // if joined by dots. The loop stops on the first difference, when the rule runs
                // out, or when the last label runs out.
                while (true) {
                    val left: Int
                    if (expectDot) {
                        left = '.'.code
                        expectDot = false
                    } else {
                        left = labels[label][labelByte].toInt() and 0xff
                    }
                    val right = rules[start + ruleByte].toInt() and 0xff
                    compare = left - right
                    if (compare != 0) {
                        break
                    }
                    ruleByte++
                    labelByte++
                    if (ruleByte == ruleLength) {
                        break
                    }
                    if (labels[label].size != labelByte) {
                        continue
                    }
                    if (label == labels.size - 1) {
                        break
                    }
                    // labelByte is set to -1 so that the increment after the dot comparison brings
                    // it to 0 for the next label. The dot itself takes up one rule byte without
                    // consuming a label byte.
                    label++
                    labelByte = -1
                    expectDot = true
                }

                // A negative compare means the domain sorts before this rule, so the search moves
                // to the lower half. A positive compare means it sorts after, so the search moves
                // past this rule's newline.
                if (compare >= 0) {
                    if (compare > 0) {
                        low = end + 1
                        continue
                    }
                    val ruleBytesLeft = ruleLength - ruleByte
                    // Sums the unread bytes of the current label and all later labels. Dots
                    // between them are not counted, so only zero-versus-zero has exact meaning
                    // here.
                    var labelBytesLeft = labels[label].size - labelByte
                    label++
                    while (label < labels.size) {
                        labelBytesLeft += labels[label].size
                        label++
                    }
                    // Equal remainders mean both the domain and the rule are fully consumed, and
                    // the rule is returned. Example: labels co and uk against rule co.uk end with
                    // both remainders at 0. The same labels against rule co leave 2 label bytes,
                    // so the domain sorts after the rule and the search moves right.
                    if (labelBytesLeft >= ruleBytesLeft) {
                        if (labelBytesLeft <= ruleBytesLeft) {
                            return String(rules, start, ruleLength, StandardCharsets.UTF_8)
                        }
                        low = end + 1
                        continue
                    }
                }
                // Also reached when the rule is longer than the domain, for example rule co.uk
                // against the single label co, because the shorter domain sorts first.
                high = lineBreak
            }
            return null
        }

        /** Returns the network type code; 16 stands for an unknown network. */
        @JvmStatic
        fun getNetworkType(context: Context?): Int {
            try {
                val appContext = context?.applicationContext
                val unit = TimeUnit.SECONDS
                // Only NetworkInfo.type 0 (mobile) and 1 (Wi-Fi) are classified. Any other type, a
                // null result or any exception ends with 16.
                val info = TimedFetcher.fetch(
                    2, 10L, unit, IdHelper(20), ContextTask(appContext, 1), false, 10L,
                    unit, null, false,
                ) as NetworkInfo?
                if (info != null && info.type == 0) {
                    val subtype = info.subtype
                    // Each candidate value maps to a code that is compared with the NetworkInfo
                    // subtype, and the first value whose code matches is returned. For example,
                    // subtype 13 matches value 10. If no code matches, execution falls through to
                    // 16.
                    for (value in v.c(16)) {
                        val type = when (value) {
                            1 -> 0
                            2 -> 1
                            3 -> 2
                            4 -> 4
                            5 -> 5
                            6 -> 6
                            7 -> 12
                            8 -> 8
                            9 -> 3
                            10 -> 13
                            11 -> 11
                            12 -> 9
                            13 -> 10
                            14 -> 15
                            15 -> 20
                            16 -> -1
                            else -> throw NullPointerException()
                        }
                        // A value outside 1..16 throws, and the catch below turns that into the
                        // unknown result.
                        if (type == subtype) {
                            return value
                        }
                    }
                } else if (info != null && info.type == 1) {
                    return 1
                }
            } catch (e: Exception) {
                // Falls back to the unknown type.
            }
            return 16
        }
    }

    /** Nubia: reads the OAID through the identity content provider. */
    override fun queryOaid(context: Context?): OaidResult? {
        // A null context throws inside the try, so it yields null like every other failure.
        val uri = Uri.parse("content://cn.nubia.identity/identity")
        try {
            val client = context!!.contentResolver.acquireContentProviderClient(uri) ?: return null
            // The client is closed before the bundle is read; only the returned Bundle is used
            // afterwards.
            val bundle = try {
                client.call("getOAID", null, null)
            } finally {
                client.close()
            }
            if (bundle == null) {
                return null
            }
            // A code of 0 counts as success, and only then is the id read. A missing code defaults
            // to -1 and yields null.
            if (bundle.getInt("code", -1) == 0) {
                val result = OaidResult()
                result.id = bundle.getString("id")
                return result
            }
            TextUtils.isEmpty(bundle.getString("message"))
            return null
        } catch (e: Exception) {
            e.message
            return null
        }
    }

    override fun requestOaid(handler: ResultHandler) {
        // Always reports an Unsupported error through the handler; no OAID is ever delivered this
        // way.
        handler.recordError(OaidException("Unsupported"))
    }

    override fun getExtras(): Map<*, *>? = null

    override fun clear() {
    }

    override fun putExtras(extras: Map<*, *>?) {
    }

    /**
     * True only on API level 29 and above.
     */
    override fun isSupported(context: Context?): Boolean = Build.VERSION.SDK_INT > 28

    override fun onComplete(distinctId: String?, source: String?) {
        GELog.d("GravityGameEngineAPI", "getDistinctId completed: $distinctId source $source")
    }

    override fun onFailed(s: String?, jsonObject: JSONObject?) {
        when (kind) {
            // Kind 12 logs through LogUtils under the DataAttributionUtils tag; every other kind
            // logs through GELog.
            12 -> LogUtils.logPrefixed("GravityEngineSDK initialization failed: ", s, "DataAttributionUtils")
            else -> GELog.d("GravityEngineSDK", "initialize error $s")
        }
    }

    override fun onFinish() {
    }

    override fun onSuccess(
        baseResponse: JSONObject?,
        jsonObject: JSONObject?,
    ) {
        when (kind) {
            12 -> Log.d("DataAttributionUtils", "GravityEngineSDK initialization successful: $baseResponse")
            else -> GELog.d("GravityEngineSDK", "initialize success")
        }
    }

    override fun isLimited(): Boolean = false

    override fun accepts(value: Any?): Boolean {
        return when (kind) {
            // Both branches behave the same: only a String or null passes.
            20 -> value is String || value == null
            else -> value is String || value == null
        }
    }

    /** Wraps the service binder: 8 = Asus, 9 = Huawei, otherwise Samsung. */
    override fun asInterface(binder: IBinder?): Any? {
        var result: Any? = null
        when (kind) {
            // The standard AIDL pattern: if the binder lives in this process and already
            // implements the interface, it is used directly. Otherwise a proxy is built that keeps
            // the binder for later transactions. A null binder returns null.
            8 -> {
                if (binder != null) {
                    val local = binder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface")
                    if (local != null && local is AsusIdInterface) {
                        result = local
                    } else {
                        val proxy = AsusIdProxy()
                        result = proxy
                        proxy.remote = binder
                    }
                }
                return result
            }
            9 -> {
                if (binder != null) {
                    val local = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                    if (local != null && local is OpenDeviceIdService) {
                        result = local
                    } else {
                        val proxy = OpenDeviceIdProxy()
                        result = proxy
                        proxy.remote = binder
                    }
                }
                return result
            }
            else -> {
                if (binder != null) {
                    val local = binder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService")
                    if (local != null && local is SamsungIdService) {
                        result = local
                    } else {
                        val proxy = SamsungIdProxy()
                        result = proxy
                        proxy.remote = binder
                    }
                }
                return result
            }
        }
    }

    /** Reads the OAID: 2 = Huawei service, 3 = Nubia provider, otherwise vivo. */
    override fun getOaid(context: Context?): String? {
        when (kind) {
            2 -> {
                val connection = BinderConnection(0)
                val intent = Intent("com.uodis.opendevice.OPENIDS_SERVICE")
                intent.setPackage("com.huawei.hwid")
                // Flag 1 is Context.BIND_AUTO_CREATE. If binding fails, null is returned and
                // nothing is unbound.
                val bound = context!!.bindService(intent, connection, 1)
                var id: String? = null
                if (bound) {
                    var readId: String? = null
                    try {
                        // Transaction 1 with the interface token returns the id as a string.
                        // readException rethrows any error the service reported.
                        val binder = connection.awaitBinder()
                        val data = Parcel.obtain()
                        val reply = Parcel.obtain()
                        try {
                            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                            binder.transact(1, data, reply, 0)
                            reply.readException()
                            readId = reply.readString()
                        } finally {
                            reply.recycle()
                            data.recycle()
                        }
                    } catch (e: Exception) {
                        // Any failure returns null, because id is still unset. The finally block
                        // unbinds the service on every path that bound it.
                        return id
                    } finally {
                        context.unbindService(connection)
                    }
                    id = readId
                }
                return id
            }
            3 -> {
                var id: String? = null
                if (context != null) {
                    val uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid")
                    // Only the first row is read, from the device_ids_grndid column. The cursor is
                    // closed even if reading throws.
                    val cursor = context.contentResolver.query(uri, null, null, null, null)
                    if (cursor != null) {
                        try {
                            if (cursor.moveToNext()) {
                                id = cursor.getString(cursor.getColumnIndex("device_ids_grndid"))
                            }
                        } finally {
                            cursor.close()
                        }
                    }
                }
                return id
            }
            else -> {
                var id: String? = null
                if (context != null) {
                    // getInstance is called for its effect on the static IdHelper state, which
                    // supported and oaid are then read from.
                    IdHelper.getInstance(context)
                    if (IdHelper.supported) {
                        IdHelper.getInstance(context)
                        if (IdHelper.supported) {
                            id = IdHelper.oaid
                            if (id == null) {
                                // When no id is cached, a query is issued first, and the cached
                                // value is re-read after the observer is set up.
                                IdHelper.query(0)
                                // Register once for OAID changes.
                                if (IdHelper.observer == null) {
                                    val appContext = IdHelper.context
                                    val helper = IdHelper.instance
                                    val observer = IdObserver(null)
                                    observer.helper = helper
                                    observer.type = 0
                                    // Storing the observer before registering it makes later calls
                                    // skip this block, so only one content observer is ever
                                    // registered.
                                    IdHelper.observer = observer
                                    appContext.contentResolver
                                        .registerContentObserver(
                                            Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                                            true, IdHelper.observer,
                                        )
                                }
                                id = IdHelper.oaid
                            }
                        }
                    }
                }
                return id
            }
        }
    }

    /** Asks the wrapped service for the id: 8 = Asus, 9 = Huawei (id and limit flag), otherwise Samsung. */
    @Throws(RemoteException::class)
    override fun fetchId(service: Any?): Any? {
        when (kind) {
            8 -> {
                // A null service returns null. A non-null service must be the AsusIdProxy that
                // asInterface builds for a remote binder, or the cast fails.
                val asusService = service as AsusIdInterface?
                var id: String? = null
                if (asusService != null) {
                    val proxy = asusService as AsusIdProxy
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    try {
                        data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface")
                        // Asus transaction code 3 returns the id string.
                        proxy.remote.transact(3, data, reply, 0)
                        reply.readException()
                        id = reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                }
                return id
            }
            9 -> {
                val openService = service as OpenDeviceIdService?
                var pair: Pair<String?, Boolean>? = null
                if (openService != null) {
                    val remote = (openService as OpenDeviceIdProxy).remote
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    var id: String? = null
                    try {
                        data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                        remote.transact(1, data, reply, 0)
                        reply.readException()
                        id = reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                    val limitData = Parcel.obtain()
                    val limitReply = Parcel.obtain()
                    var limited = false
                    try {
                        limitData.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                        remote.transact(2, limitData, limitReply, 0)
                        limitReply.readException()
                        // Transaction 2 returns an int, and any nonzero value means limited. This
                        // call still runs when the id read returned null.
                        limited = limitReply.readInt() != 0
                    } finally {
                        limitReply.recycle()
                        limitData.recycle()
                    }
                    pair = Pair(id, limited)
                }
                return pair
            }
            else -> {
                // Unlike the other branches, a null service is not tolerated here: the cast to a
                // non-null SamsungIdProxy throws.
                val proxy = service as SamsungIdProxy
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService")
                    proxy.remote.transact(1, data, reply, 0)
                    reply.readException()
                    return reply.readString()
                } finally {
                    // The parcels are recycled in finally even though the try block returns, so
                    // they are released on success as well as on failure.
                    reply.recycle()
                    data.recycle()
                }
            }
        }
    }
}
