package io.pelledex.shared.di

import org.koin.core.annotation.KoinApplication

/**
 * 应用的 Koin DSL 入口类
 * 使用 @KoinApplication 注解，配合 KSP 生成 startKoin 入口
 */
@KoinApplication
object KoinApp
