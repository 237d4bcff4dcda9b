/*
 * Singleton repository that passes app-level requests to AppApi and returns each BaseResp
 * unchanged: config, upload credentials, feedback and payment consumption. It keeps no state, so
 * the calls can run in any order.
 */
package io.pelledex.shared.repository

import base.BaseRepository
import io.pelledex.shared.api.AppApi
import io.pelledex.shared.base.model.OssToken
import io.pelledex.shared.model.BaseResp
import io.pelledex.shared.model.app.Feedback
import io.pelledex.shared.model.app.ShAppConfig
import io.pelledex.shared.module.player.model.PaymentConsume
import io.pelledex.shared.module.profile.model.ProblemType
import org.koin.core.annotation.Single

@Single
class AppRepository(private val api: AppApi) : BaseRepository() {

    /** 全局配置 */
    suspend fun getConf(): BaseResp<ShAppConfig> {
        return api.getConf()
    }

    /** 获取 OSS 上传凭证 */
    suspend fun getOssToken(): BaseResp<OssToken> {
        // Nothing caches the credentials, so every call goes to api.getOssToken again.
        return api.getOssToken()
    }

    /** 提交用户反馈 */
    suspend fun postFeedback(
        content: String,
        contact: String,
        problemType: ProblemType,
        evidenceUrls: List<String>,
        contactName: String? = null,
        paymentOrderNo: String? = null
    ): BaseResp<Feedback> = api.postFeedback(
        content = content,
        contact = contact,
        problemType = problemType,
        evidenceUrls = evidenceUrls,
        contactName = contactName,
        paymentOrderNo = paymentOrderNo
    )

    /** 确认付款消费 */
    suspend fun postPaymentConsume(orderId: String): BaseResp<PaymentConsume> {
        // orderId is passed on unchanged and nothing is checked locally, so a blank id still
        // reaches the API.
        return api.postPaymentConsume(orderId)
    }
}
