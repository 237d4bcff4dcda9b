/*
 * Packs several no-argument actions into one Function0, where the selector picks the behaviour and
 * the two untyped fields are cast differently in each case. Selector 0 handles a skip on the
 * splash ad: it logs, writes -1L into a MutableState and then runs an optional callback. Selectors
 * 1 and 2 read a Boolean from Koin under a type qualifier. They resolve from the component's own
 * scope when it is a KoinScopeComponent and from the root scope otherwise. Any other selector
 * passes a KClass to a ClassMapping factory and wraps the returned DescriptorProvider in a
 * DescriptorWrapper.
 */
package ads.view;

import android.util.Log;

import androidx.compose.runtime.MutableState;

import app.http.BaseHttpClient;
import app.mapping.ClassMapping;
import app.serial.DescriptorProvider;
import app.serial.DescriptorWrapper;

import com.zallavia.common.vm.BaseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.TypeQualifier;
import org.koin.core.scope.Scope;

public final class AdActionRunner implements Function0 {
    public final Object first;
    public final Object second;
    /**
     * Chooses the branch in invoke. Every value other than 0, 1 and 2 takes the default branch, so
     * there first must hold a ClassMapping and second a KClass, or the casts fail.
     */
    public final int selector;

    public AdActionRunner(int i, Object obj, Object obj2) {
        this.selector = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                Log.d("AdSplashView", "用户点击跳过");
                ((MutableState) this.second).setValue(-1L);
                Function0 function0 = (Function0) this.first;
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                KoinComponent it = (BaseHttpClient) this.first;
                TypeQualifier qualifier = (TypeQualifier) this.second;
                Scope scope = it instanceof KoinScopeComponent ? ((KoinScopeComponent) it).getScope() : it.getKoin().getScopeRegistry().getRootScope();
                return scope.get(Reflection.getOrCreateKotlinClass(Boolean.class), qualifier, null);
            case 2:
                KoinComponent it2 = (BaseViewModel) this.first;
                TypeQualifier qualifier2 = (TypeQualifier) this.second;
                Scope scope2 = it2 instanceof KoinScopeComponent ? ((KoinScopeComponent) it2).getScope() : it2.getKoin().getScopeRegistry().getRootScope();
                return scope2.get(Reflection.getOrCreateKotlinClass(Boolean.class), qualifier2, null);
            default:
                return new DescriptorWrapper((DescriptorProvider) ((Function1) ((ClassMapping) this.first).factory).invoke((KClass) this.second));
        }
    }
}
