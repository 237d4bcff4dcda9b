/*
 * A restart lambda that re-runs one of three composables, each taking two strings, an int and the
 * changed mask. Kind 0 calls IconScreenKt.reinvokeItem and kind 1 calls
 * GuideDetailScreenKt.recomposeGuideVideoItem. Any other kind calls
 * AppWebViewScreenKt.appWebViewScreenContent. Each invoke casts the composer and the boxed force
 * flag and passes the captured values on unchanged.
 */
package io.pelledex.player.module.fake.view;

import androidx.compose.runtime.Composer;

import io.pelledex.player.module.guide.view.GuideDetailScreenKt;
import io.pelledex.shared.base.view.AppWebViewScreenKt;

import kotlin.jvm.functions.Function2;

public final class GuideDetailContent implements Function2 {
    // selects which composable this lambda restarts
    public final int kind;
    public final String firstText;
    public final int number;
    public final String secondText;
    public final int changed;

    @Override
    public final Object invoke(Object composer, Object force) {
        switch (this.kind) {
            case 0:
                return IconScreenKt.reinvokeItem(this.firstText, this.number, this.secondText, this.changed, (Composer) composer, ((Integer) force).intValue());
            case 1:
                return GuideDetailScreenKt.recomposeGuideVideoItem(this.firstText, this.number, this.secondText, this.changed, (Composer) composer, ((Integer) force).intValue());
            default:
                return AppWebViewScreenKt.appWebViewScreenContent(this.firstText, this.number, this.secondText, this.changed, (Composer) composer, ((Integer) force).intValue());
        }
    }

    /**
     * This constructor always produces kind 0.
     */
    public GuideDetailContent(String firstText, int number, String secondText, int changed) {
        this.kind = 0;
        this.firstText = firstText;
        this.number = number;
        this.secondText = secondText;
        this.changed = changed;
    }

    /**
     * Here number comes before changed, secondText follows them, and kind is last; the values
     * still go into the same fields as in the other constructor.
     */
    public GuideDetailContent(String firstText, int number, int changed, String secondText, int kind) {
        this.kind = kind;
        this.firstText = firstText;
        this.secondText = secondText;
        this.number = number;
        this.changed = changed;
    }
}
