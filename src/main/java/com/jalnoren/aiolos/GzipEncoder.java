package com.jalnoren.aiolos;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

class GzipEncoder {

    /**
     * Returns null for null or empty input and on I/O failure. Flag 0 is Base64.DEFAULT, which
     * inserts line breaks into the output.
     */
    public static String encode(String text) {
        byte[] buf;
        ByteArrayOutputStream bao;
        GZIPOutputStream gzipOutputStream;
        String str = text;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            bao = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(bao);
            gzipOutputStream.write(str.getBytes());
            // close() must come before toByteArray so the gzip trailer is included.
            gzipOutputStream.close();
            buf = bao.toByteArray();
            bao.flush();
            bao.close();
            return Base64.encodeToString(buf, 0);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
