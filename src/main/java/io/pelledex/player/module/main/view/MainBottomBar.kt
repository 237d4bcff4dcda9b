/*
 * Draws a bottom navigation bar with one item per entry in tabs, on a purple vertical gradient
 * with rounded top corners. The caller owns the selection. Each item compares its list index with
 * selectedIndex to choose its icon and label colour. A tap only reports that index through
 * onItemSelected, so the highlight moves only after the caller passes a new selectedIndex.
 */
package io.pelledex.player.module.main.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.AppThemeLocal
import dev.icerock.moko.resources.compose.stringResource
import io.pelledex.player.module.main.model.MainTab

/**
 * Stateless: it keeps no selection of its own and redraws from the parameters it is given.
 */
@Composable
fun MainBottomBar(
    tabs: List<MainTab>,
    visible: Boolean,
    selectedIndex: Int,
    onItemSelected: (Int) -> Unit
) {
    val appColors = AppThemeLocal.current//当前主题色
    // The gradient and shape are on the Box, not the bar, so the rounded background also fills the
    // system navigation inset that the inner bar pads for.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFF431B5F),
                        Color(0xFF1E0D30)
                    )
                ),
                shape = RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
            ),
        contentAlignment = Alignment.TopStart
    ){
        // With a transparent container the Box gradient shows through, and navigationBarsPadding
        // keeps the items above the system navigation bar.
        NavigationBar(
            modifier = Modifier.navigationBarsPadding(),
            containerColor = Color.Transparent,
        ) {
            // The list index identifies each tab. For example, with three tabs and selectedIndex
            // 1, only the middle item gets selectedIcon and selectedContent. An out-of-range index
            // leaves every item unselected.
            tabs.forEachIndexed { index, tab ->

                val selectedColor = if(selectedIndex == index) appColors.selectedContent else appColors.unselectedContent

                // The indicator is made transparent, so selection shows only through the icon swap
                // and label colour.
                NavigationBarItem(
                    selected = selectedIndex == index,
                    onClick = { onItemSelected(index) },
                    icon = {
                        Image(
                            modifier = Modifier.size(25.dp),
                            painter = painterResource(if (selectedIndex == index) tab.selectedIcon else tab.unselectedIcon),
                            contentDescription = null
                        )
                    },
                    label = {

                        Text(
                            stringResource(tab.labelRes),
                            style = TextStyle(color = selectedColor)
                        )

                    },
                    colors = NavigationBarItemDefaults.colors(
                        indicatorColor = Color.Transparent,
                    )
                )
            }
        }
    }
}
