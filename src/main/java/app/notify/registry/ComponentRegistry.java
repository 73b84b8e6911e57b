package app.notify.registry;

import core.platform.base.support.registry.ComponentProvider;

/** A generated registry of modules: the host reads it at the start. */
public interface ComponentRegistry extends ComponentProvider {
}
