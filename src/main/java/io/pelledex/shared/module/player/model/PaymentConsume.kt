package io.pelledex.shared.module.player.model

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The snake_case keys fix the wire format, so Kotlin properties can be renamed without breaking
 * JSON.
 */
@Serializable
data class PaymentConsume(
    @SerialName("order_id")
    val orderId: String,
    @SerialName("is_consumed")
    val isConsumed: Boolean,
    // Looked up in the serializers module, falling back to LocalDateTime's default serializer
    @SerialName("consumed_at")
    @Contextual
    val consumedAt: LocalDateTime,
)
