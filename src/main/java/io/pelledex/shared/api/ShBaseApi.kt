/*
 * Wraps a shared HTTP client so GET, POST, PUT, DELETE and PATCH calls against the build's base
 * URL carry device, app and user fields plus a random requestId header. Each verb method lets the
 * caller's block configure a fresh HttpRequestBuilder, then fixes the method and URL and calls
 * appendHttpRequestBuilder, which runs appendCommonParams before appendHeaders. appendCommonParams
 * merges the caller's Map or form body over the common fields, and setBody writes the result back
 * as JSON, query parameters or form data. Failures are logged and turned into an error response by
 * catchRequestException, while coroutine cancellation is rethrown.
 */
package io.pelledex.shared.api

import co.touchlab.kermit.Severity

import com.zallavia.common.model.app.AppInfo
import com.zallavia.common.model.app.DeviceInfo

import app.http.BaseHttpClient

import io.pelledex.shared.BuildKonfig
import io.pelledex.shared.exception.HttpClientResponseException
import io.pelledex.shared.model.BaseResp
import io.pelledex.shared.model.ErrorResp
import io.pelledex.shared.util.AppGlobalState
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.ParametersBuilder
import io.ktor.http.contentType
import io.ktor.http.takeFrom

import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

import kotlinx.datetime.TimeZone
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

import org.koin.core.component.inject

/**
 * 基础API封装
 */
abstract class ShBaseApi : BaseHttpClient() {

  /**
   * These are resolved lazily through Koin on first access, so they must be registered before the
   * first request is built.
   */
  val appGlobalState: AppGlobalState by inject()
  val appInfo: AppInfo by inject()
  val deviceInfo: DeviceInfo by inject()

  override val baseUrl: String
    get() = BuildKonfig.BASE_URL

  /**
   * The merged params are computed and written to the body first, then handed to appendHeaders.
   */
  override suspend fun appendHttpRequestBuilder(builder: HttpRequestBuilder) {
    val params = appendCommonParams(builder)
    appendHeaders(builder, params)
  }

  override suspend fun <T> catchRequestException(e: Exception): T {
    // Cancellation is rethrown so the calling coroutine still stops instead of receiving an error
    // response.
    if (e is CancellationException) throw e
    // Response exceptions carry the server's ErrorResp; any other exception becomes code -1 with
    // its message.
    var errorResp = when (e) {
      is HttpClientResponseException -> e.errorResp
      else -> ErrorResp(-1, e.message ?: "Unknown error")
    }
    // The cast is unchecked because T is erased, so the ErrorResp is handed back in place of the
    // caller's expected type.
    return errorResp as T
  }

  private suspend fun setBody(
    builder: HttpRequestBuilder,
    params: Map<String, Any?>,
  ) {
    // A Map body marks a JSON request, and the merged params replace it as a JsonObject.
    if (builder.body is Map<*, *>) {
      // JSON 请求
      val jsonObject = params.toJsonObject()
      builder.setBody(jsonObject)
    } else {
      // FormUrlEncoded 请求
      val formParameters = ParametersBuilder().apply {
        // Keys are sorted, so form and query order is stable; a null value is sent as an empty
        // string.
        for (key in params.keys.sorted()) {
          append(key, params[key]?.toString() ?: "")
        }
      }.build()

      // GET puts the params in the query string, and a FormDataContent body is replaced with the
      // merged form; any other body type is left as it was.
      if (builder.method == HttpMethod.Get) {
        builder.url.parameters.appendAll(formParameters)
      } else if (builder.body is FormDataContent) {
        builder.setBody(FormDataContent(formParameters))
      }
    }
  }

  /**
   * Lists and maps are converted recursively, e.g. listOf(1, null) becomes [1,null]; unknown types
   * fall back to their toString text.
   */
  private fun Any?.toJsonElement(): JsonElement = when (this) {
    null -> JsonNull
    is Boolean -> JsonPrimitive(this)
    is Number -> JsonPrimitive(this)
    is String -> JsonPrimitive(this)
    is List<*> -> JsonArray(this.map { it.toJsonElement() })
    is Map<*, *> -> JsonObject(this.entries.associate { it.key.toString() to it.value.toJsonElement() })
    else -> JsonPrimitive(this.toString())
  }

  private fun Map<String, Any?>.toJsonObject(): JsonObject = JsonObject(mapValues { it.value.toJsonElement() })

  @OptIn(ExperimentalTime::class)
  suspend fun appendCommonParams(builder: HttpRequestBuilder): Map<String, Any?> {
    // With no user, uid and user_id are sent as empty strings rather than omitted.
    val user = appGlobalState.user.value
    val commonParams: MutableMap<String, Any?> = mutableMapOf(
      "uid" to (user?.uid?.toString() ?: ""),
      "version" to appInfo.version,
      "os" to "Android".lowercase(),
      "osVersion" to deviceInfo.osVersion,
      "currentSystemLanguage" to deviceInfo.language,
      "currentSystemRegionCode" to deviceInfo.language,
      "language" to deviceInfo.language,
      "deviceId" to deviceInfo.deviceId,
      "model" to deviceInfo.model,
      "useSimulator" to "0",
      "useVpn" to "0",
      "useFirewall" to "0",
      "timeStamp" to Clock.System.now().toEpochMilliseconds().toString(),
      "currentSystemTimeZone" to TimeZone.currentSystemDefault().id,
      "package_name" to appInfo.packageName,
      "oaid" to (deviceInfo.oaid ?: ""),
      "android_id" to deviceInfo.deviceId,
      "channel" to appInfo.channel,
      "user_id" to (user?.userId ?: ""),
    )

    // Caller fields are written after the common ones, so a caller key such as version overrides
    // the default.
    val body = builder.body
    if (body is FormDataContent) {
      // Several values for one form key are joined, e.g. tags=a and tags=b become "a,b".
      body.formData.forEach { key, values ->
        commonParams[key] = values.joinToString(separator = ",")
      }
    } else if (body is Map<*, *>) {
      // Entries with a non-String key or a null value are skipped, so they cannot clear a common
      // field.
      body.forEach { (key, value) ->
        if (key is String && value != null) {
          commonParams[key] = value
        }
      }
    } else if (builder.method == HttpMethod.Get) {

    }
    // The merged map is written into the request before being returned, so the body and the
    // returned map hold the same fields.
    setBody(builder, commonParams)
    return commonParams
  }

  /**
   * Each request gets a fresh random version 4 UUID in the requestId header.
   */
  @OptIn(ExperimentalUuidApi::class)
  suspend fun appendHeaders(
    builder: HttpRequestBuilder,
    params: Map<String, Any?>,
  ) {
    // 实现header添加逻辑
    builder.headers.append("requestId", Uuid.generateV4().toString())
  }

  /**
   * Inline and reified so body() can deserialize BaseResp<T> with the concrete T.
   */
  suspend inline fun <reified T> get(
    urlString: String,
    block: HttpRequestBuilder.() -> Unit = {},
  ): BaseResp<T> {
    return try {
      val builder = HttpRequestBuilder()
      // The block runs first so the caller can set body, parameters and headers; the method
      // assigned after it overrides any method the block set.
      builder.block()
      builder.method = HttpMethod.Get
      // The path is joined to baseUrl by plain string concatenation, so the slashes between the
      // two must match.
      builder.url { takeFrom(baseUrl + urlString) }
      if (builder.body is Map<*, *>) {
        // The JSON content type is declared only for Map bodies, matching the JSON branch in
        // setBody.
        builder.contentType(ContentType.Application.Json)
      }
      appendHttpRequestBuilder(builder)
      HttpStatement(builder, client).execute().body<BaseResp<T>>()
    } catch (e: Exception) {
      val message = "Request error: ${e.message}"
      val tag = logger.tag
      // The error is passed to the logger only when Error severity is enabled.
      if (logger.config.minSeverity <= Severity.Error) {
        logger.processLog(Severity.Error, tag, null, message)
      }
      catchRequestException<BaseResp<T>>(e)
    }
  }

  suspend inline fun <reified T> post(
    urlString: String,
    block: HttpRequestBuilder.() -> Unit = {},
  ): BaseResp<T> {
    return try {
      val builder = HttpRequestBuilder()
      builder.block()
      // This is the same pipeline as get, differing only in the HTTP method.
      builder.method = HttpMethod.Post
      builder.url { takeFrom(baseUrl + urlString) }
      if (builder.body is Map<*, *>) {
        builder.contentType(ContentType.Application.Json)
      }
      appendHttpRequestBuilder(builder)
      HttpStatement(builder, client).execute().body<BaseResp<T>>()
    } catch (e: Exception) {
      val message = "Request error: ${e.message}"
      val tag = logger.tag
      if (logger.config.minSeverity <= Severity.Error) {
        logger.processLog(Severity.Error, tag, null, message)
      }
      catchRequestException<BaseResp<T>>(e)
    }
  }

  suspend inline fun <reified T> put(
    urlString: String,
    block: HttpRequestBuilder.() -> Unit = {},
  ): BaseResp<T> {
    return try {
      val builder = HttpRequestBuilder()
      builder.block()
      // A body that is neither a Map nor FormDataContent, such as a raw string, is sent unchanged,
      // and no common params are attached.
      builder.method = HttpMethod.Put
      builder.url { takeFrom(baseUrl + urlString) }
      if (builder.body is Map<*, *>) {
        builder.contentType(ContentType.Application.Json)
      }
      appendHttpRequestBuilder(builder)
      HttpStatement(builder, client).execute().body<BaseResp<T>>()
    } catch (e: Exception) {
      val message = "Request error: ${e.message}"
      val tag = logger.tag
      if (logger.config.minSeverity <= Severity.Error) {
        logger.processLog(Severity.Error, tag, null, message)
      }
      catchRequestException<BaseResp<T>>(e)
    }
  }

  suspend inline fun <reified T> delete(
    urlString: String,
    block: HttpRequestBuilder.() -> Unit = {},
  ): BaseResp<T> {
    return try {
      val builder = HttpRequestBuilder()
      builder.block()
      // For DELETE, common params reach the server only when the block supplied a Map or
      // FormDataContent body.
      builder.method = HttpMethod.Delete
      builder.url { takeFrom(baseUrl + urlString) }
      if (builder.body is Map<*, *>) {
        builder.contentType(ContentType.Application.Json)
      }
      appendHttpRequestBuilder(builder)
      HttpStatement(builder, client).execute().body<BaseResp<T>>()
    } catch (e: Exception) {
      val message = "Request error: ${e.message}"
      val tag = logger.tag
      if (logger.config.minSeverity <= Severity.Error) {
        logger.processLog(Severity.Error, tag, null, message)
      }
      catchRequestException<BaseResp<T>>(e)
    }
  }

  suspend inline fun <reified T> patch(
    urlString: String,
    block: HttpRequestBuilder.() -> Unit = {},
  ): BaseResp<T> {
    return try {
      val builder = HttpRequestBuilder()
      builder.block()
      // PATCH shares the catch path of the other verbs, so a failure yields the server's ErrorResp
      // or the -1 response.
      builder.method = HttpMethod.Patch
      builder.url { takeFrom(baseUrl + urlString) }
      if (builder.body is Map<*, *>) {
        builder.contentType(ContentType.Application.Json)
      }
      appendHttpRequestBuilder(builder)
      HttpStatement(builder, client).execute().body<BaseResp<T>>()
    } catch (e: Exception) {
      val message = "Request error: ${e.message}"
      val tag = logger.tag
      if (logger.config.minSeverity <= Severity.Error) {
        logger.processLog(Severity.Error, tag, null, message)
      }
      catchRequestException<BaseResp<T>>(e)
    }
  }
}
