package io.pelledex.shared.ext

import appcontext.AppCompanionHolder
import dev.icerock.moko.resources.StringResource

/**
 * 将 StringResource 转换为字符串
 *
 * 使用当前上下文获取字符串
 *
 * @return 字符串
 */
fun StringResource.getString(): String = getString(AppCompanionHolder.context)
