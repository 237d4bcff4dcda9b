/*
 * Routes a three-argument call to one of thirty branches chosen by the type code stored at
 * construction, so one class can stand in for many different lambdas. Each branch casts its three
 * arguments to the types its target expects and returns whatever that target returns; case 0
 * ignores its arguments and returns Unit. Cases 1 to 3, 5 and 9 to 28 call content functions that
 * take a scope or colour value, the Composer and an Integer. Case 4 builds a DualSurfaceProcessor,
 * while cases 6 to 8 and the default branch call short-named helpers with measure-scope,
 * change-list and HTTP retry arguments.
 */
package ads.listener;

import app.ui.AppBarSingletonsKt;

import androidx.camera.core.CompositionSettings;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.compose.foundation.contextmenu.ComposableSingletons$ContextMenuUiKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.material3.internal.AccessibilityUtilKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RememberManager;
import androidx.compose.runtime.SlotWriter;
import androidx.compose.runtime.changelist.Operation;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;
import androidx.constraintlayout.compose.ConstraintLayoutScope;

import ads.ui.compose.AdDownloadBtnSingletonsKt;

import io.pelledex.player.ComposableSingletons$MainActivityKt;
import io.pelledex.player.module.guide.view.ComposableSingletons$GuideDetailScreenKt;
import io.pelledex.player.module.guide.view.ComposableSingletons$GuidePageKt;
import io.pelledex.player.module.player.view.ComposableSingletons$PlayPhotoLocalFileListPageKt;
import io.pelledex.player.module.player.view.ComposableSingletons$PlayPhotoLocalFileListScreenKt;
import io.pelledex.player.module.player.view.ComposableSingletons$PlayVideoLocalFileListPageKt;
import io.pelledex.player.module.player.view.ComposableSingletons$PlayVideoLocalFileListScreenKt;
import io.pelledex.player.module.profile.view.ComposableSingletons$FeedbackScreenKt;
import io.pelledex.player.module.profile.view.ComposableSingletons$ProfilePageKt;
import io.ktor.client.plugins.HttpRequestRetryConfig;
import io.ktor.client.plugins.HttpRetryShouldRetryContext;
import io.ktor.client.request.HttpRequest;
import io.ktor.client.statement.HttpResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class SwitchFunction3 implements Function3 {
    /**
     * Fixed at construction and read on every invoke; any value outside 0 to 28, negative ones
     * included, falls through to the default branch.
     */
    public final int type;

    public SwitchFunction3(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // A wrong argument type for the chosen case fails with ClassCastException at the cast,
        // before the target runs; for example, type 1 given a BoxScope instead of a RowScope
        // throws here.
        switch (this.type) {
            case 0:
                // No-op callback
                return Unit.INSTANCE;
            case 1:
                // Cases 1 to 3 pass the scope, Composer and Integer through in the same order and
                // return the target's result unchanged.
                return AdDownloadBtnSingletonsKt.pauseDownloadContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 2:
                return AdDownloadBtnSingletonsKt.deleteDownloadContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 3:
                return AppBarSingletonsKt.invokeRowContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 4:
                // Unlike the other cases, this one constructs a new object on each call, so every
                // invocation with type 4 yields a distinct DualSurfaceProcessor built from the
                // dynamic range and the two composition settings.
                return new DualSurfaceProcessor((DynamicRange) obj, (CompositionSettings) obj2, (CompositionSettings) obj3);
            case 5:
                return ComposableSingletons$ContextMenuUiKt.a((ContextMenuColors) obj, (Composer) obj2, (Integer) obj3);
            case 6:
                // Cases 6 and 7 take the same three measure arguments and differ only in the
                // helper they call.
                return AccessibilityUtilKt.b((MeasureScope) obj, (Measurable) obj2, (Constraints) obj3);
            case 7:
                return AccessibilityUtilKt.d((MeasureScope) obj, (Measurable) obj2, (Constraints) obj3);
            case 8:
                // Case 8 passes an applier, a slot writer and a remember manager, in that order.
                return Operation.TestOperation.a((Applier) obj, (SlotWriter) obj2, (RememberManager) obj3);
            case 9:
                // Cases 9 to 28 follow one pattern: a scope or ColorFilter, the Composer and an
                // Integer are passed straight to a function in a ComposableSingletons class.
                return ComposableSingletons$MainActivityKt.appBarBlackBtnLambda((ColorFilter) obj, (Composer) obj2, (Integer) obj3);
            case 10:
                return ComposableSingletons$MainActivityKt.splashPageLambda((ConstraintLayoutScope) obj, (Composer) obj2, (Integer) obj3);
            case 11:
                return ComposableSingletons$GuideDetailScreenKt.guideListContent((BoxScope) obj, (Composer) obj2, (Integer) obj3);
            case 12:
                return ComposableSingletons$GuideDetailScreenKt.guideStep01Content((BoxScope) obj, (Composer) obj2, (Integer) obj3);
            case 13:
                return ComposableSingletons$GuideDetailScreenKt.guideStep01Item((LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 14:
                return ComposableSingletons$GuideDetailScreenKt.guideStep02Content((BoxScope) obj, (Composer) obj2, (Integer) obj3);
            case 15:
                return ComposableSingletons$GuideDetailScreenKt.guideStep02Item((LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 16:
                return ComposableSingletons$GuideDetailScreenKt.guideStep03Content((BoxScope) obj, (Composer) obj2, (Integer) obj3);
            case 17:
                return ComposableSingletons$GuideDetailScreenKt.guideStep03Item((LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 18:
                return ComposableSingletons$GuideDetailScreenKt.guideStep04Content((BoxScope) obj, (Composer) obj2, (Integer) obj3);
            case 19:
                return ComposableSingletons$GuideDetailScreenKt.guideStep04Item((LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 20:
                return ComposableSingletons$GuidePageKt.guidePageItem((LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 21:
                return ComposableSingletons$PlayPhotoLocalFileListPageKt.confirmButtonContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 22:
                // The photo list in case 22 expects a LazyGridItemScope, while the similarly named
                // case 25 expects a LazyItemScope, so the two cannot be given the same scope
                // argument.
                return ComposableSingletons$PlayPhotoLocalFileListPageKt.itemSpacer((LazyGridItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 23:
                return ComposableSingletons$PlayPhotoLocalFileListScreenKt.pageContent((BoxScope) obj, (Composer) obj2, (Integer) obj3);
            case 24:
                return ComposableSingletons$PlayVideoLocalFileListPageKt.confirmButtonContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 25:
                return ComposableSingletons$PlayVideoLocalFileListPageKt.itemSpacer((LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 26:
                return ComposableSingletons$PlayVideoLocalFileListScreenKt.pageContent((BoxScope) obj, (Composer) obj2, (Integer) obj3);
            case 27:
                return ComposableSingletons$FeedbackScreenKt.navigationBarSpacer((LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 28:
                return ComposableSingletons$ProfilePageKt.statusBarSpacer((LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            default:
                // Reached for type 29 and every other unlisted code, with retry-context, request
                // and response arguments.
                return HttpRequestRetryConfig.c((HttpRetryShouldRetryContext) obj, (HttpRequest) obj2, (HttpResponse) obj3);
        }
    }
}
