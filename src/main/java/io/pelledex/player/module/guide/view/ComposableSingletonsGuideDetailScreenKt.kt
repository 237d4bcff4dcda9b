/*
 * Builds the body and top bar of the guide detail screen. guideListContent fills its box with a
 * LazyColumn pinned to the top-left, and populateGuideItems adds four steps to it in a fixed
 * order. Each step passes a two-digit label, a caption and its own content composable to
 * GuideStep. topBarContent shows an AppBar with the screen title.
 */
package io.pelledex.player.module.guide.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.AppBar

internal object ComposableSingletonsGuideDetailScreenKt {

    @Composable
    fun BoxScope.guideListContent() {
        // The 24dp vertical content padding sits above the first item and below the last, while
        // spacedBy puts 36dp only between neighbouring items.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.TopStart),
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(36.dp)
        ) {
            populateGuideItems()
        }
    }

    /**
     * The steps get no keys, so the list tells them apart by position, and the order of these
     * calls is the order shown on screen. Inserting a step means giving the later steps new label
     * strings by hand.
     */
    fun LazyListScope.populateGuideItems() {
        item { guideStep01Item() }
        item { guideStep02Item() }
        item { guideStep03Item() }
        item { guideStep04Item() }
    }

    @Composable
    fun LazyItemScope.guideStep01Item() {
        // GuideStep does not derive the label "01"; it comes from this literal. The trailing
        // lambda lets GuideStep decide where Step01Content is drawn.
        GuideStep(
            "01",
            "点击私密视频，添加要隐藏的图片",
            { Step01Content() }
        )
    }

    @Composable
    fun LazyItemScope.guideStep02Item() {
        GuideStep(
            "02",
            "点击导入按钮，调取手机本地相册",
            { Step02Content() }
        )
    }

    @Composable
    fun LazyItemScope.guideStep03Item() {
        GuideStep(
            "03",
            "选择要导入的视频，点击导入按钮",
            { Step03Content() }
        )
    }

    @Composable
    fun LazyItemScope.guideStep04Item() {
        GuideStep(
            "04",
            "成功导入后，删除源文件。即可实现视频隐藏",
            { Step04Content() }
        )
    }

    @Composable
    fun topBarContent() {
        AppBar(
            "使用教程"
        )
    }
}
