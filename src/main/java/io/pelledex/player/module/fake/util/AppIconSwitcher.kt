/*
 * Switches the launcher icon by enabling one activity-alias component and disabling the default
 * alias and the other listed aliases through PackageManager. switchTo checks the index and enables
 * the target first, stopping if that fails. After that it disables the others on a best-effort
 * basis, where failures are only logged. Every component name is the package name with ".debug"
 * removed plus an alias suffix.
 */
package io.pelledex.player.module.fake.util

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

/**
 * 桌面图标替换工具，通过 PackageManager 组件开关技术实现。
 *
 * 注册阶段：
 * - AndroidManifest.xml 中添加多个 `activity-alias`，对应 app 图标。
 *
 * 切换流程：
 * 1. 启用目标别名组件 → 2. 禁用默认别名 → 3. 禁用其它别名
 *
 * 使用方式：调用 [switchTo] 激活对应图标。
 */
object AppIconSwitcher {

    private const val TAG = "AppIconSwitcher"
    /** manifest.xml 中声明的所有非默认别名组件名（相对去掉 .debug 后的包名） */
    private val ALIAS_NAMES = listOf(
        ".MainAlias01",
        ".MainAlias02",
        ".MainAlias03",
        ".MainAlias04",
        ".MainAlias05",
        ".MainAlias06"
    )
    /** 初始默认 */
    private const val DEFAULT_ALIAS = ".MainAlias00"

    /**
     * 设置组件启用状态，[fatal] 决定失败时的日志级别与返回值
     */
    private fun setComponent(
        pm: PackageManager,
        packageName: String,
        aliasSuffix: String,
        state: Int,
        fatal: Boolean
    ): Boolean {
        return try {
            // Stripping ".debug" keeps the class name fixed while the package stays the running
            // one; for example, package "a.b.debug" with ".MainAlias02" gives class
            // "a.b.MainAlias02".
            val componentName = ComponentName(packageName, packageName.replace(".debug", "") + aliasSuffix)
            pm.setComponentEnabledSetting(
                componentName,
                state,
                PackageManager.DONT_KILL_APP
            )
            true
        } catch (e: Exception) {
            if (fatal) {
                Log.e(TAG, "图标切换失败 alias=$aliasSuffix：${e.message}")
            } else {
                Log.w(TAG, "非致命：设置组件状态失败 alias=$aliasSuffix（可忽略）：${e.message}")
            }
            // A fatal failure returns false so the caller stops; a non-fatal one returns true so
            // the remaining steps still run.
            return !fatal // 在非致命模式下返回 true 以继续后续流程
        }
    }

    /**
     * 将桌面图标切换到索引 [index] 对应的桌面图标。
     */
    fun switchTo(context: Context, index: Int): Boolean {
        // Valid indices are 0 to 5; index 0 maps to ".MainAlias01", so DEFAULT_ALIAS can never be
        // chosen here, and -1 or 6 change nothing.
        if (index !in 0..ALIAS_NAMES.lastIndex) {
            Log.w(TAG, "switchTo: 无效的图标 index=$index，有效范围 0~${ALIAS_NAMES.lastIndex}")
            return false
        }

        val packageName = context.packageName
        val pm = context.packageManager
        val target = ALIAS_NAMES[index]

        // 核心逻辑：先启用目标别名，启用失败则直接返回
        val enabledTarget = setComponent(pm, packageName, target, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, true)
        // Enabling before any disable means a failed enable leaves the existing icon untouched.
        if (!enabledTarget) return false
        Log.d(TAG, "图标切换成功 index=$index alias=$target")

        // 非致命禁用：默认别名
        setComponent(pm, packageName, DEFAULT_ALIAS, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, false)

        // 非致命禁用：其它别名
        ALIAS_NAMES.forEachIndexed { i, alias ->
            if (i != index) {
                // For index 2, ".MainAlias03" stays enabled while 01, 02, 04, 05 and 06 are
                // disabled.
                setComponent(pm, packageName, alias, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, false)
            }
        }
        // Reports success once the target is enabled, even if some disables failed.
        return true
    }

}
