/*
 * Turns a Koin lookup of MediaUtils into a function value that the player view model calls when it
 * needs the scanner. The stored qualifier and parameters go to every get call.
 */
package io.pelledex.shared.module.player.vm

import io.pelledex.shared.util.MediaUtils
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves from the component's own scope when it has one, otherwise from Koin's root scope
class PlayerViewModelInjectMediaUtils(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> MediaUtils {
    /**
     * The scopeRegistry access on the fallback path requires the KoinInternalApi opt-in.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): MediaUtils =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(MediaUtils::class, qualifier, parameters)
}
