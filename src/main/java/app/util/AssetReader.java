package app.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Reads the app's asset files as text. */
public class AssetReader {

    /** The text of one asset file, "" where it cannot be read. */
    public static String readText(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /** The texts of the asset files in a folder. */
    public static List<String> loadFiles(Context context, String folder) throws IOException {
        List<String> texts = new ArrayList<>();
        for (String name : context.getAssets().list(folder)) {
            texts.add(readText(context, folder.isEmpty() ? name : folder + "/" + name));
        }
        return texts;
    }

    /** How the asset texts are stored: 3 plain, else Base64 twice over. */
    public static int mode;

    public static int getMode() {
        return mode;
    }

    /** The texts of the asset files in a folder whose names start with the given name. */
    public static List<String> findFiles(Context context, String folder, String fileName) throws IOException {
        List<String> texts = new ArrayList<>();
        for (String name : context.getAssets().list(folder)) {
            if (name.startsWith(fileName)) {
                texts.add(readText(context, folder.isEmpty() ? name : folder + "/" + name));
            }
        }
        return texts;
    }
}
