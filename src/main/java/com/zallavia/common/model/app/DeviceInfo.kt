package com.zallavia.common.model.app

/**
 * This device as the HTTP API reports it with every request.
 */
data class DeviceInfo(
    val osVersion: String,
    val deviceModel: String,
    val deviceId: String,
    val deviceLanguage: String,
    val timezone: String,
    val advertisingId: String?,
) {
    val language: String get() = deviceLanguage
    val model: String get() = deviceModel
    val oaid: String? get() = advertisingId
}
