/*
 * Process-wide store for the statistics payload, kept as one UTF-8 text file in the app's private
 * files directory. readAll returns the whole file as a string and writeAll replaces its content;
 * both are synchronized on the single instance, so a read never overlaps a write from another
 * thread. Errors are printed and swallowed rather than thrown.
 */
package com.jalrevo.statistics;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public class StatisticsFileStore {

    private String fileName = "statistics";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static StatisticsFileStore instance;

    private StatisticsFileStore() {
    }

    public static StatisticsFileStore getInstance() {
        if (instance == null) {
            synchronized (StatisticsFileStore.class) {
                if (instance == null) {
                    instance = new StatisticsFileStore();
                }
            }
        }
        return instance;
    }

    public synchronized String readAll(Context context) {
        FileInputStream fis = null;
        ByteArrayOutputStream bis = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        String result = "";
        try {

            String pathFile = context.getFilesDir() + "/" + fileName;
            File f = new File(pathFile);
            // Creating the file first lets a first run read an empty file and return an empty
            // string instead of failing to open it.
            if (!f.exists()) {
                f.createNewFile();
            }
            fis = context.openFileInput(fileName);

            // Reads in 1 KB chunks until end of stream; a 2500-byte file takes reads of 1024, 1024
            // and 452 bytes.
            while ((len = fis.read(buf)) != -1) {
                bis.write(buf, 0, len);
            }
            byte[] data = bis.toByteArray();
            result = new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                bis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On any failure this returns whatever result held, which stays empty unless decoding
        // finished.
        return result;
    }

    public synchronized void writeAll(Context context, String content) {
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE truncates, so each call replaces the whole file with content.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (fos!= null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void save(Context context, String content) {
        // Re-enters the same instance lock that writeAll takes, which is allowed for the same
        // thread.
        writeAll(context, content);
    }
}
