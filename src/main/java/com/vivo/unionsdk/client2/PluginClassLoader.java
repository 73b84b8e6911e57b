/*
 * Loads classes from the dex path through the normal DexClassLoader lookup, but sends names with
 * one prefix straight to a separately set fallback loader and retries there when the normal lookup
 * fails. The prefix routing only applies once setFallbackLoader has been called with a non-null
 * loader.
 */
package com.vivo.unionsdk.client2;

import app.util.crypto.StringDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader {
    /**
     * Set after construction, and null until then, so the prefix check below is skipped while it
     * is unset.
     */
    private ClassLoader fallbackLoader;

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath,
                             ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public void setFallbackLoader(ClassLoader loader) {
        this.fallbackLoader = loader;
    }

    // Classes under the given prefix always come from the fallback loader; others fall back to it on failure.
    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (fallbackLoader != null && !TextUtils.isEmpty(name)
                && name.startsWith(StringDecoder.decodeString(new byte[]{}, 195))) {
            return fallbackLoader.loadClass(name);
        }
        // Any Throwable from the normal lookup, not only ClassNotFoundException, is logged and the
        // name is retried through the fallback loader.
        try {
            return super.loadClass(name, resolve);
        } catch (Throwable t) {
            LOG.d(StringDecoder.decodeString(new byte[]{}, 11), StringDecoder.decodeString(new byte[]{}, 78) + name);
            return fallbackLoader.loadClass(name);
        }
    }
}
