/*
 * Runs a VIP purchase from plan choice to the user's VIP flag. pay() takes the selected plan,
 * creates an order through the repository and hands the order string to AliPay. On a successful
 * AliPay result it stores the order as IDLE, shows the result dialog and calls checkPayResult
 * once. checkPayResult reads the order stored in _vipPayOrder and asks the repository for its
 * payment state. When the order is PAID it refreshes the app config and marks the current user as
 * VIP.
 */
package io.pelledex.player.module.vip.vm

import holder.AppActivityHolder
import io.pelledex.shared.module.vip.model.PayResultState
import io.pelledex.shared.module.vip.model.VipPayState
import io.pelledex.shared.module.vip.vm.VipViewModel
import io.pelledex.shared.repository.AppRepository
import io.pelledex.shared.util.AliPayUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import app.util.showToast

class AppVipViewModel : VipViewModel() {
    private val contextWrapper: AppActivityHolder by inject()
    private val apiRepository: AppRepository by inject()

    /**
     * 查询支付结果
     */
    suspend fun checkPayResult() {
        // Without an order from pay(), or with an order that has no number, this returns without
        // querying and without the delay.
        val vipPayOrder = _vipPayOrder.value ?: return
        val orderNo = vipPayOrder.orderNo?:return

        val response = this.vipRepository.getVipPayResult(orderNo)
        // A failed or empty response leaves payState unchanged, so only the log and the delay
        // follow.
        if (response.isSuccess && response.data != null) {
            if (response.data?.state == PayResultState.PAID) {
                _vipPayOrder.value = _vipPayOrder.value?.copy(payState = VipPayState.SUCCESS)
                // A config failure is logged and swallowed, so the user still gets the VIP flag
                // below.
                try {
                    val appConfigResponse =  apiRepository.getConf()
                    appConfigResponse.data?.let {
                        appGlobalState.updateAppConfig(it)
                    }
                }catch (e:Exception){
                    logger.e(e){"获取应用配置失败"}
                }
                // 没有当前用户时直接结束，不再记录日志和等待
                val user = appGlobalState.user.value ?: return
                appGlobalState.updateUser(user.copy(isVip = true))
            } else {
                // Any state other than PAID is treated as FAILURE.
                _vipPayOrder.value = _vipPayOrder.value?.copy(payState = VipPayState.FAILURE)
            }
        }
        logger.d { "查询支付结果: ${response.data}, message=${response.message},orderNo:${orderNo}" }
        // This is skipped by the early returns, including the one when there is no current user.
        delay(3000)
    }

    /**
     * 支付方式
     */
    fun pay() {
        viewModelLunch {
            // Only the first selected plan is used, and nothing happens when no plan is selected.
            val planItem = this@AppVipViewModel._payItems.value.firstOrNull { it.isSelected } ?: return@viewModelLunch
            
            // 检查 paymentPlanId 是否有效
            if (planItem.paymentPlanId <= 0) {
                withContext(Dispatchers.Main) {
                    showToast("支付配置异常，请稍后再试")
                }
                return@viewModelLunch
            }
            
            val response = vipRepository.postCreateOrder(planItem.paymentPlanId)
            // If the activity reference is empty, the order is still created but never paid, and
            // the toast shows the response message.
            val activity = contextWrapper.activityRef?.get()
            if (response.isSuccess && response.data != null && activity != null) {
                val order = response.data!!
                val result = AliPayUtils.pay(activity, order.orderStr)
                if (result.isSuccess) {
                    // The stored order starts as IDLE so that checkPayResult can overwrite it with
                    // SUCCESS or FAILURE.
                    _vipPayOrder.value = order.copy(payState = VipPayState.IDLE)
                    _isShowPayResultDialog.value = true
                    checkPayResult()
                } else {
                    withContext(Dispatchers.Main) {
                        showToast("支付失败")
                    }
                }
                logger.d { "支付结果: ${result.summary}, resultStatus=${result.resultStatus}, memo=${result.memo}" }
            } else {
                withContext(Dispatchers.Main) {
                    showToast(response.message ?: "支付失败")
                }
            }
        }
    }
}
