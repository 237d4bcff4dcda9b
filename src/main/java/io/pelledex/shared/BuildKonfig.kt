package io.pelledex.shared

/**
 * Build settings of the shared module. BASE_URL points at the backend stand-in on this machine
 * (stubs/backend); the SDK keys are placeholders of this build.
 */
object BuildKonfig {
    const val BASE_URL: String = "http://127.0.0.1:18480"
    const val BUGLY_APP_ID: String = "bugly-app-id"
    const val ALIPAY_APP_ID: String = "alipay-app-id"
    const val UMENG_APP_KEY: String = "umeng-app-key"
    const val UMENG_PUSH_SECRET: String = "umeng-push-secret"
}
