/*
 * Handles view clicks in one of two modes chosen by the type code given at construction. With type
 * 0 the target is an activity: its entry in ActivityRegistry.entries supplies an id, the callback
 * stored under that id in CallbackRegistry.callbacks is invoked with that id, and the activity is
 * then unregistered and finished. Any other type treats the target as NavDirections and passes it,
 * with the clicked view, to Navigation.c.
 */
package ads.listener;

import android.app.Activity;
import android.view.View;

import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import ads.callback.CallbackRegistry;
import ads.page.PageEntry;

import java.util.WeakHashMap;

import kotlin.jvm.functions.Function1;

public final class ClickHandler implements View.OnClickListener {

    public final int type;

    public final Object target;

    public ClickHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                // Notify the registered callback for this activity, then close it
                Activity activity = (Activity) target;
                WeakHashMap map = ActivityRegistry.entries;
                PageEntry adClick = (PageEntry) map.get(activity);
                if (adClick != null) {
                    String uniqueId = adClick.id;
                    Function1 function = (Function1) CallbackRegistry.callbacks.get(uniqueId);
                    if (function != null) {
                        function.invoke(uniqueId);
                    }
                }
                // Runs even when no entry or callback was found, so the activity's registry entry
                // is dropped whatever the lookup returned, before finish is called.
                map.remove(activity);
                activity.finish();
                break;
            }
            default:
                Navigation.c((NavDirections) target, view);
                break;
        }
    }
}
