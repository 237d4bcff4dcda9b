/*
 * Supplies light/dark state, a current Material3 color scheme and two content colors, and derives
 * seven composable color getters from that scheme. Each getter opens a Compose replace group,
 * optionally emits a trace event, and passes one scheme color through
 * AnimatedColors.animatedValue_ek8zF_U with the same composer. It then closes the trace and group
 * and returns the result as a packed color long. Four getters read the scheme's background
 * (appScreenBg, appBarBg, contentColor, bgColor) and three read onBackground (appBarContentColor,
 * iconColor, textColor). Implementers supply only the abstract members.
 */
package app.theme;

import androidx.compose.material3.ColorScheme;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.JvmName;

public interface BaseAppColors {

    /**
     * Implementers decide how this flag relates to the scheme that getCurColorScheme returns.
     */
    boolean isLight();

    void setLight(boolean isLight);

    /**
     * Every default getter below reads its color from this scheme, so whatever it returns drives
     * all seven derived colors.
     */
    ColorScheme getCurColorScheme();

    /**
     * These two colors are returned as packed longs, like the default getters, but do not go
     * through AnimatedColors here.
     */
    long getSelectedContent_0d7_KjU();

    long getUnselectedContent_0d7_KjU();

    @JvmName(name = "getAppScreenBg")
    @Composable
    default long getAppScreenBg(Composer composer, int $changed) {
        // This group must be closed by endReplaceGroup before returning; leaving it open would
        // unbalance the composer's group stack for everything composed after it.
        composer.startReplaceGroup(-1570604576);
        // Tracing runs only while a trace is in progress; the matching end below uses the same
        // guard so start and end events stay paired.
        if (ComposerKt.isTraceInProgress())
            ComposerKt.traceEventStart(-1570604576, $changed, -1, "com.zallavia.common.provider.BaseAppColors.<get-appScreenBg> (LocalAppColors.kt:57)");

        // The composer is passed on so AnimatedColors can keep its state inside this group across
        // recompositions.
        long bgLong = AnimatedColors.animatedValue_ek8zF_U(getCurColorScheme().getBackground_0d7_KjU(), composer, 0);

        if (ComposerKt.isTraceInProgress())
            ComposerKt.traceEventEnd();
        composer.endReplaceGroup();
        return bgLong;
    }

    @JvmName(name = "getAppBarBg")
    @Composable
    default long getAppBarBg(Composer composer, int $changed) {
        composer.startReplaceGroup(-817611640);
        if (ComposerKt.isTraceInProgress())
            ComposerKt.traceEventStart(-817611640, $changed, -1, "com.zallavia.common.provider.BaseAppColors.<get-appBarBg> (LocalAppColors.kt:59)");

        // Reads the same background slot as getAppScreenBg.
        long bgLong = AnimatedColors.animatedValue_ek8zF_U(getCurColorScheme().getBackground_0d7_KjU(), composer, 0);

        if (ComposerKt.isTraceInProgress())
            ComposerKt.traceEventEnd();
        composer.endReplaceGroup();
        return bgLong;
    }

    @JvmName(name = "getAppBarContentColor")
    @Composable
    default long getAppBarContentColor(Composer composer, int $changed) {
        composer.startReplaceGroup(533803048);
        if (ComposerKt.isTraceInProgress())
            ComposerKt.traceEventStart(533803048, $changed, -1, "com.zallavia.common.provider.BaseAppColors.<get-appBarContentColor> (LocalAppColors.kt:55)");

        // Uses onBackground, the color meant to sit on top of the background.
        long bgLong = AnimatedColors.animatedValue_ek8zF_U(getCurColorScheme().getOnBackground_0d7_KjU(), composer, 0);

        if (ComposerKt.isTraceInProgress())
            ComposerKt.traceEventEnd();
        composer.endReplaceGroup();
        return bgLong;
    }

    @JvmName(name = "getContentColor")
    @Composable
    default long getContentColor(Composer composer, int $changed) {
        composer.startReplaceGroup(1854246632);
        if (ComposerKt.isTraceInProgress())
            ComposerKt.traceEventStart(1854246632, $changed, -1, "com.zallavia.common.provider.BaseAppColors.<get-contentColor> (LocalAppColors.kt:61)");

        // Reads the background slot, like the other background getters.
        long bgLong = AnimatedColors.animatedValue_ek8zF_U(getCurColorScheme().getBackground_0d7_KjU(), composer, 0);

        if (ComposerKt.isTraceInProgress())
            ComposerKt.traceEventEnd();
        composer.endReplaceGroup();
        return bgLong;
    }

    @JvmName(name = "getBgColor")
    @Composable
    default long getBgColor(Composer composer, int $changed) {
        composer.startReplaceGroup(1208983288);
        if (ComposerKt.isTraceInProgress())
            ComposerKt.traceEventStart(1208983288, $changed, -1, "com.zallavia.common.provider.BaseAppColors.<get-bgColor> (LocalAppColors.kt:38)");

        long bgLong = AnimatedColors.animatedValue_ek8zF_U(getCurColorScheme().getBackground_0d7_KjU(), composer, 0);

        if (ComposerKt.isTraceInProgress())
            ComposerKt.traceEventEnd();
        composer.endReplaceGroup();
        return bgLong;
    }

    @JvmName(name = "getIconColor")
    @Composable
    default long getIconColor(Composer composer, int $changed) {
        composer.startReplaceGroup(164187920);
        if (ComposerKt.isTraceInProgress())
            ComposerKt.traceEventStart(164187920, $changed, -1, "com.zallavia.common.provider.BaseAppColors.<get-iconColor> (LocalAppColors.kt:40)");

        // Shares the onBackground slot with getAppBarContentColor and getTextColor.
        long bgLong = AnimatedColors.animatedValue_ek8zF_U(getCurColorScheme().getOnBackground_0d7_KjU(), composer, 0);

        if (ComposerKt.isTraceInProgress())
            ComposerKt.traceEventEnd();
        composer.endReplaceGroup();
        return bgLong;
    }

    @JvmName(name = "getTextColor")
    @Composable
    default long getTextColor(Composer composer, int $changed) {
        composer.startReplaceGroup(-1183852120);
        if (ComposerKt.isTraceInProgress())
            ComposerKt.traceEventStart(-1183852120, $changed, -1, "com.zallavia.common.provider.BaseAppColors.<get-textColor> (LocalAppColors.kt:39)");

        long bgLong = AnimatedColors.animatedValue_ek8zF_U(getCurColorScheme().getOnBackground_0d7_KjU(), composer, 0);

        if (ComposerKt.isTraceInProgress())
            ComposerKt.traceEventEnd();
        composer.endReplaceGroup();
        return bgLong;
    }
}
