/*
 * Wraps a Koin lookup of AppGlobalState in a callable, so the player view model can resolve it
 * whenever it invokes the function. Each call runs the lookup again, with the stored qualifier and
 * parameters.
 */
package io.pelledex.shared.module.player.vm

import io.pelledex.shared.util.AppGlobalState
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves from the component's own scope when it has one, otherwise from Koin's root scope
class PlayerViewModelInjectAppGlobalState(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AppGlobalState {
    /**
     * Opting into KoinInternalApi allows the root-scope fallback through scopeRegistry.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AppGlobalState =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(AppGlobalState::class, qualifier, parameters)
}
