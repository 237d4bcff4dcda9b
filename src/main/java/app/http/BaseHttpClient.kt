/*
 * Sends HTTP requests through an injected Ktor client and decodes each response body into a
 * reified type for subclasses. Every verb helper forwards to request. That method applies the
 * caller's builder block, sets the method and the full URL, calls the appendHttpRequestBuilder
 * hook, and then sends the request. Any failure other than cancellation is logged and handed to
 * catchRequestException, and its result is what the caller receives.
 */
package app.http

import co.touchlab.kermit.Logger
import com.zallavia.common.annotation.IsDebug
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.TypeQualifier
import kotlin.coroutines.cancellation.CancellationException

abstract class BaseHttpClient : KoinComponent {

    /**
     * Resolved from Koin on first access, so a binding must be registered before any request runs.
     */
    val client: HttpClient by inject()

    /**
     * Needs a Boolean bound in Koin under the IsDebug type qualifier.
     */
    val isDebug: Boolean by inject(TypeQualifier(IsDebug::class))

    val logger: Logger by lazy { Logger }

    /**
     * 基础地址
     */
    abstract val baseUrl: String

    suspend inline fun <reified T> request(
        method: HttpMethod,
        url: String,
        defaultRequest: HttpRequestBuilder.() -> Unit = {}
    ): T? {
        return try {
            // The caller's block runs first, so the method and URL set below override any it set.
            val requestBuilder = HttpRequestBuilder().apply(defaultRequest).apply {
                this.method = method
                // resolve the relative path against the base address
                this.url { takeFrom(baseUrl + url) }
                // Only a Map body is marked as JSON; any other body keeps whatever content type
                // the caller's block set.
                if (this.body is Map<*, *>) {
                    contentType(ContentType.Application.Json)
                }
            }
            // Runs after the method and URL are fixed, so a subclass can read or change them
            // before sending.
            appendHttpRequestBuilder(requestBuilder)
            client.request(requestBuilder).call.body<T>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Request error: ${e.message}")
            catchRequestException<T>(e)
        }
    }

    open suspend fun appendHttpRequestBuilder(requestBuilder: HttpRequestBuilder) {
    }

    /**
     * Gets every non-cancellation exception from building, sending or decoding a request.
     */
    abstract suspend fun <T> catchRequestException(e: Exception): T?

    suspend inline fun <reified T> requestByGet(
        url: String,
        noinline defaultRequest: HttpRequestBuilder.() -> Unit = {},
    ): T? {
        return request<T>(
            method = HttpMethod.Get,
            url = url,
            defaultRequest = defaultRequest
        )
    }

    suspend inline fun <reified T> requestByPost(
        url: String,
        noinline defaultRequest: HttpRequestBuilder.() -> Unit = {},
    ): T? {
        return request<T>(
            method = HttpMethod.Post,
            url = url,
            defaultRequest = defaultRequest
        )
    }

    suspend inline fun <reified T> requestByDelete(
        url: String,
        noinline defaultRequest: HttpRequestBuilder.() -> Unit = {},
    ): T? {
        return request<T>(
            method = HttpMethod.Delete,
            url = url,
            defaultRequest = defaultRequest
        )
    }

    suspend inline fun <reified T> requestByPatch(
        url: String,
        noinline defaultRequest: HttpRequestBuilder.() -> Unit = {},
    ): T? {
        return request<T>(
            method = HttpMethod.Patch,
            url = url,
            defaultRequest = defaultRequest
        )
    }

    suspend inline fun <reified T> requestByPut(
        url: String,
        noinline defaultRequest: HttpRequestBuilder.() -> Unit = {},
    ): T? {
        return request<T>(
            method = HttpMethod.Put,
            url = url,
            defaultRequest = defaultRequest
        )
    }
}
