package com.zallavia.common

import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.HttpCallValidatorConfig
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.util.pipeline.PipelineContext
import io.ktor.util.reflect.TypeInfo
import org.koin.core.annotation.Single
import org.koin.core.component.KoinComponent

/**
 * 应用配置类
 */
@Single
class AppConfig : KoinComponent{

    /**
     * HTTP 请求拦截器
     * 在请求发送前对请求进行自定义处理
     */
    var httpRequestInterceptor: (suspend PipelineContext<Any, HttpRequestBuilder>.(content: Any) -> Unit)? = null

    /**
     * HTTP 响应拦截器
     * 在接收到响应后对响应进行自定义处理
     */
    var httpResponseInterceptor: (suspend PipelineContext<HttpResponseContainer, HttpClientCall>.(expectedType: TypeInfo, response: Any) -> Unit)? = null

    /**
     * HTTP 调用验证器配置
     * 用于验证 HTTP 响应是否符合预期
     */
    var httpCallValidatorConfig: (HttpCallValidatorConfig.() -> Unit)? = null

    /**
     * HTTP 请求超时时间（毫秒）
     * 默认值：30_000L
     */
    var httpTimeoutMillis: Long = 30_000L

    /**
     * Socket 超时时间（毫秒）
     * 默认值：30_000L
     */
    var socketTimeoutMillis: Long = 30_000L
}
