/*
 * Wraps the app-level backend endpoints as suspend calls that hand a path, and for posts a map
 * body, to the inherited get or post helpers and return a typed BaseResp.
 */
package io.pelledex.shared.api

import io.ktor.client.request.setBody
import io.pelledex.shared.base.model.OssToken
import io.pelledex.shared.model.BaseResp
import io.pelledex.shared.model.app.Feedback
import io.pelledex.shared.model.app.ShAppConfig
import io.pelledex.shared.module.player.model.PaymentConsume
import io.pelledex.shared.module.profile.model.ProblemType
import org.koin.core.annotation.Single

/**
 * Koin's Single annotation has the container hand out one shared instance of this client.
 */
@Single
class AppApi : ShBaseApi() {

    suspend fun getConf(): BaseResp<ShAppConfig> {
        return get("/app/config")
    }
    suspend fun getOssToken(): BaseResp<OssToken> {
        return get("/app/oss/sts-token")
    }

    suspend fun postFeedback(
        content: String,
        contact: String,
        problemType: ProblemType,
        evidenceUrls: List<String>,
        contactName: String? = null,
        paymentOrderNo: String? = null
    ): BaseResp<Feedback> {
        // The map always holds all six keys, so contact_name and payment_order_no go in even when
        // left null; problem_type carries problemType.value rather than the object.
        return post("/app/feedback") { setBody(mapOf(
            "content" to content,
            "contact" to contact,
            "problem_type" to problemType.value,
            "evidence_urls" to evidenceUrls,
            "contact_name" to contactName,
            "payment_order_no" to paymentOrderNo
        )) }
    }

    /**
     * The body holds only the order identifier under order_id.
     */
    suspend fun postPaymentConsume(orderId: String): BaseResp<PaymentConsume> {
        return post("/app/payment/consume") { setBody(mapOf("order_id" to orderId)) }
    }

}
