package com.zallavia.common.model.app

/**
 * This app as the device reports it; the HTTP API sends it with every request.
 */
data class AppInfo(
    val appName: String,
    val packageName: String,
    val version: String,
    val channel: String,
) {
    /** The application id, which is the package name. */
    val appId: String get() = packageName
}
