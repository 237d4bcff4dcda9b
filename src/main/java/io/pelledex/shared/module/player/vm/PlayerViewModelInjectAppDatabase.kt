/*
 * Gives the player view model a no-argument function that resolves AppDatabase through Koin on
 * each call. The qualifier and parameters given at construction are passed unchanged to every
 * lookup.
 */
package io.pelledex.shared.module.player.vm

import io.pelledex.shared.database.AppDatabase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves from the component's own scope when it has one, otherwise from Koin's root scope
class PlayerViewModelInjectAppDatabase(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AppDatabase {
    /**
     * The opt-in is needed to reach Koin's scopeRegistry, which Koin marks as internal API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AppDatabase =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(AppDatabase::class, qualifier, parameters)
}
