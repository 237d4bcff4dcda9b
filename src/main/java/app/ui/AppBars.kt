/*
 * Draws the app's centered top bar by forwarding to Material3's CenterAlignedTopAppBar and filling
 * each slot left null from the theme composition locals. Colors come from AppThemeLocal, and the
 * navigation icon comes from the AppChrome held by AppBarStyleKey. The default title goes through
 * renderAppBarTitle, which shows a bold, single-line, ellipsized AppBarTitle only for a non-null
 * string. Any argument passed explicitly replaces its themed default outright.
 */
package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import app.theme.AppChrome
import app.theme.AppBarStyleKey
import app.theme.AppThemeLocal

/**
 * The opt-in is required because CenterAlignedTopAppBar and TopAppBarScrollBehavior are
 * experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBar(    // Centered top bar with the app's default title, navigation icon and colors.
    title: String? = null,
    titleContent: @Composable () -> Unit = { renderAppBarTitle(title) },  // shows the title string on the bar
    navigationIconFilter: ColorFilter? = null, // applied to the default navigation icon
    modifier: Modifier? = null,
    navigationIcon: @Composable (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    expandedHeight: Dp =  TopAppBarDefaults.TopAppBarExpandedHeight,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    colors: TopAppBarColors? = null,
    scrollBehavior: TopAppBarScrollBehavior?       = null,
    contentPadding: PaddingValues       = TopAppBarDefaults.ContentPadding,
) {
    val colorStyle = AppThemeLocal.current
    val chrome = AppBarStyleKey.current
    // navigationIconFilter is used only in this fallback, so it is ignored when a caller passes
    // navigationIcon, and a chrome without an icon leaves the slot empty.
    val navIcon = navigationIcon ?: { renderNavigationIcon(chrome, navigationIconFilter) }
    // Container and scrolled container share appBarBg, so a scroll behavior changes no background
    // color; icons take primaryContainer and text takes onPrimary.
    val extAppBarColors = colors ?: TopAppBarColors(
        containerColor = colorStyle.appBarBg,
        scrolledContainerColor = colorStyle.appBarBg ,
        navigationIconContentColor = colorStyle.curColorScheme.primaryContainer,
        titleContentColor  = colorStyle.curColorScheme.onPrimary,
        actionIconContentColor = colorStyle.curColorScheme.primaryContainer,
        subtitleContentColor = colorStyle.curColorScheme.onPrimary
    )
    // A caller's modifier replaces this default wholesale, so the bar loses fillMaxWidth unless
    // the caller adds it.
    val modifier = modifier ?: Modifier.fillMaxWidth()
    CenterAlignedTopAppBar(
        title = titleContent,
        navigationIcon = navIcon,
        actions = actions,
        modifier= modifier,
        colors = extAppBarColors,
        expandedHeight=expandedHeight,
        windowInsets=windowInsets,
        scrollBehavior=scrollBehavior,
        contentPadding=contentPadding,
    )
}

@Composable
fun AppBarTitle(title: String, color: Color? = null) {
    val colorStyle = AppThemeLocal.current
    // An explicit Text color overrides the bar's titleContentColor, so the default title shows
    // appBarContentColor rather than onPrimary.
    val color = color ?: colorStyle.appBarContentColor
    Text(
        text = title,
        color = color,
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
    )
}

@androidx.compose.runtime.Composable
internal fun renderAppBarTitle(t: String?) {
    // A null title composes nothing, leaving the title slot empty.
    if (t != null) AppBarTitle(t)
}

@androidx.compose.runtime.Composable
internal fun renderNavigationIcon(chrome: AppChrome, filter: ColorFilter?) {
    chrome.navigationIcon?.invoke(filter)
}
