/*
 * Gzips a string and returns the compressed bytes as Base64 text. SessionManager uses it to pack
 * its request JSON into the upload's data parameter.
 */
package com.jalnoren.aiolos;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

class GzipEncoder {

    /**
     * Returns null for null or empty input and on I/O failure. Base64.DEFAULT inserts line breaks
     * into the output.
     */
    public static String encode(String text) {
        byte[] buf;
        ByteArrayOutputStream byteStream;
        GZIPOutputStream gzipOutputStream;
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            byteStream = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(byteStream);
            // getBytes uses the platform default charset, so non-ASCII text is compressed in that
            // encoding.
            gzipOutputStream.write(text.getBytes());
            // Closing the gzip stream writes the trailer before toByteArray, so the bytes form a
            // complete gzip stream.
            gzipOutputStream.close();
            buf = byteStream.toByteArray();
            byteStream.flush();
            byteStream.close();
            return Base64.encodeToString(buf, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
