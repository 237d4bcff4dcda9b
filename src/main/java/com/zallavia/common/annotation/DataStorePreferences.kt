package com.zallavia.common.annotation

import org.koin.core.annotation.Qualifier

/**
 * DataStore 持久化存储注解, 用于标记访问文件持久化存储 API
 */
@Qualifier
annotation class DataStorePreferences
