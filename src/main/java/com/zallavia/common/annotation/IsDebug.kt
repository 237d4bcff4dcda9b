package com.zallavia.common.annotation

import org.koin.core.annotation.Qualifier

/**
 * 用于获取当前应用是否为调试模式
 */
@Qualifier
annotation class IsDebug
