/*
 * Payment states; each SerialName gives the lowercase string expected in JSON.
 */
package io.pelledex.shared.module.vip.model

import kotlinx.serialization.SerialName

enum class PayResultState {
    @SerialName("pending")
    PENDING,

    @SerialName("paid")
    PAID,

    @SerialName("closed")
    CLOSED,

    @SerialName("refunded")
    REFUNDED
}
