/*
 * Returns the result of one of three dispose-effect builders, chosen by kind, as a reusable
 * DisposableEffectScope callback.
 */
package ads.view

import androidx.compose.runtime.DisposableEffectScope
import com.zallavia.adsdk.view.AdFeedPageOnDisposeEffect
import io.pelledex.player.base.ui.onDisposeEffect
import io.pelledex.player.module.player.view.deleteTipDisposeEffect

class AlertDismissAction(
    private val firstText: String,
    private val secondText: String,
    private val kind: Int
) : (DisposableEffectScope) -> Any? {
    override fun invoke(scope: DisposableEffectScope): Any? {
        when (kind) {
            // Kind 0 ignores the scope; kind 1 and any other kind pass it along with both texts.
            0 -> return AdFeedPageOnDisposeEffect(firstText, secondText)

            1 -> return onDisposeEffect(firstText, secondText, scope)
            else -> return deleteTipDisposeEffect(firstText, secondText, scope)
        }
    }
}
