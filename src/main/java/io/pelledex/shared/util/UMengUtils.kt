/*
 * Wraps the Umeng SDK: it sets up analytics, reports process shutdown, and turns deep link lookups
 * into suspend functions. preInit and init both use the app context from AppCompanionHolder and
 * the app key from BuildKonfig. getInstallParams and handleUMLinkURI each pass one UMLinkListener
 * to MobclickLink and suspend on the IO dispatcher until a callback resumes them with a
 * UMLinkResult. Only getInstallParams also hands the link and params to initEnableAd, which turns
 * ads on in AppCustomConfig when the link's type is "deep".
 */
package io.pelledex.shared.util

import appcontext.AppCompanionHolder

import android.net.Uri
import android.util.Log

import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.umlink.MobclickLink
import com.umeng.umlink.UMLinkListener

import io.pelledex.shared.BuildKonfig
import io.pelledex.shared.base.model.AppCustomConfig

import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

object UMengUtils{
    /**
     * Every log call here uses this tag except getPageType, which logs under "deeplink".
     */
    private val TAG = "UMengUtils"

    /**
     * SDK logging is switched before pre-initialisation is called with the given channel.
     */
    fun preInit(channel: String, isDebug: Boolean =  false) {
        UMConfigure.setLogEnabled(isDebug)
        UMConfigure.preInit(AppCompanionHolder.context, BuildKonfig.UMENG_APP_KEY, channel);
    }

    /**
     * Does the full setup as a phone device, adding the build's push secret to the same app key
     * and channel.
     */
    fun init(channel: String) {
        UMConfigure.init(
            AppCompanionHolder.context,
            BuildKonfig.UMENG_APP_KEY,
            channel,
            UMConfigure.DEVICE_TYPE_PHONE,
            BuildKonfig.UMENG_PUSH_SECRET
        )
    }

    /**
     * Tells MobclickAgent the process is being killed, using the shared app context.
     */
    fun destroy() {
        MobclickAgent.onKillProcess(AppCompanionHolder.context);
    }

    /**
     * 异步获取Deferred Deeplink安装参数
     * @param appCustomConfig AppCustomConfig实例
     * @return UMLinkResult 安装参数结果
     */
    suspend fun getInstallParams(appCustomConfig: AppCustomConfig): UMLinkResult {
        // The context is read before the delay and the dispatcher switch, so the SDK call gets the
        // same instance.
        val context = AppCompanionHolder.context
        //延迟1秒调用此接口，确保获取到相关安装参数
        delay(1000)
        // 使用协程包装异步调用，使其可以在协程中同步等待
        return withContext(Dispatchers.IO) {
            // Each path checks isActive before resume. After the first resume the continuation is
            // no longer active, so a later callback or a cancelled caller is skipped instead of
            // resuming twice.
            suspendCancellableCoroutine<UMLinkResult> { continuation ->
                try {
                    MobclickLink.getInstallParams(context, object : UMLinkListener {
                        // initEnableAd runs before the isActive check, so the ad flag can still
                        // change after the caller has been cancelled.
                        override fun onInstall(params: java.util.HashMap<String, String>?, uri: Uri?) {
                            Log.d(TAG, "getInstallParams onInstall: uri=$uri, params=$params")
                            initEnableAd(appCustomConfig, uri, params)
                            if (continuation.isActive) {
                                continuation.resume(
                                    UMLinkResult.Success(
                                        link = uri?.toString(),
                                        params = params?.toMap() ?: emptyMap()
                                    )
                                )
                            }
                        }

                        // The link string is parsed into a Uri so getPageType can read its "type"
                        // query parameter, just as it does for onInstall.
                        override fun onLink(link: String?, params: java.util.HashMap<String, String>?) {
                            Log.d(TAG, "getInstallParams onLink: link=$link, params=$params")
                            initEnableAd(
                                appCustomConfig,
                                if (link != null) Uri.parse(link) else null,
                                params
                            )
                            if (continuation.isActive) {
                                continuation.resume(
                                    UMLinkResult.Success(
                                        link = link,
                                        params = params?.toMap() ?: emptyMap()
                                    )
                                )
                            }
                        }

                        // SDK errors come back as an Error value rather than an exception, so
                        // callers must branch on the result type.
                        override fun onError(error: String?) {
                            Log.e(TAG, "getInstallParams onError: error=$error")
                            if (continuation.isActive) {
                                continuation.resume(UMLinkResult.Error(message = error))
                            }
                        }
                    })
                } catch (e: Throwable) {
                    // Exceptions thrown synchronously by the SDK call are turned into an Error
                    // result carrying the exception message, which may be null.
                    Log.e(TAG, "getInstallParams error: ${e.message}", e)
                    if (continuation.isActive) {
                        continuation.resume(UMLinkResult.Error(message = e.message))
                    }
                }
            }
        }
    }


    /**
     * 处理UMLink URI
     * @param uri UMLink URI
     * @return UMLinkResult 处理结果
     */
    suspend fun handleUMLinkURI(uri: Uri): UMLinkResult {
        // Unlike getInstallParams, this runs without the one-second delay and never calls
        // initEnableAd.
        val context = AppCompanionHolder.context
        Log.d(TAG, "Handling UMLink URI: $uri")
        // 使用协程包装异步调用，使其可以在协程中同步等待
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine<UMLinkResult> { continuation ->
                try {
                    Log.d(TAG, "Calling MobclickLink.handleUMLinkURI with URI: $uri")
                    MobclickLink.handleUMLinkURI(context, uri, object : UMLinkListener {
                        override fun onInstall(params: java.util.HashMap<String, String>?, uri: Uri?) {
                            Log.d(
                                TAG,
                                "UMLinkListener onInstall: uri=$uri, params=$params"
                            )
                            // Same single-resume guard as in getInstallParams, so only the first
                            // callback reaches the caller.
                            if (continuation.isActive) {
                                continuation.resume(
                                    UMLinkResult.Success(
                                        link = uri?.toString(),
                                        params = params?.toMap() ?: emptyMap()
                                    )
                                )
                            }
                        }

                        override fun onLink(link: String?, params: java.util.HashMap<String, String>?) {
                            Log.d(
                                TAG,
                                "UMLinkListener onLink: link=$link, params=$params"
                            )
                            // The link is passed by position as Success's first parameter, link.
                            if (continuation.isActive) {
                                continuation.resume(
                                    UMLinkResult.Success(
                                        link,
                                        params = params?.toMap() ?: emptyMap()
                                    )
                                )
                            }
                        }

                        override fun onError(error: String?) {
                            Log.e(TAG, "UMLinkListener onError: error=$error")
                            if (continuation.isActive) {
                                continuation.resume(UMLinkResult.Error(message = error))
                            }
                        }
                    })
                } catch (e: Throwable) {
                    Log.e(TAG, "Error handling UMLink URI: ${e.message}", e)
                    if (continuation.isActive) {
                        continuation.resume(UMLinkResult.Error(message = e.message))
                    }
                }
            }
        }
    }

    /**
     * The URI's "type" query wins over params. For example, ...?type=deep with params
     * {type=normal} gives "deep". With no query value, params["type"] is used, and if neither is
     * present the result is null.
     */
    private fun getPageType(uri: Uri?, params: HashMap<String, String>?): String? {
        val pageType: String?
        var type = uri?.getQueryParameter("type")
        if (type == null) {
            type = params?.get("type")
        }
        pageType = type
        Log.d("deeplink", "type = $pageType")
        return pageType
    }


    fun initEnableAd(
        appCustomConfig: AppCustomConfig,
        uri: Uri?,
        params: HashMap<String, String>? = null,
    ) {
        // Returns early when there is neither a URI nor any params to read a type from.
        if (uri == null && (params == null || params.isEmpty())) {
            return
        }
        val pageType = getPageType(uri, params)
        // The match ignores case, so "DEEP" also counts. A null type never matches, and the flag
        // is only ever set to true here, never cleared.
        if ("deep".equals(pageType, ignoreCase = true)) {
            appCustomConfig.updateEnableAd(true)
        }
    }

    /**
     * In Success, link may be null but params is never null. It is an empty map when the SDK
     * supplied none.
     */
    sealed class UMLinkResult {
        data class Success(val link: String?, val params: Map<String, String>) : UMLinkResult()
        data class Error(val message: String?) : UMLinkResult()
    }
}
