/*
 * Packs 21 two-argument functions behind one Function2, chosen by the selector fixed at
 * construction: a wallpaper list composable, Ktor request, URL and HTTP-parsing helpers,
 * coroutine-context steps, and Koin definitions that build the app's view models and an OSS
 * utility. The selector is the only state, so invoke() just casts both arguments and returns what
 * the chosen target returns.
 */
package io.pelledex.player.module.wallpaper.view;

import androidx.compose.runtime.Composer;

import io.pelledex.player.di.AppViewModelModuleKt;
import io.pelledex.shared.di.AndroidModuleInitKt;
import io.ktor.client.plugins.HttpRequestRetryConfig;
import io.ktor.client.plugins.HttpRetryModifyRequestContext;
import io.ktor.client.plugins.websocket.BuildersKt;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.http.HttpMethod;
import io.ktor.http.URLBuilder;
import io.ktor.http.cio.ConnectionOptions;
import io.ktor.http.cio.HttpParserKt;
import io.ktor.http.cio.internals.AsciiCharTree;
import io.ktor.http.cio.internals.CharsKt;

import kotlin.Pair;
import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class WallpaperDispatchFunction2 implements Function2 {
    // Selects which lambda body invoke() runs
    public final int type;

    public WallpaperDispatchFunction2(int i) {
        this.type = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every target casts both arguments, so selector and argument types must match or a
        // ClassCastException follows; any selector outside 0 to 19 runs the default.
        switch (this.type) {
            case 0:
                return ComposableSingletons$WallpaperListScreenKt.singletonLambda((Composer) obj, (Integer) obj2);
            case 1:
                return HttpRequestRetryConfig.g((HttpRetryModifyRequestContext) obj, (HttpRequestBuilder) obj2);
            case 2:
                // Types 2 and 3 take the same pair of URLBuilders, so a swapped selector fails no
                // cast and silently runs the other function.
                return BuildersKt.b((URLBuilder) obj, (URLBuilder) obj2);
            case 3:
                return BuildersKt.q((URLBuilder) obj, (URLBuilder) obj2);
            case 4:
                return ConnectionOptions.a((Pair) obj, (Integer) obj2);
            case 5:
                return ((ConnectionOptions.Companion) null).b((Character) obj, (Integer) obj2);
            case 6:
                return ((ConnectionOptions.Companion) null).a((Character) obj, (Integer) obj2);
            case 7:
                // Types 5 through 8 share the (Character, Integer) shape, so the casts cannot
                // catch a wrong choice among them.
                return HttpParserKt.a((Character) obj, (Integer) obj2);
            case 8:
                return HttpParserKt.b((Character) obj, (Integer) obj2);
            case 9:
                return ((AsciiCharTree.Companion) null).b((CharSequence) obj, (Integer) obj2);
            case 10:
                return CharsKt.a((HttpMethod) obj, (Integer) obj2);
            case 11:
                return CombinedContext.e((String) obj, (CoroutineContext.Element) obj2);
            case 12:
                return CoroutineContext.DefaultImpls.a((CoroutineContext) obj, (CoroutineContext.Element) obj2);
            case 13:
                // Types 13 to 19 and the default have Koin's definition shape, a Scope plus a
                // ParametersHolder, so each such instance acts as the factory for one kind of
                // object; selector 13, for example, always yields the splash view model, and any
                // unknown selector yields the OSS utility.
                return AppViewModelModuleKt.createSplashViewModel((Scope) obj, (ParametersHolder) obj2);
            case 14:
                return AppViewModelModuleKt.createVideoViewModel((Scope) obj, (ParametersHolder) obj2);
            case 15:
                return AppViewModelModuleKt.createWallpaperViewModel((Scope) obj, (ParametersHolder) obj2);
            case 16:
                return AppViewModelModuleKt.createSetIconViewModel((Scope) obj, (ParametersHolder) obj2);
            case 17:
                return AppViewModelModuleKt.createFeedbackViewModel((Scope) obj, (ParametersHolder) obj2);
            case 18:
                return AppViewModelModuleKt.createPlayerViewModel((Scope) obj, (ParametersHolder) obj2);
            case 19:
                return AppViewModelModuleKt.createVipViewModel((Scope) obj, (ParametersHolder) obj2);
            default:
                return AndroidModuleInitKt.createOssUtils((Scope) obj, (ParametersHolder) obj2);
        }
    }
}
