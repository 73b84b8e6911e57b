/*
 * Inflates a gzip-compressed byte array in memory, copying 1024-byte chunks from a GZIPInputStream
 * into a growing output buffer. Null or empty input is returned as the same reference. On any read
 * or format error the stack trace is printed and null is returned, because decodedData is only set
 * after the whole stream has been read.
 */
package app.ads.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class GzipUtils {

    public static byte[] gunzip(byte[] data) {
        if (null == data || data.length == 0) return data;

        ByteArrayInputStream is = null;
        ByteArrayOutputStream out = null;
        byte[] decodedData = null;

        try {
            is = new ByteArrayInputStream(data);
            out = new ByteArrayOutputStream();

            GZIPInputStream gzip = null;
            int bufferSize = 1024;
            byte[] bytes = new byte[bufferSize];
            int len;
            try {
                gzip = new GZIPInputStream(is);
                while ((len = gzip.read(bytes)) != -1) {
                    out.write(bytes, 0, len);
                }
                out.flush();
                decodedData = out.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing the GZIPInputStream also closes the stream it wraps; is.close()
                    // still runs when the GZIPInputStream constructor threw, for example on a bad
                    // header.
                    if (gzip != null) gzip.close();
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (out != null) try {
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return decodedData;
    }
}
