package app.cache;

import app.component.ComponentFactory;

/**
 * Supplies a ComponentFactory to its caller.
 */
public interface ComponentFactoryProvider {
    ComponentFactory factory();
}
