/*
 * A no-argument action that passes its stored ProblemType option to onOptionSelect when invoked.
 */
package io.pelledex.player.module.profile.view

import io.pelledex.shared.module.profile.model.ProblemType

private class SelectProblemTypeAction(
    private val onOptionSelect: (ProblemType) -> Unit,
    private val option: ProblemType,
) : () -> Unit {
    override fun invoke() = onOptionSelect(option)
}
