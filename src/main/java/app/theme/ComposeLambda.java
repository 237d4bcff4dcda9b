/*
 * Adapts captured values to a two-argument Kotlin function (composer, changed int), dispatching on
 * a kind code to one of five composable targets. Each call forwards the stored callback and stored
 * changed flags together with the composer argument. Kind 0 first normalises its flags and returns
 * Unit. The other kinds return whatever their target returns. The arguments are cast without
 * checks, so a non-Composer or non-Integer argument throws ClassCastException.
 */
package app.theme;

import androidx.activity.compose.ReportDrawnKt;

public final class ComposeLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Selects the branch in invoke; 0 to 3 pick specific targets and every other value falls to
     * the default branch.
     */
    public final int kind;
    public final kotlin.jvm.functions.Function0 callback;
    public final int changedFlags;

    /**
     * Parameters come in a different order (flags, kind, callback) from the field declarations, so
     * callers must pass them positionally in this order.
     */
    public ComposeLambda(int changedFlags,int kind, kotlin.jvm.functions.Function0 callback) {
        this.kind = kind;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Object composableLambdaNInstance;
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                // ORs bit 1 into the stored flags and normalises them through updateChangedFlags
                // before handing them to BackPressHandler; the incoming changed argument is read
                // but not used on this path.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                com.zallavia.common.provider.BackHandlerKt.BackPressHandler(this.callback, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                int intValue = ((Integer) changedArg).intValue();
                composableLambdaNInstance = ReportDrawnKt.f(this.callback, this.changedFlags, (androidx.compose.runtime.Composer) composerArg, intValue);
                return composableLambdaNInstance;
            case 2:
                int intValue2 = ((Integer) changedArg).intValue();
                composableLambdaNInstance = ReportDrawnKt.a(this.callback, this.changedFlags, (androidx.compose.runtime.Composer) composerArg, intValue2);
                return composableLambdaNInstance;
            case 3:
                int intValue3 = ((Integer) changedArg).intValue();
                composableLambdaNInstance = io.pelledex.player.module.fake.view.SetIconSuccessTipDialogKt.invokeSetIconSuccessTipDialog(this.callback, this.changedFlags, (androidx.compose.runtime.Composer) composerArg, intValue3);
                return composableLambdaNInstance;
            // Any kind other than 0 to 3, including negative values, ends up showing the
            // delete-file success dialog content.
            default:
                int intValue4 = ((Integer) changedArg).intValue();
                composableLambdaNInstance = io.pelledex.player.module.player.view.DeleteFileSuccessTipDialogKt.dialogContent(this.callback, this.changedFlags, (androidx.compose.runtime.Composer) composerArg, intValue4);
                return composableLambdaNInstance;
        }
    }
}
