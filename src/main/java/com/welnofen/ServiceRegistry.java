/*
 * Exposes a fixed registry that maps PluginService to a SparseArray holding one PluginBridge at
 * key 0, built once in the static initializer.
 */
package com.welnofen;

import app.notify.registry.ComponentRegistry;
import app.core.common.base.registry.api.PluginService;
import app.plugin.PluginBridge;

import android.util.SparseArray;

import java.util.HashMap;

public final class ServiceRegistry implements ComponentRegistry {

  @Override
  public HashMap<Class, SparseArray<Object>> getRegistry() {
    // Returns the shared map itself, so a caller that changes it changes it for every user.
    return services;
  }

  static final private HashMap<Class, SparseArray<Object>> services;
  static {
    services = new HashMap<>();
    SparseArray<Object> array = new SparseArray<>();
    array.put(0, new PluginBridge());
    services.put(PluginService.class, array);
  }
}
