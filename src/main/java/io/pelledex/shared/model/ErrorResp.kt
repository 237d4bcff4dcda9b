package io.pelledex.shared.model

/**
 * 错误响应类型，用于表示API错误
 */
class ErrorResp(code: Int = -1, message: String) : BaseResp<Any>(code, message, null, message)
