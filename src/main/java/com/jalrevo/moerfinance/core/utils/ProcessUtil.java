/*
 * Tells which app process is running by reading the current process's command line from /proc and
 * comparing it with the main and chat process names. It can also kill the current process.
 */
package com.jalrevo.moerfinance.core.utils;

import android.os.Process;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class ProcessUtil {

    private static final String MAIN_PROCESS_NAME = "com.jalrevo.moerfinance";

    private static final String CHAT_PROCESS_NAME = "com.jalrevo.moerfinance:chat";

    public static String getCurrentProcessName() throws IOException {
        // cmdline separates arguments with NUL bytes, so reading stops at the first 0 byte (or at
        // -1, end of file), leaving just the process name. ISO-8859-1 maps each byte to one char.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + Process.myPid() + "/cmdline"), StandardCharsets.ISO_8859_1))) {
            StringBuilder builder = new StringBuilder();

            int readByte;
            while ((readByte = reader.read()) > 0) {
                builder.append((char) readByte);
            }
            return builder.toString();
        }
    }

    /**
     * A read failure counts as false instead of throwing, here and in isChatProcess.
     */
    public static boolean isMainProcess() {
        try {
            String processName = getCurrentProcessName();
            return processName.equals(MAIN_PROCESS_NAME);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isChatProcess() {
        try {
            String processName = getCurrentProcessName();
            return processName.equals(CHAT_PROCESS_NAME);
        } catch (IOException e) {
            return false;
        }
    }

    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }
}
