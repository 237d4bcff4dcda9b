/*
 * Shared concurrent map that all code can reach as a static cache.
 */
package app.device;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ObjectRegistry {

    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

}
