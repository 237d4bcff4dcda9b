/*
 * Holds one cached composable lambda for an icon drawn from a drawable resource, with the content
 * description 不喜欢 and an unspecified tint. The lambda is built once in the static initializer.
 * invokeDislikeIcon lets code outside the class reach the private content function.
 */
package ads.view;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import app.misc.IntArgLambda;

import kotlin.Unit;

public abstract class AdIconSingletons {
    public static final ComposableLambda dislikeIcon;

    // Dislike icon shown on the vertical ad view
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final Unit dislikeIconContent(Composer composer, int i) {
        // The content runs only when the composer decides it must, based on whether the changed
        // bits (i & 3) differ from 2. Otherwise skipToGroupEnd keeps the previously emitted icon.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1374277649, i, -1, "com.zallavia.adsdk.view.ComposableSingletons$VerticalAdViewKt.lambda$-1374277649.<anonymous> (VerticalAdView.kt:182)");
            }
            // With Color.Unspecified as the tint, Material3's Icon draws the painter in its own
            // colours.
            IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(2131165399, composer, 0), "不喜欢", null, Color.Companion.getUnspecified_0d7_KjU(), composer, Painter.$stable | 0xc30, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit invokeDislikeIcon(Composer composer, int i) {
        return dislikeIconContent(composer, i);
    }

    static {
        // Created once, when the class loads; the key given here is the same one used in the trace
        // call of the content function.
        dislikeIcon = ComposableLambdaKt.composableLambdaInstance(-1374277649, false, new IntArgLambda(17));
    }
}
