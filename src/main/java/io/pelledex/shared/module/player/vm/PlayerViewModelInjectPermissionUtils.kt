/*
 * Provides PermissionUtils to the player view model as a callable that asks Koin each time it
 * runs. The chosen scope depends only on whether the component is a KoinScopeComponent.
 */
package io.pelledex.shared.module.player.vm

import io.pelledex.shared.util.PermissionUtils
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves from the component's own scope when it has one, otherwise from Koin's root scope
class PlayerViewModelInjectPermissionUtils(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PermissionUtils {
    /**
     * The opt-in covers the fallback that reads the root scope through Koin's internal
     * scopeRegistry.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): PermissionUtils =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(PermissionUtils::class, qualifier, parameters)
}
