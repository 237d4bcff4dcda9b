/*
 * Wraps the payment endpoints for listing plans, creating an order for a plan, and querying an
 * order's payment result, each returning a BaseResp through ShBaseApi's get or post helpers.
 */
package io.pelledex.shared.api

import io.pelledex.shared.model.BaseResp
import io.pelledex.shared.module.vip.model.PayResult
import io.pelledex.shared.module.vip.model.VipPayGroup
import io.pelledex.shared.module.vip.model.VipPayOrder
import io.ktor.client.request.setBody
import io.ktor.http.Parameters
import org.koin.core.annotation.Single

/**
 * Koin provides one shared instance.
 */
@Single
class VipApi : ShBaseApi() {

    suspend fun getVipPlans(): BaseResp<VipPayGroup> = get("/app/payment/plans")

    /**
     * Sends the plan id in the request body under payment_plan_id.
     */
    suspend fun postCreateOrder(paymentPlanId: Int): BaseResp<VipPayOrder> =
        post("/app/payment/create-order") { setBody(mapOf("payment_plan_id" to paymentPlanId)) }

    suspend fun getVipPayResult(
        orderNo: String
    ): BaseResp<PayResult> {
        // Sends the order number as the order_no query parameter, not in a body.
        return get("/app/payment/query") { url.parameters.appendAll(Parameters.build { append("order_no", orderNo) }) }
    }

}
