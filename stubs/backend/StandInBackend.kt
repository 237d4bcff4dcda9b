/*
 * Stand-in for the app's backend: a small working HTTP server on 127.0.0.1:18480 (the app's BASE_URL)
 * with in-memory users, orders, payment consumption, feedback and OSS uploads; the app config, the VIP
 * plans and the agreement pages come from stubs/backend/data. Orders are created unpaid and stay unpaid.
 */
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** A user, known by the device id the app sends (`deviceId`) or by its `uid`. */
data class StandInUser(val uid: Long, val deviceId: String)

/** A VIP order; [status] is "pending" until a test sets "paid" (and [paidAt], [tradeNo]). */
data class Order(
    val orderNo: String,
    val uid: Long,
    val planId: Int,
    val planName: String,
    val planCode: String,
    val durationDays: Int,
    val amount: Int,
    val createdAt: LocalDateTime,
    var status: String = "pending",
    var tradeNo: String = "",
    var paidAt: LocalDateTime? = null,
)

/** A submitted feedback. */
data class FeedbackRecord(
    val id: Long,
    val content: String,
    val contact: String,
    val problemType: Int?,
    val evidenceUrls: List<String>,
    val contactName: String?,
    val paymentOrderNo: String?,
    val packageName: String,
    val version: String,
    val oaid: String,
    val androidId: String,
    val createdAt: LocalDateTime,
)

/** An error answer: HTTP [status], also sent as `code` in the JSON body. */
private class Fail(val status: Int, message: String) : Exception(message)

/** The stand-in server; state is public so that tests can inspect and change it. */
object StandInBackend {
    const val PORT = 18480
    const val BUCKET = "stand-in-bucket"
    const val ALIPAY_APP_ID = "2021000000000000"
    val baseUrl = "http://127.0.0.1:$PORT"

    /** By device id. */
    var users: MutableMap<String, StandInUser> = ConcurrentHashMap()
    /** By order_no. */
    var orders: MutableMap<String, Order> = ConcurrentHashMap()
    /** order_id → consumed_at of the last consumption. */
    var consumedOrderIds: MutableMap<String, LocalDateTime> = ConcurrentHashMap()
    var feedbacks: MutableList<FeedbackRecord> = CopyOnWriteArrayList()
    /** "bucket/key" → bytes of each OSS upload. */
    var uploads: MutableMap<String, ByteArray> = ConcurrentHashMap()
    /** "METHOD /path" of every request. */
    var requests: MutableList<String> = CopyOnWriteArrayList()

    private var server: HttpServer? = null
    private val dataDir get() = File(System.getProperty("user.dir"), "stubs/backend/data")
    private var config = JsonObject(emptyMap())
    private var plans = JsonObject(emptyMap())
    private val seq = AtomicLong(10000)
    private val isoTime = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    private val agreementTypes = setOf("terms_of_service", "membership_agreement", "privacy_agreement", "privacy_policy")

    @Synchronized
    fun start(): StandInBackend {
        if (server != null) return this
        config = Json.parseToJsonElement(File(dataDir, "app-config.json").readText()).jsonObject
        plans = Json.parseToJsonElement(File(dataDir, "vip-plans.json").readText()).jsonObject
        server = HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0).apply {
            createContext("/") { handle(it) }
            start()
        }
        println("[backend] listening on $baseUrl")
        return this
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    @JvmStatic
    fun main(args: Array<String>) {
        start()
    }

    private fun handle(ex: HttpExchange) {
        val method = ex.requestMethod
        val path = ex.requestURI.path
        requests += "$method $path"
        println("[backend] $method $path")
        try {
            if (method == "PUT") return upload(ex, path)
            val p = params(ex)
            val data = when ("$method $path") {
                "GET /app/config" -> appConfig(p)
                "GET /app/oss/sts-token" -> stsToken()
                "GET /app/payment/plans" -> plans
                "POST /app/payment/create-order" -> createOrder(p)
                "GET /app/payment/query" -> payResult(p)
                "POST /app/payment/consume" -> consume(p)
                "POST /app/feedback" -> feedback(p)
                "GET /app/agreement" -> return agreement(ex, p)
                else -> throw Fail(404, "not found: $method $path")
            }
            sendJson(ex, 200, obj("code" to 0, "message" to "ok", "data" to data))
        } catch (e: Fail) {
            sendJson(ex, e.status, obj("code" to e.status, "message" to e.message))
        } catch (e: Exception) {
            sendJson(ex, 500, obj("code" to 500, "message" to e.toString()))
        }
    }

    private fun appConfig(p: Map<String, JsonElement>): JsonObject {
        val user = userFor(p)
        val now = LocalDateTime.now()
        val paid = orders.values.filter { it.uid == user.uid && it.status == "paid" }
        val active = paid.filter { it.expiresAt()?.isAfter(now) ?: true }.maxByOrNull { it.paidAt ?: it.createdAt }
        val userJson = obj(
            "uid" to user.uid, "user_id" to "u${user.uid}", "userNo" to "${user.uid}", "name" to "用户${user.uid}",
            "isVip" to (active != null), "isLifetimeVip" to paid.any { it.durationDays < 0 },
        )
        val payment = active?.let {
            obj(
                "order_id" to it.orderNo, "plan_name" to it.planName, "plan_code" to it.planCode,
                "duration_days" to it.durationDays, "paid_at" to it.paidAt, "expires_at" to it.expiresAt(),
            )
        }
        return JsonObject(config + mapOf("user" to userJson, "active_payment" to el(payment)))
    }

    /**
     * The access key id and secret are the same in every answer, and only security_token changes
     * between calls. Alibaba Cloud STS issues a new temporary key pair each time it is asked.
     */
    private fun stsToken() = obj(
        "region" to "cn-hangzhou", "endpoint" to baseUrl, "bucket" to BUCKET,
        "access_key_id" to "STS.standin", "access_key_secret" to "standin-secret",
        "security_token" to "standin-token-${seq.incrementAndGet()}",
        // The app reads expiration as UTC.
        "expiration" to LocalDateTime.now(ZoneOffset.UTC).plusHours(1),
    )

    private fun createOrder(p: Map<String, JsonElement>): JsonObject {
        val planId = p.str("payment_plan_id")?.toIntOrNull() ?: throw Fail(400, "payment_plan_id is required")
        val plan = plans["plans"]!!.jsonArray.map { it.jsonObject }
            .firstOrNull { it["id"]!!.jsonPrimitive.content == "$planId" } ?: throw Fail(404, "payment plan not found")
        val now = LocalDateTime.now()
        val order = Order(
            orderNo = "SB" + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + seq.incrementAndGet(),
            uid = userFor(p).uid, planId = planId, planName = plan.str("name")!!, planCode = plan.str("code")!!,
            durationDays = plan.str("duration_days")!!.toInt(), amount = plan.str("price")!!.toInt(), createdAt = now,
        )
        orders[order.orderNo] = order
        val biz = obj(
            "out_trade_no" to order.orderNo, "total_amount" to "%d.%02d".format(order.amount / 100, order.amount % 100),
            "subject" to order.planName, "product_code" to "QUICK_MSECURITY_PAY",
        )
        // The order string has no sign or sign_type field. An order string made for the Alipay
        // SDK's alipay.trade.app.pay normally carries both, signed over these same parameters.
        val orderStr = listOf(
            "app_id" to ALIPAY_APP_ID, "biz_content" to biz.toString(), "charset" to "utf-8", "format" to "json",
            "method" to "alipay.trade.app.pay", "timestamp" to now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
            "version" to "1.0",
        ).joinToString("&") { (k, v) -> "$k=" + URLEncoder.encode(v, "UTF-8") }
        return obj("order_no" to order.orderNo, "order_str" to orderStr)
    }

    private fun payResult(p: Map<String, JsonElement>): JsonObject {
        val order = orders[p.str("order_no")] ?: throw Fail(404, "order not found")
        // PayResult requires paid_at, so an unpaid order reports its creation time there.
        return obj(
            "order_no" to order.orderNo, "trade_no" to order.tradeNo, "status" to order.status,
            "amount" to order.amount, "paid_at" to (order.paidAt ?: order.createdAt), "created_at" to order.createdAt,
        )
    }

    private fun consume(p: Map<String, JsonElement>): JsonObject {
        val orderId = p.str("order_id") ?: throw Fail(400, "order_id is required")
        val order = orders[orderId] ?: throw Fail(404, "order not found")
        if (order.status != "paid") throw Fail(400, "order not paid")
        val now = LocalDateTime.now()
        consumedOrderIds[orderId] = now
        return obj("order_id" to orderId, "is_consumed" to true, "consumed_at" to now)
    }

    private fun feedback(p: Map<String, JsonElement>): JsonObject {
        val content = p.str("content")?.takeIf { it.isNotBlank() } ?: throw Fail(400, "content is required")
        val urls = (p["evidence_urls"] as? JsonArray)?.map { it.jsonPrimitive.content } ?: emptyList()
        val f = FeedbackRecord(
            id = seq.incrementAndGet(), content = content, contact = p.str("contact").orEmpty(),
            problemType = p.str("problem_type")?.toIntOrNull(), evidenceUrls = urls,
            contactName = p.str("contact_name"), paymentOrderNo = p.str("payment_order_no"),
            packageName = p.str("package_name").orEmpty(), version = p.str("version").orEmpty(),
            oaid = p.str("oaid").orEmpty(), androidId = p.str("android_id").orEmpty(), createdAt = LocalDateTime.now(),
        )
        feedbacks += f
        return obj(
            "id" to f.id, "content" to f.content, "contact" to f.contact, "problem_type" to f.problemType,
            "evidence_urls" to f.evidenceUrls, "contact_name" to f.contactName, "payment_order_no" to f.paymentOrderNo,
            "package_name" to f.packageName, "version" to f.version, "oaid" to f.oaid, "android_id" to f.androidId,
            "created_at" to f.createdAt,
        )
    }

    private fun agreement(ex: HttpExchange, p: Map<String, JsonElement>) {
        val type = p.str("type")?.takeIf { it in agreementTypes } ?: throw Fail(404, "agreement not found")
        send(ex, 200, "text/html; charset=utf-8", File(dataDir, "agreements/$type.html").readBytes())
    }

    /** OSS PutObject: the SDK uses path-style URLs (/bucket/key) for an IP endpoint; signatures are not checked. */
    private fun upload(ex: HttpExchange, path: String) {
        val name = path.removePrefix("/")
        if (!name.contains('/')) throw Fail(400, "object key is required")
        val bytes = ex.requestBody.readBytes()
        uploads[name] = bytes
        val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) }
        ex.responseHeaders.set("ETag", "\"$md5\"")
        ex.responseHeaders.set("x-oss-request-id", "standin-${seq.incrementAndGet()}")
        send(ex, 200, null, ByteArray(0))
    }

    private fun userFor(p: Map<String, JsonElement>): StandInUser {
        val uid = p.str("uid")?.toLongOrNull()
        users.values.firstOrNull { it.uid == uid }?.let { return it }
        val deviceId = p.str("deviceId").orEmpty()
        return users.getOrPut(deviceId) { StandInUser(seq.incrementAndGet(), deviceId) }
    }

    private fun Order.expiresAt() = if (durationDays < 0) null else (paidAt ?: createdAt).plusDays(durationDays.toLong())

    /** Query parameters, then the JSON (or form) body's fields. */
    private fun params(ex: HttpExchange): Map<String, JsonElement> {
        val out = HashMap<String, JsonElement>()
        form(ex.requestURI.rawQuery, out)
        val body = ex.requestBody.readBytes().decodeToString()
        if (body.isBlank()) return out
        if (ex.requestHeaders.getFirst("Content-Type")?.contains("json") == true) {
            out += runCatching { Json.parseToJsonElement(body).jsonObject }.getOrNull() ?: throw Fail(400, "invalid JSON body")
        } else {
            form(body, out)
        }
        return out
    }

    private fun form(text: String?, out: MutableMap<String, JsonElement>) {
        text?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val kv = it.split('=', limit = 2).map { s -> URLDecoder.decode(s, "UTF-8") }
            out[kv[0]] = JsonPrimitive(kv.getOrElse(1) { "" })
        }
    }

    private fun Map<String, JsonElement>.str(key: String) = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject(pairs.associate { it.first to el(it.second) })

    private fun el(v: Any?): JsonElement = when (v) {
        null -> JsonNull
        is JsonElement -> v
        is Boolean -> JsonPrimitive(v)
        is Number -> JsonPrimitive(v)
        is LocalDateTime -> JsonPrimitive(v.format(isoTime))
        is List<*> -> JsonArray(v.map { el(it) })
        else -> JsonPrimitive(v.toString())
    }

    private fun sendJson(ex: HttpExchange, status: Int, body: JsonObject) =
        send(ex, status, "application/json; charset=utf-8", body.toString().toByteArray())

    private fun send(ex: HttpExchange, status: Int, type: String?, body: ByteArray) {
        type?.let { ex.responseHeaders.set("Content-Type", it) }
        ex.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }
}
