/*
 * Holds the arguments of one composable call and replays it when invoked with a Composer and an
 * Integer, so one class serves as the restart lambda for nine different calls. The kind field
 * picks the call; target and extra are cast to that call's parameter types, and flags and key are
 * passed on. All fields are final, so an instance always repeats the same call with the same
 * values.
 */
package app.args;

import ads.ui.compose.AdAppInfoData;
import ads.ui.compose.AdTitleCreativeLayoutKt;

import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorFilter;

import app.ui.AppBars;

import io.pelledex.player.base.ui.AppBarBlackBtnKt;
import io.pelledex.player.module.player.view.PlayFileListScreenKt;
import io.pelledex.player.module.player.view.RequestPhotoAndVideoPermissionsDialogKt;
import io.pelledex.player.module.player.vm.AppPlayerViewModel;
import io.pelledex.player.module.video.view.VideoListScreenKt;
import io.pelledex.player.module.video.vm.AppVideoViewModel;
import io.pelledex.player.module.vip.view.VipPayResultDialogKt;
import io.pelledex.player.module.vip.vm.AppVipViewModel;
import io.pelledex.shared.module.player.model.PlayFileType;
import io.pelledex.shared.module.video.model.VideoRegion;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.koin.compose.KoinApplicationKt;
import org.koin.core.Koin;

/** Composable restart lambda; {@code kind} selects which call is made. */
public final class ComposeDispatchLambda implements Function2 {
    /**
     * Values 0 to 7 have their own case; any other value, negative ones included, falls to the
     * VipPayResultDialogKt call.
     */
    public final int kind;
    /**
     * Untyped, so a kind paired with values of the wrong types fails with ClassCastException only
     * when invoke runs, not at construction.
     */
    public final Object target, extra;
    public final int flags, key;

    /**
     * Always builds kind 3; the order target, flags, extra, key differs from the general
     * constructor.
     */
    public ComposeDispatchLambda(PagerLazyLayoutItemProvider target, int flags, Object extra, int key) {
        this.kind = 3;
        this.target = target;
        this.flags = flags;
        this.extra = extra;
        this.key = key;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // p1 is cast to Composer in every case; p2 is cast to Integer in every case except 1 and
        // 2, which ignore it.
        switch (kind) {
            case 0:
                return KoinApplicationKt.r(
                        (Koin) target, (Function2) extra, flags, key,
                        (Composer) p1, (Integer) p2);
            case 1:
                // The low bit is set before updateChangedFlags; for example flags 4 becomes 4 | 1
                // = 5. Key goes last, after the Composer.
                AdTitleCreativeLayoutKt.AdAppInfoLayout(
                        (Modifier) target, (AdAppInfoData) extra,
                        (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1), key);
                // This call's own result is not passed back; Unit.INSTANCE is returned in its
                // place, as in case 2.
                return Unit.INSTANCE;
            case 2:
                AppBars.AppBarTitle_ZLcQsz0(
                        (String) target, (Color) extra,
                        (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1), key);
                return Unit.INSTANCE;
            case 3:
                return PagerLazyLayoutItemProvider.b(
                        (PagerLazyLayoutItemProvider) target, flags, extra, key,
                        (Composer) p1, (Integer) p2);
            case 4:
                return AppBarBlackBtnKt.recomposeAppBarBlackBtn(
                        (ColorFilter) target, (Function0) extra, flags, key,
                        (Composer) p1, (Integer) p2);
            case 5:
                return PlayFileListScreenKt.recomposePlayFileListScreen(
                        (PlayFileType) target, (AppPlayerViewModel) extra, flags, key,
                        (Composer) p1, (Integer) p2);
            case 6:
                return RequestPhotoAndVideoPermissionsDialogKt.recomposeRequestPhotoAndVideoPermissionsDialog(
                        (Function0) target, (Function0) extra, flags, key,
                        (Composer) p1, (Integer) p2);
            case 7:
                return VideoListScreenKt.recomposeVideoListScreen(
                        (VideoRegion) target, (AppVideoViewModel) extra, flags, key,
                        (Composer) p1, (Integer) p2);
            // Also reached for kind 8 and any unlisted value, so a mistyped kind shows up here as
            // a ClassCastException.
            default:
                return VipPayResultDialogKt.recomposeVipPayResultDialog(
                        (AppVipViewModel) target, (Function1) extra, flags, key,
                        (Composer) p1, (Integer) p2);
        }
    }

    /**
     * General constructor for every kind, 3 included; parameter order is target, flags, key, kind,
     * extra.
     */
    public ComposeDispatchLambda(Object target, int flags, int key, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.flags = flags;
        this.key = key;
    }
}
