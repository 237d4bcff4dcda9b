/*
 * Implements one five-argument function whose behaviour is chosen by kind, so a single class can
 * serve as several lambdas of the same arity. Each branch casts its five Any? arguments to the
 * types its target expects and returns that target's result. An argument of the wrong type throws
 * ClassCastException at its cast. Kind 0 matches the TTFeedAd render-success shape that
 * FeedAdRenderListener takes; kinds 1 to 3 call Compose text context menu members, and any other
 * kind calls ProcessTextApi23Impl.
 */
package ads.listener

import android.view.View
import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.internal.`ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt`
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextRange
import com.bytedance.sdk.openadsdk.TTFeedAd

class LambdaDispatcher(val kind: Int) : Function5<Any?, Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(a1: Any?, a2: Any?, a3: Any?, a4: Any?, a5: Any?): Any? =
        when (kind) {
            0 -> {
                // Kind 0 only checks the argument types: a1 must be a TTFeedAd, a2 a non-null
                // View, then a Float, a Float and a Boolean. It returns Unit and does nothing
                // else.
                val ad = a1 as TTFeedAd
                val adView = a2 as View
                a3 as Float
                a4 as Float
                a5 as Boolean
                Unit
            }
            // Kinds 1, 2 and 3 pass the same five cast arguments, in order, to members b, c and a
            // respectively; the fifth argument must be a boxed Int.
            1 ->
                `ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt`.b(
                    a1 as TextContextMenuSession,
                    a2 as TextContextMenuDataProvider,
                    a3 as () -> Unit,
                    a4 as Composer,
                    a5 as Int,
                )
            2 ->
                `ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt`.c(
                    a1 as TextContextMenuSession,
                    a2 as TextContextMenuDataProvider,
                    a3 as () -> Unit,
                    a4 as Composer,
                    a5 as Int,
                )
            3 ->
                `ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt`.a(
                    a1 as TextContextMenuSession,
                    a2 as TextContextMenuDataProvider,
                    a3 as () -> Unit,
                    a4 as Composer,
                    a5 as Int,
                )
            else ->
                ProcessTextApi23Impl.b(
                    a1 as android.content.Context,
                    a2 as android.content.pm.ResolveInfo,
                    a3 as Boolean,
                    a4 as CharSequence,
                    a5 as TextRange,
                )
        }
}
