/*
 * Four membership billing plans, each with an integer code and a localized name chosen by an
 * exhaustive when, so adding a constant needs a new branch.
 */
package io.pelledex.shared.module.vip.model

import dev.icerock.moko.resources.StringResource
import io.pelledex.shared.MR

enum class PayItemType(val value: Int) {
    ANNUAL_FEE(1),
    QUARTERLY_FEE(2),
    MONTHLY_FEE(3),
    LIFETIME_MEMBERSHIP(4);

    val displayNameRes: StringResource
        get() = when (this) {
            ANNUAL_FEE -> MR.strings.pay_item_annual_fee
            QUARTERLY_FEE -> MR.strings.pay_item_quarterly_fee
            MONTHLY_FEE -> MR.strings.pay_item_monthly_fee
            LIFETIME_MEMBERSHIP -> MR.strings.pay_item_lifetime_membership
        }
}
