/*
 * Builds the main tabbed screen from MainViewModel state: it turns the view model's bottom-tab
 * paths into a filtered MainTab list and shows one page per tab in a HorizontalPager. Only the
 * bottom bar's callback moves the pager, and each page change is reported back through
 * onTabSelected. Side effects watch the tab index (video ad), the ad flag (VIP plans) and the
 * password state (navigation to validation).
 */
package io.pelledex.player.module.main.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.captionBar
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelStoreOwner
import androidx.compose.foundation.layout.WindowInsets
import navigation.LocalNavController
import app.ui.AppScreen
import io.pelledex.player.MainActivity
import io.pelledex.player.module.deephome.view.DeepHomePage
import io.pelledex.player.module.guide.view.GuidePage
import io.pelledex.player.module.main.model.MainTab
import io.pelledex.player.module.player.view.PlayerPage
import io.pelledex.player.module.profile.view.ProfilePage
import io.pelledex.player.module.vip.vm.AppVipViewModel
import io.pelledex.player.nav.toValidatePassword
import io.pelledex.shared.module.main.vm.MainViewModel
import io.pelledex.shared.util.PermissionUtils
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import org.koin.java.KoinJavaComponent

@Composable
fun MainScreen(
    viewModel: MainViewModel = koinViewModel(viewModelStoreOwner = LocalContext.current as ViewModelStoreOwner)
) {
    val permissionUtils: PermissionUtils by KoinJavaComponent.inject(PermissionUtils::class.java)

    val tabIndex by viewModel.currentTabIndex.collectAsState()
    val context = LocalContext.current
    val password by viewModel.password.collectAsState()
    val isValidatePassword by viewModel.isValidatePassword.collectAsState()
    val vipModel = koinViewModel<AppVipViewModel>()

    // Reading the delegated state values inside derivedStateOf registers them as dependencies, so
    // the result updates when either one changes even though remember has no keys.
    val isToValidatePassword by remember {
        derivedStateOf {
            password.isNotEmpty() && isValidatePassword
        }
    }

    val enableAd by viewModel.enableAd.collectAsState()
    val isInited = remember {
        mutableStateOf(false)
    }
    // Runs on first composition and on each tabIndex change. With ads enabled, the first run only
    // sets isInited, so no ad loads on entry, while later changes call loadScreenVideoAd. enableAd
    // is read when the effect starts.
    LaunchedEffect(tabIndex) {
        if (viewModel.mainBottomTabs.isNotEmpty()) {
            if (enableAd) {
                if(isInited.value) {
                    (context as? MainActivity)?.loadScreenVideoAd(viewModel, "")
                }
                isInited.value = true
            }
        }
    }

    val navController = LocalNavController.current
    // Keyed on the derived flag, so navigation fires each time it turns true rather than on every
    // recomposition.
    LaunchedEffect(isToValidatePassword) {
        if (isToValidatePassword) {
            navController.toValidatePassword()
        }
    }

    // Visible tabs depend on whether ads are enabled and whether this is a debug build
    val tabs by lazy {
        viewModel.mainBottomTabs.map {
            MainTab.fromString(it.path) ?: MainTab.UNKNOWN
        }.filter {
            // The filter keeps a tab when the inner expression is false. Ads off in release drops
            // UNKNOWN and DEEP_HOME, and ads off in debug drops only UNKNOWN. Ads on in release
            // keeps just DEEP_HOME and PROFILE, while ads on in debug keeps every tab.
            !if (!enableAd) {
                if (!context.packageName.contains("debug")) {
                    it == MainTab.UNKNOWN || it == MainTab.DEEP_HOME
                } else {
                    it == MainTab.UNKNOWN
                }
            } else {
                if(!context.packageName.contains("debug")) {
                    it != MainTab.DEEP_HOME && it != MainTab.PROFILE
                } else {
                    false
                }
            }
        }
    }

    // The lambda reads tabs.size, so the page count follows the filtered list.
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    val coroutineScope = rememberCoroutineScope()

    // Keyed remember keeps the callback the same between recompositions, and the trailing Unit
    // makes the lambda return Unit instead of the launched Job.
    val onItemSelected = remember(coroutineScope, pagerState) {
        { index: Int ->
            coroutineScope.launch {
                pagerState.scrollToPage(index)
            }
            Unit
        }
    }

    // Requests VIP plans whenever enableAd becomes true. The empty onDispose means there is
    // nothing to undo.
    DisposableEffect(enableAd) {
        if (enableAd) {
            vipModel.getVipPlans()
        }
        onDispose { }
    }

    // Also fires for the initial page, so the view model learns the starting index. The index
    // refers to the filtered tabs, not to mainBottomTabs.
    DisposableEffect(pagerState.currentPage) {
        viewModel.onTabSelected(pagerState.currentPage)
        onDispose { }
    }

    // The bar's visible flag follows enableAd. Because swiping is disabled, onItemSelected is the
    // only path here that changes the page.
    AppScreen(
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            MainBottomBar(
                tabs = tabs,
                visible = enableAd,
                selectedIndex = pagerState.currentPage,
                onItemSelected = onItemSelected
            )
        },
        insets = WindowInsets.captionBar
    ) {
        // All pages stay composed because beyondViewportPageCount equals the tab count, and keying
        // by tab ties each page's state to its tab rather than its position.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = tabs.size,
            userScrollEnabled = false,
            key = { page -> tabs[page] }
        ) { page ->
            when (tabs[page]) {
                MainTab.DEEP_HOME -> {
                    DeepHomePage()
                }

                MainTab.PLAYER -> {
                    PlayerPage()
                }

                MainTab.GUIDE -> {
                    GuidePage()
                }

                MainTab.PROFILE -> {
                    ProfilePage()
                }

                else -> {
                    // UNKNOWN and any tab without a branch show a centred label with the enum
                    // name.
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text("当前页面: ${tabs[page].name}")
                    }
                }
            }
        }
    }
}
