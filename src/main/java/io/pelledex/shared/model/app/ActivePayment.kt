package io.pelledex.shared.model.app

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import util.instantToLocalDateTime

/**
 * Active payment information.
 */
@Serializable
@OptIn(ExperimentalTime::class)
data class ActivePayment @OptIn(ExperimentalTime::class) constructor(
    @SerialName("order_id")
    val orderId: String,
    @SerialName("plan_name")
    val planName: String,
    @SerialName("plan_code")
    val planCode: String,
    @SerialName("duration_days")
    val durationDays: Int,
    @SerialName("paid_at")
    @Contextual
    val paidAt: LocalDateTime? = null,
    @SerialName("expires_at")
    @Contextual
    val expiresAt: LocalDateTime? = null,
) {
    /**
     * Whether this is a lifetime plan (duration_days == -1 or expires_at == null).
     */
    val isLifetime: Boolean
        get() = durationDays == -1 || expiresAt == null

    /**
     * Check if the payment has expired.
     * Returns false if it's a lifetime plan.
     */
    @OptIn(ExperimentalTime::class)
    fun isExpired(): Boolean {
        // Must run first: a plan with duration_days -1 counts as lifetime even if expires_at holds
        // a past time, so it never expires.
        if (isLifetime) return false
        // Strict less-than: a payment whose expires_at equals the current time is still active.
        return expiresAt?.let { it < Clock.System.now().instantToLocalDateTime() } ?: false
    }
}
