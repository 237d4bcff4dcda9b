package io.pelledex.shared.exception

import io.pelledex.shared.model.ErrorResp
import io.ktor.client.statement.HttpResponse

/**
 * HTTP 客户端错误响应异常
 *
 * 在 response 对象中保存了 HTTP 状态码，调用者可以通过 response.status.value 读取
 *
 * @param response HTTP 响应对象，包含状态码等原始 HTTP 信息
 * @param errorResp 业务层错误信息，其 message 作为异常信息
 */
data class HttpClientResponseException(val response: HttpResponse, val errorResp: ErrorResp) : Exception(errorResp.message)
