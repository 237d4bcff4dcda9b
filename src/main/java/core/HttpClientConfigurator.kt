/*
 * Applies plugin setup to a Ktor client config and works as that config block. Timeouts and the
 * response validator come from AppConfig, content negotiation uses the given Json, and logging is
 * added only when isDebug is set.
 */
package core

import co.touchlab.kermit.Logger
import com.zallavia.common.AppConfig
import http.HttpLogger
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * The HTTP client's setup: JSON, the timeouts and validator of [AppConfig], full logging when debugging.
 */
class HttpClientConfigurator(
    private val appConfig: AppConfig,
    private val isDebug: Boolean,
    private val json: Json,
) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) {
        config.install(HttpTimeout) {
            requestTimeoutMillis = appConfig.httpTimeoutMillis
            // Connecting gets the same limit as the whole request. Only the socket timeout has its
            // own value.
            connectTimeoutMillis = appConfig.httpTimeoutMillis
            socketTimeoutMillis = appConfig.socketTimeoutMillis
        }
        config.install(ContentNegotiation) { json(json) }
        if (isDebug) {
            config.install(Logging) {
                logger = HttpLogger(Logger)
                // ALL logs headers and bodies of every call, which is why it is limited to debug
                // builds.
                level = LogLevel.ALL
            }
        }
        // If AppConfig has no validator config, no extra response validator is installed.
        appConfig.httpCallValidatorConfig?.let { config.HttpResponseValidator(it) }
    }
}
