/*
 * Backs a VIP purchase screen by holding the pay plans, pending order, result-dialog flag,
 * privacy-agreement flag and an offer countdown, each exposed as a read-only StateFlow. On
 * creation it loads a saved offer deadline from DataStore, counts the remaining milliseconds down
 * once per second and publishes them as HH:MM:SS text. getVipPlans merges server plans into the
 * default list by matching each plan code to an item's type name, ignoring case. The other public
 * methods only replace flow values.
 */
package io.pelledex.shared.module.vip.vm

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.zallavia.common.annotation.DataStorePreferences

import io.pelledex.shared.api.AppApi
import io.pelledex.shared.base.vm.AppViewModel
import io.pelledex.shared.ext.getVipOfferCountdown
import io.pelledex.shared.ext.setVipOfferCountdown
import io.pelledex.shared.module.vip.model.PayItem
import io.pelledex.shared.module.vip.model.PayItemType
import io.pelledex.shared.module.vip.model.VipPayOrder
import io.pelledex.shared.repository.VipRepository
import io.pelledex.shared.util.AppGlobalState

import kotlin.time.Clock

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

import org.koin.core.component.inject
import org.koin.core.qualifier.named

open class VipViewModel : AppViewModel() {
    private val appApi: AppApi by inject()
    val vipRepository: VipRepository by inject()
    val appGlobalState: AppGlobalState by inject()
    /**
     * Default plans, shown until a fetch replaces their values; prices here are in currency units,
     * while server prices arrive in hundredths.
     */
    val _payItems = MutableStateFlow<List<PayItem>>(
        listOf(
            PayItem("终身会员", 98.0, 0.01, PayItemType.LIFETIME_MEMBERSHIP, isSelected = true, discountPrice = 39.9, description = "终身会员 永久解锁"),
            PayItem("年会员", 99.9, 0.10, PayItemType.ANNUAL_FEE, discountPrice = 36.5),
            PayItem("月会员", 29.9, 0.67, PayItemType.MONTHLY_FEE, discountPrice = 20.1)
        )
    )

    val _vipPayOrder = MutableStateFlow<VipPayOrder?>(null)
    val vipPayOrder = _vipPayOrder.asStateFlow()
    val _isShowPayResultDialog = MutableStateFlow(false)
    val isShowPayResultDialog = _isShowPayResultDialog.asStateFlow()
    private val dataStore: DataStore<Preferences> by inject(named<DataStorePreferences>())
    private val _countdownTimeText = MutableStateFlow("00:00:00")
    val countdownTimeText = _countdownTimeText.asStateFlow()
    /**
     * Remaining milliseconds, set once from the deadline and then lowered by exactly 1000 per tick
     * rather than re-read from the clock.
     */
    private var vipOfferCountdownTime = 0L
    /**
     * Set only when every item matched a server plan, so a partial result lets later calls fetch
     * again.
     */
    private var isGettingVipPlans = false

    init {
        viewModelLunch {
            val dsCountdownTime = dataStore.getVipOfferCountdown()
            val sysTime =
                Clock.System.now().toEpochMilliseconds()

            // 未设置或剩余不足一小时时重新开始倒计时
            val countdownTime: Long = if (dsCountdownTime <= 0 || dsCountdownTime - sysTime <= 60 * 60 * 1000L) {
                // A missing deadline, or one less than an hour away (for example 30 minutes), is
                // replaced by now plus 86,400,000 ms and saved, so the offer restarts at 24 hours.
                val newTime = sysTime + 24 * 60 * 60 * 1000L // 24小时后结束
                dataStore.setVipOfferCountdown(newTime)
                newTime
            } else {
                dsCountdownTime
            }

            // For example, a deadline five hours ahead gives 18,000,000.
            vipOfferCountdownTime = countdownTime - sysTime

            // Text is published before each decrement, so the first value shown is the full
            // remaining time.
            while (isActive) {
                updateCountdownText()
                delay(1000L) // 每秒更新一次
                vipOfferCountdownTime -= 1000L
            }
        }
    }

    val payItems = _payItems.asStateFlow()
    private val _isAgreedPrivacyPolicy = MutableStateFlow(true)
    val isAgreedPrivacyPolicy = _isAgreedPrivacyPolicy.asStateFlow()

    /**
     * These URLs are built once at construction, which resolves the injected appApi immediately.
     */
    val privacyAgreementUrl: String = "${appApi.baseUrl}/app/agreement?&type=privacy_agreement"
    val privacyPolicyUrl: String = "${appApi.baseUrl}/app/agreement?&type=privacy_policy"
    val vipServiceAgreementUrl =
        "${appApi.baseUrl}/app/agreement?&type=membership_agreement"
    val termsOfServiceUrl =
        "${appApi.baseUrl}/app/agreement?&type=terms_of_service"

    private fun updateCountdownText() {
        // Integer division drops leftover milliseconds; for example, 3,725,000 ms gives 3725 s and
        // 01:02:05. Hours are not capped, so the hours field can exceed two digits.
        val totalSeconds = vipOfferCountdownTime / 1000L
        val hours = totalSeconds / 3600L
        val minutes = (totalSeconds % 3600L) / 60L
        val seconds = totalSeconds % 60L

        val formattedTime = hours.toString().padStart(2, '0') + ":" + minutes.toString().padStart(2, '0') + ":" +
            seconds.toString().padStart(2, '0')
        _countdownTimeText.value = formattedTime
    }

    fun getVipPlans() {
        // Returns early only after an earlier fetch filled every plan.
        if (isGettingVipPlans) {
            logger.d { "正在获取VIP计划，避免重复请求" }
            return
        }

        viewModelLunch {
            vipRepository.getVipPlans().let { resp ->
                if (resp.isSuccess && resp.data != null) {
                    var okCount = 0
                    _payItems.update { payItems ->
                        payItems.map { payItem ->
                            val plan = resp.data!!.plans.firstOrNull { plan ->
                                plan.code.equals(
                                    payItem.type.name,
                                    ignoreCase = true
                                )
                            }
                            // For a matched plan, price 3650 with durationDays 365 gives
                            // discountPrice 36.5 and dayPrice 0.1; a non-positive duration gives
                            // dayPrice 0.01. An unmatched item keeps its current values.
                            plan?.run {
                                okCount++
                                return@map payItem.copy(
                                    name = name,
                                    originalPrice = originalPrice / 100.0,
                                    dayPrice = if (durationDays > 0) price / 100.0 / durationDays else 0.01,
                                    discountPrice = price / 100.0,
                                    paymentPlanId = id,
                                    description = if (payItem.type == PayItemType.LIFETIME_MEMBERSHIP) "终身会员 永久解锁" else "${durationDays}天 VIP"
                                )
                            } ?: payItem
                        }
                    }
                    // okCount counts the matched items; it equals the list size only when all
                    // three types were found.
                    isGettingVipPlans = okCount == _payItems.value.size
                } else {
                    logger.e { "获取VIP计划失败: ${resp.message}" }
                }
            }
        }
    }

    fun updatePayResultDialogVisibility(isVisible: Boolean) {
        _isShowPayResultDialog.value = isVisible
    }

    fun updatePrivacyPolicyAgreement(isAgreed: Boolean) {
        _isAgreedPrivacyPolicy.value = isAgreed
    }

    /**
     * Selects only the item at index; an out-of-range index leaves no item selected.
     */
    fun selectPayItem(index: Int) {
        _payItems.update { list ->
            list.mapIndexed { idx, item ->
                item.copy(isSelected = idx == index)
            }
        }
    }
}
