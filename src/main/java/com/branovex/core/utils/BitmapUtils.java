/*
 * Reads the content behind a uri and returns it as a single line of base64. The bytes are either
 * copied as they are or re-encoded as a JPEG at quality 60. Stream errors are rethrown as
 * UncheckedIOException, the type that OSyncAdapter catches and counts.
 */
package com.branovex.core.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class BitmapUtils {
    private static final int JPEG_QUALITY = 60;

    public static String uriToBase64(Uri uri, ContentResolver resolver) {
        return uriToBase64(uri, resolver, false);
    }

    /**
     * The content at the uri as base64; compressed first as a JPEG picture where asked.
     */
    public static String uriToBase64(Uri uri, ContentResolver resolver, boolean compress) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = resolver.openInputStream(uri)) {
            if (compress) {
                // The stream is decoded to a bitmap and re-encoded, so a PNG input comes out as
                // JPEG bytes. The attachment test checks this by the first two bytes.
                BitmapFactory.decodeStream(in).compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } else {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // NO_WRAP keeps the encoded text on a single line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
