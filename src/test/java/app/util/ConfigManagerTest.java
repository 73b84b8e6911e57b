/*
 * Checks the config manager that reads an asset named after the package. With no such asset, it
 * reports not loaded and lookup returns the key unchanged. With the asset present, the constructor
 * is expected to fail on the charset name it uses.
 */
package app.util;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.IllegalCharsetNameException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    @Test
    public void readsTheConfigAssetNamedAfterThePackage() throws Exception {
        ConfigManager none = ConfigManager.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(none.isLoaded());
        assertEquals("key", none.lookup("key"));
        // with the asset there, the parse stops at its hidden charset name
        File apk = File.createTempFile("cfg", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/c/o/m.zf.myds.vivo"));
            zip.write(Base64Codec.encode("ab\ncd\n".getBytes()).getBytes());
        }
        AssetManager assets = AssetManager.class.newInstance();
        assets.addAssetPath(apk.getPath());
        // The wrapper context returns this manager, so the constructor reads the temporary APK
        // instead of the app's own assets.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        // The constructor is called directly with the wrapped context, not through getInstance.
        assertThrows(IllegalCharsetNameException.class, () -> new ConfigManager(context));
    }
}
