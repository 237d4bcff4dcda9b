package io.pelledex.shared.module.vip.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * VIP 支付订单
 */
@Serializable
data class VipPayOrder(
    @SerialName("order_no") val orderNo: String,
    @SerialName("order_str") val orderStr: String,
    @Transient val payState: VipPayState = VipPayState.IDLE,
)
