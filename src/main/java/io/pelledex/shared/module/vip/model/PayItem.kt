/*
 * Purchase option data; selection state and paymentPlanId (default -1) are mutable, other fields
 * fixed.
 */
package io.pelledex.shared.module.vip.model

data class PayItem(
    val name: String,
    val originalPrice: Double,
    val dayPrice: Double,
    val type: PayItemType,
    var isSelected: Boolean = false,
    val discountPrice: Double? = null,
    val description: String? = null,
    var paymentPlanId: Int = -1,
)
