/*
 * Reads text lines from a byte stream through a fixed buffer, splitting on LF and dropping one CR
 * directly before it. Callers build it with the charset held by IoUtils, call readLine repeatedly
 * until it throws EOFException, and then close it. isEof reports whether the stream ran out during
 * a read. Reads and close lock on the source stream.
 */
package com.vivo.mobilead.cache3;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    private final InputStream source;
    private final Charset charset;
    /**
     * Null once closed, which readLine treats as the closed state. Bytes from pos up to end are
     * unread; both start at 0, so the first readLine fills the buffer.
     */
    private byte[] buf;
    private int pos;
    private int end;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Rejects a null stream or charset, a negative capacity, and any charset other than
     * IoUtils.charset.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in != null && charset != null) {
            if (capacity < 0) {
                throw new IllegalArgumentException(StringDecoder.decode(
                        new byte[]{}, 57));
            } else if (charset.equals(IoUtils.charset)) {
                this.source = in;
                this.charset = charset;
                this.buf = new byte[capacity];
            } else {
                throw new IllegalArgumentException(EncodedStringDecoder
                        .decodeString(new byte[]{}, 111));
            }
        } else {
            throw null;
        }
    }

    public boolean isEof() {
        return this.end == -1;
    }

    public String readLine() throws IOException {
        synchronized (this.source) {
            if (this.buf == null) {
                throw new IOException(EncodedStringDecoder.decodeString(
                        new byte[]{}, 59));
            } else {
                if (this.pos >= this.end) {
                    this.fill();
                }

                int lineEnd;
                // Fast path, where the whole line lies inside the buffer. For bytes "ab\r\nc" the
                // LF is at 3, the CR at 2 is trimmed, "ab" is returned and pos becomes 4, leaving
                // "c" for the next call.
                for (lineEnd = this.pos; lineEnd != this.end; ++lineEnd) {
                    if (this.buf[lineEnd] == 10) {
                        int lineStart = this.pos;
                        int contentEnd = lineEnd;
                        if (lineEnd != lineStart
                                && this.buf[lineEnd - 1] == 13) {
                            contentEnd = lineEnd - 1;
                        }

                        String res = new String(this.buf, lineStart,
                                contentEnd - lineStart,
                                this.charset.name());
                        this.pos = lineEnd + 1;
                        return res;
                    }
                }

                // Slow path: the line crosses a buffer boundary, so its bytes are collected in a
                // growable stream sized for the leftover bytes plus some slack.
                ByteArrayOutputStream out = new ByteArrayOutputStream(
                        this.end - this.pos + 80) {
                    // The trailing CR is trimmed here because the CR and LF may arrive in
                    // different reads. With "ab\r" and then "\n...", the stream holds "ab\r" and
                    // the LF is found at index 0, so nothing more is written and the CR is dropped
                    // at this point.
                    public String toString() {
                        int length = this.count;
                        if (length > 0 && this.buf[length - 1] == 13) {
                            --length;
                        }

                        try {
                            return new String(this.buf, 0, length,
                                    LineReader.this.charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };

                while (true) {
                    out.write(this.buf, this.pos, this.end - this.pos);
                    // End is set to -1 before the refill. If fill throws EOFException at end of
                    // stream, isEof then returns true and the partial line is discarded.
                    this.end = -1;
                    this.fill();

                    for (lineEnd = this.pos; lineEnd != this.end; ++lineEnd) {
                        if (this.buf[lineEnd] == 10) {
                            if (lineEnd != this.pos) {
                                out.write(this.buf, this.pos,
                                        lineEnd - this.pos);
                            }

                            this.pos = lineEnd + 1;
                            return out.toString();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the first call closes the stream; later calls do nothing, and later reads fail.
     */
    public void close() throws IOException {
        synchronized (this.source) {
            if (this.buf != null) {
                this.buf = null;
                this.source.close();
            }

        }
    }

    private void fill() throws IOException {
        int result = this.source.read(this.buf, 0, this.buf.length);
        if (result == -1) {
            throw new EOFException();
        } else {
            this.pos = 0;
            this.end = result;
        }
    }

}
