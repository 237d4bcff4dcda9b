/*
 * Shared weak map from activity to its page entry, read by ClickHandler.
 */
package ads.listener;

import java.util.WeakHashMap;

public abstract class ActivityRegistry {

    public static final WeakHashMap entries = new WeakHashMap();

}
