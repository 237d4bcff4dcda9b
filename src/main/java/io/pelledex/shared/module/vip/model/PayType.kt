/*
 * Payment kind, serialized by its SerialName strings and shown through a Chinese label.
 */
package io.pelledex.shared.module.vip.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 支付类型
 */
@Serializable
enum class PayType {
    @SerialName("consumable") CONSUMABLE,
    @SerialName("period") PERIOD;

    /**
     * The when covers every constant, so adding a constant requires adding a label here.
     */
    val displayName: String get() = when(this) {
        CONSUMABLE -> "单次购买"
        PERIOD -> "周期订阅"
    }
}
