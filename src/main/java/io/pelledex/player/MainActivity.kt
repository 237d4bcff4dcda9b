/*
 * Hosts the app's single Compose screen and wires navigation, HTTP error handling, the splash
 * overlay and full-screen ads around it. onCreate installs the system splash screen and
 * edge-to-edge styling, stores this activity in the injected holder and composes
 * renderRootContent, which builds the nav controller and hands it to renderNavContent and then
 * MainScreen. Each route change runs loadScreenVideoAd, which can collect an interstitial ad flow
 * and show the ad. When the whole process stops, the splash ad overlay is armed for the next
 * return and any pending launcher-icon switch is applied. While the root composition lives, the
 * response validator and interceptor are registered on the shared AppConfig, and they are cleared
 * again when it leaves.
 */
package io.pelledex.player

import ads.listener.AdLoader
import ad.loader.AdSdkManager
import ad.model.AdSlotNotCreated
import ad.model.FullScreenAdSuccess
import state.AppUiState
import com.zallavia.common.model.app.DeviceInfo
import holder.AppActivityHolder
import app.ui.AppScreen
import app.theme.AppBarStyleKey
import app.theme.AppChrome
import app.theme.AppThemeLocal
import navigation.LocalNavController
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import io.pelledex.player.base.ui.AppBarBlackBtn
import io.pelledex.player.base.ui.AppStateView
import io.pelledex.player.constant.AdConst
import io.pelledex.player.module.fake.util.AppIconSwitcher
import io.pelledex.player.module.splash.view.SplashPage
import io.pelledex.player.module.vip.view.VipDialog
import io.pelledex.player.nav.AppNavHost
import io.pelledex.player.theme.AppTheme
import io.pelledex.shared.base.model.AppCustomConfig
import io.pelledex.shared.di.mainDestroy
import io.pelledex.shared.exception.HttpClientResponseException
import io.pelledex.shared.ext.getAppIcon
import io.pelledex.shared.model.BaseResp
import io.pelledex.shared.model.ErrorResp
import io.pelledex.shared.module.main.vm.MainViewModel
import io.pelledex.shared.module.vip.VipManager
import io.pelledex.shared.util.AppGlobalState
import io.pelledex.shared.util.UMengUtils
import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.client.statement.bodyAsText
import io.ktor.util.pipeline.PipelineContext
import io.ktor.util.reflect.TypeInfo
import java.lang.ref.SoftReference
import com.zallavia.adsdk.view.AdSplashView
import com.zallavia.common.AppConfig
import com.zallavia.common.annotation.DataStorePreferences
import com.zallavia.common.provider.LocalBackDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.koin.android.ext.android.inject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.qualifier.TypeQualifier

class MainActivity : ComponentActivity() {

    companion object {
        private const val TAG = "MainActivity"
    }

    /**
     * Shared config object: renderRootContent puts the HTTP interceptor and validator hooks on it
     * and removes them on dispose.
     */
    private val appConfig: AppConfig by inject()
    private val appGlobalState: AppGlobalState by inject()
    /**
     * Holder that receives this activity's nav controller and a soft reference to the activity, so
     * code outside the activity can reach both; onNewIntent reads the nav controller back from it.
     */
    private val contextWrapper: AppActivityHolder by inject()
    private val deviceInfo: DeviceInfo by inject()
    private val appCustomConfig: AppCustomConfig by inject()
    private val json: Json by inject()
    /**
     * The qualifier picks the preferences-backed DataStore, which applyPendingSwitch reads for the
     * stored icon id.
     */
    private val dataStore: DataStore<Preferences> by inject(TypeQualifier(DataStorePreferences::class))

    /**
     * HTTP 响应拦截
     */
    private suspend fun httpResponseInterceptor(
        context: PipelineContext<HttpResponseContainer, HttpClientCall>,
        info: TypeInfo,
        body: Any
    ) {
        // Passes every response on unchanged; info and body are not read, so the hook only keeps
        // the pipeline moving.
        context.proceed()
    }

    /**
     * 判断是否在黑名单界面
     * 黑名单的界面不加载广告
     * @param route 黑名单路由
     * @return 是否在黑名单界面
     */
    private fun isBlackListScreen(route: String?): Boolean {
        if (route.isNullOrEmpty()) return true
        return AdConst.BLACK_LIST_SCREENS.contains(route.substringBefore("?"))
    }

    /**
     * 判断是不是全屏任意尺寸广告界面
     * @param route 路由
     */
    private fun isFullScreenVideoAdScreen(route: String?): Boolean {
        // Unlike the list checks, the full route (query included) is tested, and it matches when
        // it is a substring of any entry; an empty list or an empty route gives false.
        if (route.isNullOrEmpty()) return false
        return AdConst.FULL_SCREEN_VIDEO_AD_SCREENS.any {
            it.contains(route)
        }
    }

    /**
     * 判读不是白名单中的界面
     * 不是白名单中的界面不加载广告
     * @param route 白名单路由
     * @return 是否白名单中的界面
     */
    private fun isWhiteListScreen(route: String?): Boolean {
        // A null or empty route counts as whitelisted, and any query is dropped before lookup, so
        // "main?tab=1" is checked as "main".
        if (route.isNullOrEmpty()) return true
        return AdConst.WHITE_LIST_SCREENS.contains(route.substringBefore("?"))
    }

    @Composable
    private fun renderRootContent() {
        val navController = rememberNavController()
        // Reassigned on each recomposition; rememberNavController returns the same instance, so
        // the holder keeps pointing at the live controller.
        contextWrapper.navController = navController

        // Scoped to the activity, so the same view model survives recomposition and is the one
        // loadScreenVideoAd reads tabs from.
        val mainViewModel: MainViewModel = koinViewModel<MainViewModel>(viewModelStoreOwner = this)
        AppTheme {
            renderNavContent(navController, mainViewModel)
        }

        // Keyed on Unit, so the hooks are installed once when this content enters composition and
        // removed once when it leaves; the bound method references keep this activity reachable
        // from appConfig until onDispose clears them.
        DisposableEffect(Unit) {
            appConfig.httpResponseInterceptor = ::httpResponseInterceptor
            // Non-2xx responses are turned into HttpClientResponseException by validateResponse,
            // and any exception from validation is rethrown unchanged rather than swallowed.
            appConfig.httpCallValidatorConfig = {
                validateResponse { resp -> this@MainActivity.validateResponse(resp) }
                handleResponseException { cause: Throwable -> throw cause }
            }
            // 切换页面时收起软键盘
            val destinationChangedListener = NavController.OnDestinationChangedListener { _, _, _ ->
                val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(
                    currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
            navController.addOnDestinationChangedListener(destinationChangedListener)
            onDispose {
                navController.removeOnDestinationChangedListener(destinationChangedListener)
                appConfig.httpResponseInterceptor = null
                appConfig.httpCallValidatorConfig = null
            }
        }
    }

    @Composable
    private fun renderNavContent(
        navController: NavHostController,
        mainViewModel: MainViewModel
    ) {
        AppThemeLocal.current

        // 观察当前导航栈（响应式）
        val backStackEntry by navController.currentBackStackEntryAsState()
        val currentRoute = backStackEntry?.destination?.route

        // Restarted for every new route value; the previous coroutine is cancelled, which also
        // stops an ad flow still being collected for the old route.
        LaunchedEffect(currentRoute) {
            Log.d(TAG, "route = $currentRoute")
            loadScreenVideoAd(mainViewModel, currentRoute)
        }

        // 可根据应用主题替换这些图片
        val placeholderPainter = painterResource(id = R.drawable.img_placeholder)
        val imgNotFound = painterResource(id = R.drawable.img_not_found_image)

        // Rebuilt only when either painter changes, so AppBarStyleKey consumers don't see a new
        // chrome object on every recomposition.
        val appUIConfig: AppChrome = remember(placeholderPainter, imgNotFound) {
            object : AppChrome {
                var appBarTitle: (@Composable ((String?) -> Unit))? = null
                override val navigationIcon: (@Composable (ColorFilter?) -> Unit)? = { AppBarBlackBtn(it) }
                val imgPlaceholder: Painter = placeholderPainter
                val imgError: Painter = imgNotFound
                override val appStateView: (@Composable (AppUiState, () -> Unit) -> Unit)? = { state, onEvent -> AppStateView(state, onEvent) }
            }
        }
        // 全局响应式状态
        val isSplashAdVisible = remember { mutableStateOf(false) }
        // Observes the whole app process, not this activity, so ON_STOP fires only when every
        // activity has gone to the background.
        val lifecycleOwner = remember { ProcessLifecycleOwner.get() }
        val isEnableAd by appCustomConfig.enableAd.collectAsState()
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_CREATE -> Log.d("MainScreen", "App created")
                    Lifecycle.Event.ON_START -> Log.d("MainScreen", "App started")
                    Lifecycle.Event.ON_RESUME -> Log.d("MainScreen", "App resumed")
                    Lifecycle.Event.ON_STOP -> {
                        Log.d("MainScreen", "App stopped")
                        // Reads the latest collected enableAd value when the event arrives, so the
                        // overlay is armed only if ads are enabled at stop time.
                        if (isEnableAd) {
                            isSplashAdVisible.value = true
                        }
                        // Runs on every process stop, whether ads are enabled or not.
                        applyPendingSwitch() // 应用切换应用图标
                    }
                    else -> {}
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }

        // Makes the nav controller, back dispatcher and chrome config available to every
        // composable below MainScreen without passing them down.
        CompositionLocalProvider(
            LocalNavController provides navController,
            LocalBackDispatcher provides onBackPressedDispatcher,
            AppBarStyleKey provides appUIConfig,
        ) {
            MainScreen(navController, isSplashAdVisible)
        }
    }

    @Composable
    private fun MainScreen(navController: NavHostController, splashAdVisible: MutableState<Boolean>) {
        // The VIP dialog is shown whenever the global VipManager flag is true, independent of the
        // current route.
        val isVipVisible = VipManager.isShowVipDialog.collectAsState()

        if (isVipVisible.value) {
            VipDialog()
        }

        AppNavHost(navController)

        // Composed after AppNavHost, so the splash ad covers the navigation content until its
        // close callback clears the flag.
        if (splashAdVisible.value) {
            AppScreen(
                modifier = Modifier.fillMaxSize()
            ) {
                AdSplashView({
                    splashAdVisible.value = false
                }) {
                    SplashPage()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val onExitStart: () -> Unit = { Log.d(TAG, "启动画面退出动画开始") }
        val onExitDone: () -> Unit = { Log.d(TAG, "启动画面退出动画完成，应用主题已切换到 NormalTheme") }
        // 先安装启动画面，再 enableEdgeToEdge()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Log.d("SplashScreenHelper", "Android 版本低于 12，跳过 SplashScreen 安装")
        } else {
            try {
                // The exit listener removes the splash view immediately, so there is no custom
                // exit animation; an exception here is only logged and startup continues.
                installSplashScreen().setOnExitAnimationListener { splashScreenViewProvider ->
                    onExitStart()
                    splashScreenViewProvider.remove()
                    onExitDone()
                }
                Log.d("SplashScreenHelper", "启动画面安装成功")
            } catch (e: Exception) {
                Log.e("SplashScreenHelper", "启动画面安装失败", e)
            }
        }

        // Transparent dark-style status bar; the navigation bar uses a white scrim in both light
        // and dark mode.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb()),
            navigationBarStyle = SystemBarStyle.light(
                scrim = Color.White.toArgb(),
                darkScrim = Color.White.toArgb()
            )
        )
        super.onCreate(savedInstanceState)

        // Called with the launch intent's data URI here and with each new intent's URI in
        // onNewIntent, before enableAd is read there.
        UMengUtils.initEnableAd(appCustomConfig, intent.data)

        Log.d(TAG, "AppVersion: 1.0.1 (2)")
        // Locks the screen to portrait but lets the sensor flip between normal and upside-down
        // portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

        // 传递 Activity 引用
        contextWrapper.activityRef = SoftReference(this)

        // Composition starts here; contextWrapper.navController stays null until renderRootContent
        // first runs.
        setContent {
            renderRootContent()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mainDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent return this one and not the original
        // launch intent.
        setIntent(intent)
        UMengUtils.initEnableAd(appCustomConfig, intent.data)

        // 开启广告时清空导航栈回到启动页
        if (appCustomConfig.enableAd.value) {
            Log.d(TAG, "onNewIntent: 收到新 Intent，清空导航栈回到 SPLASH，intent = $intent")
            // launchSingleTop keeps a second splash destination from being pushed when splash is
            // already on top.
            val navOptions = NavOptions.Builder()
                .setPopUpTo(0, true)
                .setLaunchSingleTop(true)
                .build()
            // The safe call skips navigation when no nav controller has been stored yet.
            contextWrapper.navController?.navigate("splash", navOptions)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 校验 HTTP 响应，非 2xx 时抛出 HttpClientResponseException
     */
    private suspend fun validateResponse(response: HttpResponse) {
        // Any status from 200 to 299 passes; every other status ends in the throw below.
        if (response.status.value in 200..299) return
        var message: String? = null
        try {
            val body = response.bodyAsText()
            Log.d(TAG, "validateResponse: 错误响应 ${response.status.value}, body: $body")
            // The error body is parsed as BaseResp; a non-empty detail wins over a non-empty
            // message, and a parse failure leaves message null.
            val resp = json.decodeFromString<BaseResp<String>>(body)
            message = resp.detail?.takeIf { it.isNotEmpty() }
                ?: resp.message?.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            Log.e(TAG, "${e.message}")
        }
        // Fallback text chosen only by status code: specific codes are matched first, then the 4xx
        // and 5xx ranges; for example, a 418 with an unparsable body falls into the 400..499
        // branch and gets a text built from its code.
        if (message == null) {
            message = when (response.status.value) {
                400 -> ""
                401 -> ""
                403 -> ""
                404 -> ""
                405 -> ""
                406 -> ""
                408 -> ""
                409 -> ""
                410 -> ""
                429 -> "请求过于频繁"
                in 400..499 -> "${response.status.value})"
                500 -> ""
                501 -> ""
                502 -> ""
                503 -> ""
                504 -> ""
                in 500..599 -> "${response.status.value})"
                else -> "${response.status.value}"
            }
        }
        // Always thrown for non-2xx, carrying both the raw response and an ErrorResp with the
        // status code and chosen message.
        throw HttpClientResponseException(response, ErrorResp(response.status.value, message))
    }

    /**
     * 应用切换应用图标
     */
    fun applyPendingSwitch() {
        // Runs on the IO dispatcher in the activity's lifecycle scope, so the DataStore read
        // doesn't block the main thread and is cancelled if the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            val id = dataStore.getAppIcon()
            // A negative stored id means no switch is pending, so nothing is changed.
            if (id < 0) return@launch
            AppIconSwitcher.switchTo(this@MainActivity, id)
        }
    }

    //***********************************************广告 start*********************************************************
    private var isInitAd = false // 是否初始化广告
    /**
     * 页面广告加载
     */
    suspend fun loadScreenVideoAd(
        mainViewModel: MainViewModel?,
        currentRoute: String?,
    ) {
        // Reads the current enableAd value once; when ads are off, nothing else in this method
        // runs.
        appCustomConfig.enableAd.value.let {
            if (!it) return
            // 不是白名单界面的时候不进行广告初始
            if (!this.isWhiteListScreen(currentRoute)) return
            // 第一次进入首页后不进行全屏视频广告加载
            if (!isInitAd && currentRoute == "main") {
                // Only the first arrival at "main" is skipped and marks init done; later visits to
                // "main" go on to the checks below.
                this.isInitAd = true
                return
            }
            // 切换到非播放器进行视频播放的时候不加载广告
            mainViewModel?.let {
                // On "main", an ad is loaded only when the selected bottom tab's path equals
                // "player" ignoring case; other routes skip this check.
                if (!it.mainBottomTabs.isNullOrEmpty()) {
                    val index = it.currentTabIndex.value
                    val tab = it.mainBottomTabs[index]
                    if (currentRoute == "main" && tab.path.lowercase() != "PLAYER".lowercase()) return
                }
            }
            // 插屏广告
            val adFlow = if (this.isFullScreenVideoAdScreen(currentRoute)) {
                // Routes matched by isFullScreenVideoAdScreen get the full-screen interstitial
                // flow; all others get the half-screen one.
                AdSdkManager.interstitialFullScreenFlow()
            } else {
                AdSdkManager.interstitialHalfScreenFlow()
            }
            // Suspends until the flow completes or the route changes and the LaunchedEffect is
            // cancelled.
            adFlow.collect { result ->
                when (result) {
                    is AdSlotNotCreated -> {
                        Log.d(TAG, "${result.code}, msg: ${result.message}")
                    }
                    is FullScreenAdSuccess -> {
                        Log.d(TAG, "LaunchedEffect: 插屏广告加载成功")
                        // A success result with a null ad is logged but nothing is shown.
                        result.ad?.let { ttAd -> AdLoader.showFullScreenAd(ttAd, result.placementId, this@MainActivity) }
                    }
                    else -> {
                        Log.d(TAG, "")
                    }
                }
            }
        }
    }
    //***********************************************广告 end*********************************************************

}
