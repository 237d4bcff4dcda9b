package io.pelledex.shared.util

import appcontext.AppCompanionHolder
import com.alipay.sdk.app.AlipayApi
import com.alipay.sdk.app.EnvUtils
import com.alipay.sdk.app.PayTask
import android.app.Activity
import android.util.Log
import io.pelledex.shared.BuildKonfig
import io.pelledex.shared.module.pay.model.AlipayResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 支付宝支付 Java SDK 封装工具类。
 *
 * - [init]：检查支付宝版本兼容性 → 拉取 SDK 配置 → 绑定后台服务
 * - [pay]：挂起函数，在 IO 线程执行 PayTask.payV2，调用方传入 orderStr
 */
object AliPayUtils {

    private const val TAG = "AliPayUtils"

    /** 初始化支付宝依赖绑定 */
    fun init(isSandbox: Boolean = false) {
        val context = AppCompanionHolder.context
        val alipayAppId = BuildKonfig.ALIPAY_APP_ID

        // 检查支付宝版本 → 拉取 SDK 配置 → 绑定支付宝服务
        AlipayApi.registerApp(context, alipayAppId)

        // Applied after registration, whatever its outcome.
        if (isSandbox) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX)
        }
    }

    /**
     * 拉起支付宝客户端完成支付。
     *
     * @param activity 用于拉起支付页面的 Activity
     * @param orderStr 服务端返回的交易订单串
     * @return [AlipayResult] 包含状态码、展示文案以及完整响应串
     */
    suspend fun pay(activity: Activity, orderStr: String): AlipayResult =
        withContext(Dispatchers.IO) {
            // payV2 blocks until the cashier returns, so it runs on Dispatchers.IO, not the
            // caller's thread.
            val aliPay = PayTask(activity)
            val resMap: Map<String, String> = aliPay.payV2(orderStr, true)
            Log.d(TAG, "orderStr:$orderStr \tAlipay raw result: $resMap")

            // Missing keys become empty strings, so an absent resultStatus shows up as "" rather
            // than null.
            AlipayResult(
                resMap["resultStatus"] ?: "",
                resMap["memo"] ?: "",
                resMap["result"] ?: ""
            )
        }
}
