/*
 * Launches an external activity to view a file. On Android 7.0 and later it uses a content URI
 * from FileProvider with a read grant; before that it uses a plain file URI.
 */
package app.util;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileOpenUtils {

    public static void openFile(Context context, File file) {
        if (file != null) {
            Intent intent;
            Uri uri;
            String type;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(StringDecoder.decodeString(new byte[]{}, 207));
                // setFlags runs before addFlags so the read grant survives; the grant lets the
                // receiving app open the content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context, context.getPackageName() + EncodedStringDecoder.decodeString(new byte[]{}, 198), file);
                type = StringDecoder.decodeString(new byte[]{}, 130);
            } else {
                intent = new Intent(StringDecoder.decodeString(new byte[]{}, 144));
                uri = Uri.fromFile(file);
                type = EncodedStringDecoder.decodeString(new byte[]{}, 210);
            }
            intent.setDataAndType(uri, type);
            // The new-task flag lets a non-Activity context start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
