/*
 * Deferred producer of a Koin view model, run as a no-argument function. The first constructor
 * captures a Scope and fixes selector 0, which passes the class, both producers, key, qualifier,
 * scope and parameters to GetViewModelKt.a. The second constructor captures a Fragment and fixes
 * selector 1, which hands the same values and the fragment to ViewModelLazyKt.c in a different
 * order.
 */
package app.viewmodel;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.androidx.viewmodel.ext.android.ViewModelLazyKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import org.koin.viewmodel.GetViewModelKt;

public final class ViewModelLazyFactory implements Function0 {
    public final KClass viewModelClass;
    public final Function0 firstProducer;
    public final String key;
    public final Function0 secondProducer;
    public final Qualifier qualifier;
    // A Scope for selector 0, a Fragment otherwise
    public final Object owner;
    public final Function0 parameters;
    /**
     * Set only by the constructors, so the cast of owner in invoke always matches the owner type
     * the chosen constructor stored.
     */
    public final int selector;

    public ViewModelLazyFactory(KClass kClass, Function0 function0, String str, Function0 function02, Qualifier qualifier, Scope scope, Function0 function03) {
        this.viewModelClass = kClass;
        this.firstProducer = function0;
        this.key = str;
        this.secondProducer = function02;
        this.qualifier = qualifier;
        this.owner = scope;
        this.parameters = function03;
        this.selector = 0;
    }

    public ViewModelLazyFactory(Function0 function0, Function0 function02, Fragment fragment, KClass kClass, String str, Qualifier qualifier, Function0 function03) {
        this.firstProducer = function0;
        this.secondProducer = function02;
        this.owner = fragment;
        this.viewModelClass = kClass;
        this.key = str;
        this.qualifier = qualifier;
        this.parameters = function03;
        this.selector = 1;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return GetViewModelKt.a(this.viewModelClass, this.firstProducer, this.key, this.secondProducer, this.qualifier, (Scope) this.owner, this.parameters);
            default:
                return ViewModelLazyKt.c(firstProducer, secondProducer, (Fragment) owner, viewModelClass, key, qualifier, parameters);
        }
    }
}
