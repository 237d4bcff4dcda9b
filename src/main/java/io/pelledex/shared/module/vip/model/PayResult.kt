/*
 * Serializable payment outcome whose snake_case JSON keys map to properties; status decodes as
 * PayResultState and timestamps as zone-less LocalDateTime.
 */
package io.pelledex.shared.module.vip.model

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PayResult(
    @SerialName("order_no") val orderNo: String,
    @SerialName("trade_no") val tradeNo: String,
    @SerialName("status") val state: PayResultState,
    val amount: Int,
    @SerialName("paid_at") val paidAt: LocalDateTime,
    @SerialName("created_at") val createdAt: LocalDateTime
)
