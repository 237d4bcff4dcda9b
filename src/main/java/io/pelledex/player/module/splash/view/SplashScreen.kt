/*
 * Runs the launch screen: it shows a splash page, asks for privacy consent, and after consent
 * initializes the SDKs. When ads are enabled, it then loads a splash ad and overlays it with a
 * five-second countdown before navigating to "main". The composable keeps the ad, its view and the
 * countdown in remembered state. It reacts through effects keyed on consent, dialog visibility,
 * the countdown value and resource extraction progress. The ad view is built only once the ad has
 * arrived and extraction has reached its maximum, whichever happens last, and every navigation
 * goes through toMain, which does nothing while the privacy dialog is visible.
 */
package io.pelledex.player.module.splash.view

import ad.loader.AdSdkManager
import ad.loader.GravityAdReporter

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.util.Log
import android.view.View

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.captionBar
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController

import cn.gravity.android.GEConfig
import cn.gravity.android.GravityEngineSDK

import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.zallavia.adsdk.BuildKonfig

import convert.ConvertReporter

import io.pelledex.player.MainActivity
import io.pelledex.player.module.splash.vm.AppSplashViewModel
import io.pelledex.player.nav.toWebViewScreen
import io.pelledex.shared.di.mainInit
import io.pelledex.shared.util.AliPayUtils
import io.pelledex.shared.util.UMengUtils

import kotlinx.coroutines.delay

import navigation.LocalNavController

import org.json.JSONObject
import org.koin.compose.viewmodel.koinViewModel

import app.ui.AppScreen

import ads.listener.AdLoader.bindSplashAd

import support.InitCallback
import support.UserConfig

import tracker.AppSwitchTracker

/**
 * The ad load and resource extraction finish independently, so the ad view is created by whichever
 * effect sees the second of the two events.
 */
@SuppressLint("ContextCastToActivity")
@Composable
fun SplashScreen(viewModel: AppSplashViewModel = koinViewModel()) {
    val navController = LocalNavController.current
    // 开屏广告视图
    var splashAdView by remember { mutableStateOf<View?>(null) }
    // 倒计时秒数 -1表示未开始倒计时 正数表示倒计时秒数
    var countdownSeconds by remember { mutableStateOf(-1) }
    // 开屏广告
    var ad by remember { mutableStateOf<CSJSplashAd?>(null) }
    //是否启用广告
    val enableAd by viewModel.enableAd.collectAsState()
    //广告代码id
    var codeId by remember { mutableStateOf("") }
    //是否展示隐私协议弹窗
    val isShowProtocolDialog by viewModel.isShowProtocolDialog.collectAsState()
    //是否请求广告
    var isRequestAd by remember { mutableStateOf(false) }
    // 开屏广告关闭回调
    var onSplashAdClose by remember { mutableStateOf<((CSJSplashAd, Int) -> Unit)?>(null) }
    //配置解压任务进度
    val extractProgress by viewModel.extractProgress.collectAsState()
    // The cast requires the host activity to be MainActivity, whose intent supplies the deep-link
    // data read after consent.
    val context = LocalContext.current as MainActivity

    AppScreen(insets = WindowInsets.captionBar) {
        if (!enableAd) {
            SplashPage()
        } else {
            DeepSplashPage(viewModel)
        }
        // The ad view fills the whole layout on top of the splash page, and the countdown label is
        // pinned to its top-end corner.
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (adRef, countdownRef) = createRefs()
            splashAdView?.let { view ->
                AndroidView(
                    factory = { view },
                    modifier = Modifier.constrainAs(adRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                )
            }
            // The label appears only while a view exists, seconds remain and extraction is
            // complete. Tapping it skips the rest of the countdown unless the dialog is showing.
            if (splashAdView != null && countdownSeconds > 0 && extractProgress >= AppSplashViewModel.MAX_PROGRESS_EXTRACT_VIDEO_RES) {
                BasicText(
                    text = "$countdownSeconds",
                    modifier = Modifier
                        .constrainAs(countdownRef) {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                        }
                        .clickable { toMain(navController, !isShowProtocolDialog) }
                )
            }
        }
        if (isShowProtocolDialog) {
            // Agreeing stores consent, which flips isAgreedPrivacyPolicy and starts the
            // initialization effect below. Declining finishes the activity, and the last two
            // callbacks open the agreement and policy pages in the web view screen.
            ProtocolDialog(
                { viewModel.setAgreedPrivacyPolicy(true) },
                { viewModel.contextWrapper.activityRef?.get()?.finish() },
                { navController.toWebViewScreen(viewModel.privacyAgreementUrl) },
                { navController.toWebViewScreen(viewModel.privacyPolicyUrl) },
            )
        }
    }

    // LaunchedEffect 是一个副作用处理API
    // 作用：在可组合项首次进入组合时或其键发生变化时执行一个挂起函数
    // 当 countdownSeconds 状态发生改变时，启动一个协程
    LaunchedEffect(countdownSeconds) {
        // Each run waits one second and returns the decremented value, whose change re-keys this
        // effect. A start of 5 ticks 5, 4, 3, 2, 1, 0, and the run at 0 navigates. While the
        // dialog shows, the value comes back unchanged, the key stays the same and ticking stops.
        countdownSeconds = countdown(
            // 传入当前秒数
            countdownSeconds,
            // 传入当前广告视图
            splashAdView,
            // 传入隐私协议状态
            isShowProtocolDialog,
            // 传入导航控制器
            navController
        )
    }

    // 隐私协议弹窗关闭后继续倒计时
    LaunchedEffect(isShowProtocolDialog) {
        // Resumes a countdown that stalled behind the dialog. With -1 or no ad view, countdown
        // returns the value unchanged, so nothing happens.
        if (!isShowProtocolDialog) {
            countdownSeconds = countdown(countdownSeconds, splashAdView, isShowProtocolDialog, navController)
        }
    }

    // Drops the ad and its close handler when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            // 释放广告相关资源
            onSplashAdClose = null
            ad = null
        }
    }

    //是否同意隐私政策
    val isAgreedPrivacyPolicy by viewModel.isAgreedPrivacyPolicy.collectAsState()

    // 读取同意隐私政策状态
    LaunchedEffect(Unit) {
        viewModel.getAgreedPrivacyPolicy()
    }

    // 资源解压进度变化后，广告已请求时展示广告或进入主页
    DisposableEffect(extractProgress) {
        // Progress changes are ignored until the load effect has received a result.
        if (isRequestAd) {
            if (ad != null) {
                Log.d(
                    "SplashScreen",
                    "当前资源解码进度：$extractProgress，广告已加载成功，是否可以展示广告：${extractProgress >= AppSplashViewModel.MAX_PROGRESS_EXTRACT_VIDEO_RES}"
                )
                // Covers an ad that arrived before extraction finished: a later progress update
                // builds the view, and the null check keeps it from being built a second time.
                if (extractProgress >= AppSplashViewModel.MAX_PROGRESS_EXTRACT_VIDEO_RES && splashAdView == null) {
                    val triple = initAd(countdownSeconds, onSplashAdClose, ad, codeId, splashAdView)
                    countdownSeconds = triple.first
                    onSplashAdClose = triple.second
                    splashAdView = triple.third
                }
            } else {
                // A finished request without an ad means nothing will be shown, so the screen
                // moves on.
                toMain(navController, !isShowProtocolDialog)
            }
        }
        onDispose { }
    }

    // 隐私政策状态修改后执行
    LaunchedEffect(isAgreedPrivacyPolicy) {
        //  权限 同意-收集权限信息
        if (!isAgreedPrivacyPolicy) {
            // Nothing is initialized or requested until consent is given; the effect runs again
            // once the flag turns true.
            return@LaunchedEffect
        }
        // 主模块初始化
        mainInit("OPPO", false)
        // 友盟安装参数
        UMengUtils.getInstallParams(viewModel.appCustomConfig)

        // 读取 deep link
        val uri = context.intent?.data

        val config = viewModel.getConf()
        // 初始化支付宝
        AliPayUtils.init()
        // The activity held by the view model drives both Gravity setup and the ad request.
        val activity = viewModel.contextWrapper.activityRef!!.get()!!
        val deviceId = viewModel.deviceInfo.deviceId
        val enableAndroidId = !"OPPO".equals("baidu", ignoreCase = true)
        // 启动转化上报与 Gravity
        initGravity(activity, "OPPO", deviceId, enableAndroidId, enableAd)

        viewModel.getAgreedPrivacyPolicy()
        if (enableAd) {
            viewModel.checkAccessCoarseLocationPermission()
        }

        // Without ads there is nothing to wait for, so navigation follows initialization directly.
        if (!enableAd) {
            toMain(navController, !isShowProtocolDialog)
            return@LaunchedEffect
        }

        // 请求开屏广告
        AdSdkManager.loadSplashAd(activity).collect { (splashAd, adCodeId) ->
            isRequestAd = true
            ad = splashAd
            codeId = adCodeId
            if (splashAd == null) {
                toMain(navController, !isShowProtocolDialog)
            } else if (extractProgress >= AppSplashViewModel.MAX_PROGRESS_EXTRACT_VIDEO_RES) {
                val triple = initAd(countdownSeconds, onSplashAdClose, ad, codeId, splashAdView)
                countdownSeconds = triple.first
                onSplashAdClose = triple.second
                splashAdView = triple.third
            }
        }
    }
}

// 初始化转化上报、应用切换统计与 Gravity 引擎
private fun initGravity(
    activity: Activity,
    channel: String,
    deviceId: String?,
    enableAndroidId: Boolean,
    enableAd: Boolean
) {
    // A device id provider is set only for a non-null, non-empty id; otherwise the provider is
    // left unset.
    val userConfig = UserConfig(29, false)
    val applicationContext = activity.applicationContext
    if (deviceId != null && deviceId.length > 0) {
        userConfig.deviceIdProvider = { deviceId }
    }
    ConvertReporter.userConfig = userConfig
    // 仅首次初始化，重复调用时跳过
    if (ConvertReporter.initTime == -1L) {
        ConvertReporter.initTime = System.currentTimeMillis()
        ConvertReporter.initContext(applicationContext)
        val application: Application = activity.application
        val callbacks = AppSwitchTracker.lifecycleCallbacks
        application.registerActivityLifecycleCallbacks(callbacks)
        // The activity has already started when the callbacks are registered, and registration
        // does not replay past events, so its start is reported by hand. Mode 0 for the
        // preferences below is private mode.
        callbacks.onActivityStarted(activity)
        AppSwitchTracker.startTime = System.currentTimeMillis()
        AppSwitchTracker.preferences = activity.getSharedPreferences("sp_name_app_switch_event", 0)
    }

    val config: GEConfig = GEConfig.getInstance(
        applicationContext,
        AdSdkManager.adConfig.gravityAppId
    )
    ConvertReporter.initContext(applicationContext)
    // Gravity collects OAID, and Android ID depending on enableAndroidId, while IMEI and MAC
    // collection are off. The started engine is stored in GravityAdReporter for the calls that
    // follow.
    config.setMultiProcess(true)
    config.enableAndroidId(enableAndroidId)
    config.enableOAID(true)
    config.enableIMEI(false)
    config.enableMAC(false)
    GravityAdReporter.engine = GravityEngineSDK.setupAndStart(config)

    val list: ArrayList<GravityEngineSDK.AutoTrackEventType> = arrayListOf(
        GravityEngineSDK.AutoTrackEventType.APP_INSTALL,
        GravityEngineSDK.AutoTrackEventType.APP_END,
        GravityEngineSDK.AutoTrackEventType.APP_CRASH,
        GravityEngineSDK.AutoTrackEventType.APP_VIEW_SCREEN,
        GravityEngineSDK.AutoTrackEventType.APP_CLICK
    )
    val properties = JSONObject()
    val superProperties = JSONObject()

    // 异常捕获
    try {
        // "page" records which splash variant ran: "b" with ads enabled, "a" without.
        // JSONObject.put declares JSONException; a failure here skips super properties and
        // auto-tracking but still reaches initialize.
        properties.put("page", if (enableAd) "b" else "a")
        superProperties.put("key1", "super value1")
        GravityAdReporter.engine?.setSuperProperties(superProperties)
        GravityAdReporter.engine?.enableAutoTrack(list, properties)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    GravityAdReporter.engine?.initialize(
        BuildKonfig.GRAVITY_ACCESS_TOKEN,
        null,
        null,
        channel,
        InitCallback(12),
        true
    )
}

/**
 * 开屏页面倒计时
 */
private suspend fun countdown(
    countdownSeconds: Int, splashAdView: View?, isShowProtocolDialog: Boolean,
    navController: NavHostController
): Int {
    if (countdownSeconds > 0 && splashAdView != null) {
        // A positive count with a view present waits one second, then drops by one unless the
        // dialog is showing. For example, 3 becomes 2, or stays 3 behind the dialog.
        delay(1000L)
        return countdownSeconds - if (!isShowProtocolDialog) 1 else 0
    } else if (countdownSeconds == 0 && splashAdView != null) {
        // 开屏广告时间到了，进入主界面
        toMain(navController, !isShowProtocolDialog)
    }
    // A value of -1, or any value without a view, comes back unchanged.
    return countdownSeconds
}

// 跳转主页
private fun toMain(navController: NavHostController, isToMain: Boolean) {
    // Callers pass !isShowProtocolDialog, so nothing navigates while consent is pending. Popping
    // "splash" inclusively removes the splash entry, so back does not return to it.
    if (isToMain) {
        navController.navigate("main") {
            popUpTo("splash") {
                inclusive = true
            }
        }
    }
}

private fun initAd(
    countdownSeconds: Int,
    onSplashAdClose: ((CSJSplashAd, Int) -> Unit)?,
    ad: CSJSplashAd?,
    codeId: String,
    splashAdView: View?,
): Triple<Int, ((CSJSplashAd, Int) -> Unit)?, View?> {
    // Binds display, click and close logging callbacks to the ad, with the display callback
    // returning true. The result is a fresh count of 5, the bound close handler and the ad's view,
    // which callers write into their three state variables. A null ad yields a null view, which
    // keeps the countdown idle.
    val onSplashAdClose = ad?.let {
        bindSplashAd(
            it,
            codeId,
            {
                Log.d("SplashScreen", "广告展示")
                true
            },
            {
                Log.d("SplashScreen", "广告点击")
            },
            { ad, closeType ->
                Log.d("SplashScreen", "广告关闭: closeType=$closeType")
            }
        )
    }
    val splashAdView = ad?.getSplashView()
    return Triple(5, onSplashAdClose, splashAdView)
}
