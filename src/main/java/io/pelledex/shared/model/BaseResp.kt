/*
 * Generic serializable API response wrapper whose defaults describe a failure.
 */
package io.pelledex.shared.model

import kotlinx.serialization.Serializable

/**
 * API响应基类，定义通用的响应结构
 */
@Serializable
open class BaseResp<T>(
    val code: Int = -1,
    val message: String? = null,
    val data: T? = null,
    val detail: String? = null
) {
    /**
     * Only code 0 counts as success; the default -1 fails.
     */
    val isSuccess: Boolean
        get() = code == 0
}
