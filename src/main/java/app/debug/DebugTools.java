package app.debug;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Debug helpers. */
public class DebugTools {

    /** Copies the test files shipped in the assets folder "testdata" into the app's files folder. */
    public static void unpackTestData(Context context) throws IOException {
        byte[] buffer = new byte[8192];
        for (String name : context.getAssets().list("testdata")) {
            try (InputStream in = context.getAssets().open("testdata/" + name);
                 OutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
