/*
 * Renders the guide screen, where two fixed guide entries each open their own route when clicked.
 * Inside AppPage, a cropped header image is drawn first. A LazyColumn then holds the page header,
 * a 12dp gap and one padded GuideItemWidget per entry. Each GuideItem's fields are handed to the
 * widget one by one.
 */
package io.pelledex.player.module.guide.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.pelledex.player.R
import io.pelledex.player.module.guide.model.GuideItem
import navigation.LocalNavController
import app.ui.AppPage

@Composable
fun GuidePage() {
    // Read during composition because it comes from a CompositionLocal; the click lambdas below
    // capture it to navigate.
    val navController = LocalNavController.current

    // 本页面包含的列表数据
    val guideItemList: List<GuideItem> = remember {
        // remember has no keys, so this list and its click lambdas are built once and keep the
        // navController captured on first composition.
        listOf(
            GuideItem(
                "使用教程",
                "简单几步，打造专属私密空间",
                R.mipmap.ic_item_guide,
                listOf(Color(0xFF4B1F48), Color(0xFFE86E7F)),
                listOf(
                    Color(0x6BFFFFFF),
                    Color(0x1AFFFFFF),
                    Color(0xA1FFFFFF)
                ),
                onClick = { navController.navigate("guide_detail") }
            ),
            GuideItem(
                "设置密码",
                "一键上锁，隐私从此不外露",
                R.mipmap.ic_item_safe,
                listOf(Color(0xFF242A42), Color(0xFF3659B5)),
                listOf(
                    Color(0x6BFFFFFF),
                    Color(0x1AFFFFFF),
                    Color(0xA1FFFFFF)
                ),
                onClick = { navController.navigate("password") }
            ),
        )
    }

    AppPage {
        // Sits outside the LazyColumn, so it does not scroll with the list; it is 326dp tall and
        // cropped to fill the full width.
        Image(
            painter = painterResource(R.mipmap.img_player_page_header_bg),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(326.dp),
            contentScale = ContentScale.Crop
        )

        // 使用LazyColumn可以高效渲染列表
        LazyColumn {
            // The page header (title image, subtitle, icon) over the header image.
            item { with(ComposableSingletonsGuidePageKt) { guidePageItem() } }

            // Puts 12dp between the page header and the first entry.
            item {
                Spacer(Modifier.height(12.dp))
            }

            // 使用key可以帮助Compose更高效地管理列表项
            itemsIndexed(
                guideItemList,
                key = { index, item -> "GuidePage_item_${index}" },
            ) { index, item ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Arguments are passed by position, so their order must match the widget's
                    // parameter order.
                    GuideItemWidget(
                        item.title,
                        item.desc,
                        item.iconResId,
                        item.bgColorList,
                        item.borderColorList,
                        item.onClick
                    )
                }
                // Every entry is followed by this gap, so with two entries the list ends with 12dp
                // of space after the second one.
                Spacer(Modifier.height(12.dp))
            }
        }
    }
}
