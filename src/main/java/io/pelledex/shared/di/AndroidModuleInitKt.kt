/*
 * Android-side startup and teardown: initAndroidModules adds an OssUtils singleton to the
 * already-started Koin container and pre-initializes UMeng, mainInit then sets up Bugly crash
 * reporting and completes UMeng init under the same channel, and mainDestroy releases UMeng.
 */
@file:JvmName("AndroidModuleInitKt")

package io.pelledex.shared.di

import android.content.Context
import appcontext.AppCompanionHolder
import com.tencent.bugly.crashreport.CrashReport
import io.pelledex.shared.BuildKonfig
import io.pelledex.shared.util.OssUtils
import io.pelledex.shared.util.UMengUtils
import org.koin.core.context.GlobalContext
import org.koin.dsl.module

/**
 * Android 平台特定的初始化
 *
 * UMeng 预初始化
 *
 * @param channel 渠道名称
 * @param isDebug 是否调试模式
 */
fun initAndroidModules(channel: String = "Store", isDebug: Boolean = false) {
    val module = module {
        single { OssUtils() }
    }
    // GlobalContext.get() throws if Koin has not been started, so this must run after initKoin.
    GlobalContext.get().loadModules(listOf(module))
    // UMeng 预初始化
    UMengUtils.preInit(channel, isDebug)
}

fun mainInit(channel: String, isDebug: Boolean = false) {
    val context: Context = AppCompanionHolder.context
    // 初始化Bugly
    CrashReport.initCrashReport(context, BuildKonfig.BUGLY_APP_ID, isDebug)
    CrashReport.setAppChannel(context, channel)
    // 初始化UMeng
    UMengUtils.init(channel)
}

fun mainDestroy() {
    UMengUtils.destroy()
}
