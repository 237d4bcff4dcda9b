/*
 * Enumerates file categories, each with a numeric value and a display label resource.
 */
package io.pelledex.shared.model

import dev.icerock.moko.resources.StringResource
import io.pelledex.shared.MR

// 文件类型
enum class FileType(val value: Int) {
    IMAGE(0),        //图片
    VIDEO(1),        //视频
    /**
     * Values are not contiguous: VIDEO is 1, OTHER 1000.
     */
    OTHER(1000),    //其他文件
    AD(9999);       //广告

    /**
     * 获取文件类型对应的显示名称
     */
    val displayNameRes: StringResource
        get() = when (this) {
            IMAGE -> MR.strings.photo
            VIDEO -> MR.strings.video
            OTHER -> MR.strings.other
            // AD shares OTHER's label.
            AD -> MR.strings.other
        }
}
