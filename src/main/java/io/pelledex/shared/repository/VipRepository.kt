/*
 * Singleton repository for VIP purchases that passes plan listing, order creation and
 * payment-result queries to VipApi and returns its BaseResp unchanged.
 */
package io.pelledex.shared.repository

import base.BaseRepository
import io.pelledex.shared.api.VipApi
import io.pelledex.shared.model.BaseResp
import io.pelledex.shared.module.vip.model.PayResult
import io.pelledex.shared.module.vip.model.VipPayGroup
import io.pelledex.shared.module.vip.model.VipPayOrder
import org.koin.core.annotation.Single

/**
 * VIP 支付相关 Repository。
 */
@Single
class VipRepository(private val api: VipApi) : BaseRepository() {

    /** 查询 VIP 套餐列表 */
    suspend fun getVipPlans(): BaseResp<VipPayGroup> {
        return api.getVipPlans()
    }

    /** 创建 VIP 支付订单 */
    suspend fun postCreateOrder(paymentPlanId: Int): BaseResp<VipPayOrder> {
        // paymentPlanId is forwarded as given and is not checked against the results of
        // getVipPlans.
        return api.postCreateOrder(paymentPlanId)
    }

    /** 查询支付结果 */
    suspend fun getVipPayResult(orderNo: String): BaseResp<PayResult> {
        return api.getVipPayResult(orderNo)
    }
}
