/*
 * Declares two untyped Kotlin function slots: a navigation icon and an app-state view.
 */
package app.theme;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public interface AppChrome {
    Function3 getNavigationIcon();

    Function4 getAppStateView();
}
