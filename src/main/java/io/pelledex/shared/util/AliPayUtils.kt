package io.pelledex.shared.util

import E.f
import W0.c_2
import W0.d
import com.alipay.sdk.app.PayTask
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.util.Log
import io.pelledex.shared.BuildKonfig
import io.pelledex.shared.module.pay.model.AlipayResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o1.g
import platform.AppContext
import java.lang.ref.WeakReference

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
        val context = AppContext.get()
        val alipayAppId = BuildKonfig.ALIPAY_APP_ID

        val sdkContext = f.c()
        d.a()
        // The application context is stored rather than the caller's context, so no Activity is
        // retained.
        sdkContext.b = context.applicationContext

        // 1. 检查支付宝服务是否支持 registerApp
        val registerDisabled = c_2.k().h()
        f1.b_2.d(
            "mspl",
            "AlipayApi registerApp appId: $alipayAppId isSupportRegisterApp:${!registerDisabled} registerAppServiceConnectSuccess:${g.c}"
        )
        // When registration is disabled, the version check, config fetch and binding are all
        // skipped; only the sandbox flag below still applies.
        if (!registerDisabled) {
            val applicationContext = context.applicationContext
            val isVersionSupported: Boolean = try {
                if (c_2.k().I) {
                    true
                } else if (applicationContext != null) {
                    val packageManager = applicationContext.packageManager
                    if (packageManager != null) {
                        val packageInfo: PackageInfo? =
                            packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0)
                        if (packageInfo != null) {
                            val versionCode = packageInfo.versionCode
                            // Client builds below versionCode 3670 count as unsupported. A missing
                            // package throws NameNotFoundException, which the catch below turns
                            // into false.
                            val isSupport = versionCode >= 3670
                            f1.b_2.d(
                                "mspl",
                                "AlipayApi isAlipayVersionSupportRegister versionCode:$versionCode isSupport:$isSupport"
                            )
                            isSupport
                        } else {
                            f1.b_2.d("mspl", "AlipayApi isAlipayVersionSupportRegister packageInfo is null")
                            false
                        }
                    } else {
                        false
                    }
                } else {
                    false
                }
            } catch (e: Exception) {
                f1.b_2.e(e)
                f1.b_2.d("mspl", "AlipayApi isAlipayVersionSupportRegister exception")
                false
            }

            if (!isVersionSupported) {
                f1.b_2.d("mspl", "AlipayApi version not support registerApp")
            } else {
                // 2. 拉取 SDK 配置
                val isFetchConfigWhenRegisterApp = c_2.k().D ?: false
                f1.b_2.d("mspl", "AlipayApi registerApp isFetchConfigWhenRegisterApp: $isFetchConfigWhenRegisterApp")
                if (isFetchConfigWhenRegisterApp) {
                    PayTask.fetchSdkConfig(context)
                }

                // 3. 如果尚未连接，绑定支付宝服务
                if (!g.c) {
                    val intent = Intent().apply {
                        setPackage("com.eg.android.AlipayGphone")
                        action = "com.eg.android.AlipayGphone.CashierSDKRegister"
                        val bundle = Bundle().apply { putString("appId", alipayAppId) }
                        putExtras(bundle)
                    }
                    // The connection is stored in g.b before the bind is attempted.
                    val serviceConnection = x0.a_2().also { g.b = it }
                    // A failed bind is only logged; g.d is still set afterwards.
                    try {
                        val bindResult = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
                        f1.b_2.d("mspl", "AlipayApi registerApp bindServiceResult:$bindResult")
                    } catch (e: Throwable) {
                        f1.b_2.e(e)
                    }
                    // Held weakly so this reference does not keep the context alive.
                    g.d = WeakReference(context)
                }
            }
        }

        // Applied after registration, whatever its outcome.
        if (isSandbox) {
            r3.b_2.a = 3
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
