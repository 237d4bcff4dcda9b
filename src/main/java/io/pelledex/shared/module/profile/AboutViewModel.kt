/*
 * Exposes injected global state and its app configuration.
 */
package io.pelledex.shared.module.profile

import io.pelledex.shared.base.vm.AppViewModel
import io.pelledex.shared.util.AppGlobalState

import org.koin.core.component.inject

class AboutViewModel : AppViewModel() {

    /**
     * Resolved during construction, since appConfig reads it.
     */
    val appGlobalState: AppGlobalState by inject()

    // 直接代理到全局配置
    val appConfig = appGlobalState.appConfig
}
