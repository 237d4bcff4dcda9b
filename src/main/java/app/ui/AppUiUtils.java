/*
 * Reads screen metrics inside a composition. The status-bar height comes from the status-bar
 * WindowInsets, and the screen size comes from the current Configuration, returned either as Dp or
 * converted to pixels through the current Density. Each function needs a live Composer, because
 * the values are consumed from composition locals. Each function also wraps its work in an
 * optional trace section whose start and end must stay paired. The changed argument is used only
 * for tracing.
 */
package app.ui;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Dp;

public abstract class AppUiUtils {
    /**
     * 获取状态栏高度（Dp）
     */
    @Composable
    public static final float statusBarHeightDp(Composer composer, int changed) {
        // A trace section opens only when a trace is running; the matching end below must stay, or
        // the section would be left open.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1208525155, changed, -1, "com.zallavia.common.ui.statusBarHeightDp (AppUiUtils.kt:21)");
        }
        // The status-bar insets are turned into padding values and only the top side is read, so
        // the result is the inset height as a Dp float.
        float topPadding = WindowInsetsKt.asPaddingValues(WindowInsets_androidKt.getStatusBars(WindowInsets.Companion_2,
                composer, 6), composer, 0).calculateTopPadding_D9Ej5fM();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return topPadding;
    }

    /**
     * 获取屏幕宽度（Dp）
     */
    @Composable
    public static final float screenWidthDp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1613092721, changed, -1, "com.zallavia.common.ui.screenWidthDp (AppUiUtils.kt:30)");
        }
        // The Configuration gives the width as an int count of dp; Dp.constructor_impl wraps it as
        // the float Dp value, so 360 becomes 360.0f.
        float widthDp = Dp.constructor_impl(composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration()).screenWidthDp);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return widthDp;
    }

    /**
     * 获取屏幕高度（Dp）
     */
    @Composable
    public static final float screenHeightDp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1502631388, changed, -1, "com.zallavia.common.ui.screenHeightDp (AppUiUtils.kt:39)");
        }
        // Same as the width read, using screenHeightDp from the Configuration, so it follows that
        // value rather than any window or inset size.
        float heightDp = Dp.constructor_impl(composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration()).screenHeightDp);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return heightDp;
    }

    /**
     * 获取屏幕宽度（Px）
     */
    @Composable
    public static final int screenWidthPx(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2134682716, changed, -1, "com.zallavia.common.ui.screenWidthPx (AppUiUtils.kt:48)");
        }
        // The dp width is scaled by the current density and rounded: 411 dp at density 2.625 gives
        // 1078.875, which roundToPx turns into 1079.
        int widthPx = composer.consume(CompositionLocalsKt.getLocalDensity())
                .roundToPx_0680j_4(Dp.constructor_impl(composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration()).screenWidthDp));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return widthPx;
    }

    /**
     * 获取屏幕高度（Px）
     */
    @Composable
    public static final int screenHeightPx(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1289618607, changed, -1, "com.zallavia.common.ui.screenHeightPx (AppUiUtils.kt:59)");
        }
        // Same conversion on the height, for example 800 dp at density 3.0 gives 2400 px.
        int heightPx = composer.consume(CompositionLocalsKt.getLocalDensity())
                .roundToPx_0680j_4(Dp.constructor_impl(composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration()).screenHeightDp));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return heightPx;
    }
}
