/*
 * Defines Koin singletons for shared services: a tuned Json, an HttpClient and a Main-thread
 * coroutine scope. It also pulls in NativeModule's platform providers. The HttpClient is built
 * from the platform engine, this Json, AppConfig and the debug flag. It then gets AppConfig's
 * optional request and response interceptors on its pipelines.
 */
package com.zallavia.common.di

import com.zallavia.common.AppConfig
import com.zallavia.common.annotation.IsDebug
import core.HttpClientConfigurator
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.statement.HttpResponsePipeline
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer

/**
 * 公共模块, 依赖框架定义 Koin.
 */
@ComponentScan("com.zallavia.common")
@Module(includes = [NativeModule::class])
class CommonModule {

    private fun JsonBuilder.configureJson() {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
        serializersModule =
            SerializersModule { contextual(LocalDateTime::class, LocalDateTimeIso8601Serializer) }
    }

    @Single
    fun provideJson(): Json = Json { configureJson() }

    @Single
    fun provideHttpClient(
        httpClientEngine: HttpClientEngine,
        json: Json,
        appConfig: AppConfig,
        @IsDebug isDebug:Boolean
    ): HttpClient {
        val httpClient = HttpClient(
            httpClientEngine,
            HttpClientConfigurator(appConfig, isDebug, json)
        )
        // Interceptors are read once here, so assigning them in AppConfig after this singleton
        // exists does not affect it. The Receive phase hands each response interceptor the
        // expected type and the raw body.
        val responseInterceptor = appConfig.httpResponseInterceptor
        if (responseInterceptor != null) httpClient.responsePipeline.intercept(
            HttpResponsePipeline.Receive
        ) { (expectedType, body) -> responseInterceptor(this, expectedType, body) }
        val requestInterceptor = appConfig.httpRequestInterceptor
        if (requestInterceptor != null) httpClient.requestPipeline.intercept(
            HttpRequestPipeline.Before
        ) { content -> requestInterceptor(this, content) }
        return httpClient
    }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others launched in this
     * shared scope.
     */
    @Single
    fun provideDispatcher(): CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())


}
