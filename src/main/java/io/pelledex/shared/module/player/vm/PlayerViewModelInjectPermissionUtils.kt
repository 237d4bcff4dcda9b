package io.pelledex.shared.module.player.vm

import com.czhj.sdk.common.models.a_2
import io.pelledex.shared.util.PermissionUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves from the component's own scope when it has one, otherwise from the scope a_2.l gives
class PlayerViewModelInjectPermissionUtils(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PermissionUtils {
    /**
     * Each call looks PermissionUtils up again with the given qualifier and parameters; whether
     * the same instance returns depends on its definition.
     */
    override fun invoke(): PermissionUtils =
        (if (thisInject is KoinScopeComponent) thisInject.scope else a_2.l(thisInject)).get(PermissionUtils::class, qualifier, parameters)
}
