/*
 * Hashes a stream or a file with MD5 in fixed-size chunks and renders the 16-byte digest as hex
 * text. The hash reads the whole stream and always closes it.
 */
package com.jalrevo.moerfinance.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file's bytes, as 32 lower-case hex digits.
 */
public class Md5Utils {

    public static String md5OfStream(InputStream in) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The stream is read 8 KB at a time, so a large file never has to be held in memory.
            byte[] buffer = new byte[8192];
            int read;
            try {
                while ((read = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, read);
                }
            } finally {
                // The stream is closed even when a read fails, so the caller must not use it
                // again.
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x renders a byte as two unsigned hex digits (-1 as ff, 10 as 0a), giving 32
                // characters in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this does not happen in normal use.
            throw new IllegalStateException(e);
        }
    }

    public static String md5OfFile(File file) throws IOException {
        // The stream opened here is closed by md5OfStream.
        return md5OfStream(new FileInputStream(file));
    }
}
