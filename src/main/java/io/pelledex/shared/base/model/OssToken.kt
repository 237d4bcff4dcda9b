/*
 * Holds serializable temporary object-storage credentials for one bucket, together with their
 * expiration time.
 */
package io.pelledex.shared.base.model

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The expiration field is contextual, so decoding needs a LocalDateTime serializer in the
 * serializers module.
 */
@Serializable
data class OssToken(
    val region: String,
    val endpoint: String,
    val bucket: String,

    @SerialName("access_key_id")
    val accessKeyId: String,

    @SerialName("access_key_secret")
    val accessKeySecret: String,

    @SerialName("security_token")
    val securityToken: String,

    @Contextual
    val expiration: LocalDateTime,
)
