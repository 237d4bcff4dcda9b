/*
 * Links a view's bottom and end to the pay button's bottom and end, with negative margins of 20dp
 * and 10dp.
 */
package io.pelledex.player.module.vip.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class PayButtonBottomEndConstraints(
    private val payBtnRf: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            bottom.linkTo(payBtnRf.bottom, margin = (-20).dp)
            end.linkTo(payBtnRf.end, margin = (-10).dp)
        }
    }
}
