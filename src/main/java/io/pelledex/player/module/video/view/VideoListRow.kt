/*
 * Models one row of a two-column video grid: a pair of videos with their indices, or an ad slot.
 */
package io.pelledex.player.module.video.view

import io.pelledex.shared.module.player.model.FileData

/** 视频网格单行布局：两列视频，或广告 */
private sealed class VideoListRow {
    data class VideoPair(
        val left: FileData,
        val leftVideoIndex: Int,
        val right: FileData?,
        val rightVideoIndex: Int
    ) : VideoListRow()

    data class Ad(val slotKey: String) : VideoListRow()
}
