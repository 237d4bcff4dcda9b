/*
 * Holds one purchasable VIP plan, with its prices and counts as plain integers and its payment
 * kind as a PayType.
 */
package io.pelledex.shared.module.vip.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Kotlinx serialization maps snake_case keys such as pay_type onto the camelCase properties.
 */
@Serializable
data class VipPayPlan(
    val id: Int,
    val name: String,
    val description: String,
    val code: String,
    @SerialName("pay_type")
    val payType: PayType,
    @SerialName("duration_days")
    val durationDays: Int,
    val quota: Int,
    val price: Int,
    @SerialName("original_price")
    val originalPrice: Int,
    @SerialName("sales_count")
    val salesCount: Int
)
