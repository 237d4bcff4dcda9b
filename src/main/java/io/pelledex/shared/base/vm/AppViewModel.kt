/*
 * Base view model that gets the injected custom config and copies its ad switch once, at
 * construction.
 */
package io.pelledex.shared.base.vm

import com.zallavia.common.vm.BaseViewModel

import io.pelledex.shared.base.model.AppCustomConfig

import org.koin.core.component.inject

open class AppViewModel : BaseViewModel() {
    val appCustomConfig: AppCustomConfig by inject()
    val enableAd = appCustomConfig.enableAd
}
