package io.pelledex.shared.module.vip.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * VIP 套餐分组
 */
@Serializable
data class VipPayGroup(
    @SerialName("group_name") val groupName: String,
    val plans: List<VipPayPlan>,
)
