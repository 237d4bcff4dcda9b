package io.pelledex.shared.module.player.vm

import io.pelledex.shared.database.AppDatabase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves from the component's own scope when it has one, otherwise from the scope a_2.l gives
class PlayerViewModelInjectAppDatabase(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AppDatabase {
    /**
     * Every invocation repeats the AppDatabase lookup; the qualifier and parameters fixed at
     * construction pick which definition answers.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AppDatabase =
        (if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope).get(AppDatabase::class, qualifier, parameters)
}
