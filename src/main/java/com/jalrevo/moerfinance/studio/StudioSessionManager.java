/*
 * Lazily created singleton that keeps the chat storage directories for files, voice and images.
 * Each directory sits under the root from getRootDir plus Android/data/<package name>/ and is
 * created on demand. onConnected builds all three when any path is still empty, and each getter
 * rebuilds its own directory when its path is empty or the string null.
 */
package com.jalrevo.moerfinance.studio;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;

import java.io.File;

public class StudioSessionManager {

    /**
     * Set from the application's package name in the constructor, so it is filled once getInstance
     * has run; e.g. package com.example gives /Android/data/com.example/.
     */
    private static String appDataPath;

    private String imagePath;
    private String filePath;
    private String voicePath;

    private static File rootDir;

    private static volatile StudioSessionManager instance;

    private StudioSessionManager() {
        Context context = ApplicationContextHelper.getInstance().getContext();
        appDataPath = "/Android/data/" + context.getPackageName() + "/";
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to threads
     * that skip the lock.
     */
    public static StudioSessionManager getInstance() {
        if (instance == null) {
            synchronized (StudioSessionManager.class) {
                if (instance == null) {
                    instance = new StudioSessionManager();
                }
            }
        }
        return instance;
    }


    // External storage is checked again on every call; only the internal fallback is cached
    private static File getRootDir(Context context) {
        if (rootDir == null) {
            File rootFile = Environment.getExternalStorageDirectory();
            if (rootFile.exists()) {
                return rootFile;
            }
            // Without external storage the app's internal files directory is the root, e.g. the
            // voice folder becomes <files dir>/Android/data/<package>/voice.
            rootDir = context.getFilesDir();
        }
        return rootDir;
    }

    private void createVoiceDir(Context context) {

        File voiceFile = new File(getRootDir(context), appDataPath + "/voice/");
        if (!voiceFile.exists()) {
            voiceFile.mkdirs();
        }
        voicePath = voiceFile.getPath();
    }

    private void createFileDir(Context context) {

        File fileDir = new File(getRootDir(context), appDataPath + "/file/");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        filePath = fileDir.getPath();
    }

    private void createImageDir(Context context) {

        File fileDir = new File(getRootDir(context), appDataPath + "/image/");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        imagePath = fileDir.getPath();
    }


    /**
     * Builds the file, voice and image directories in that order, using the application context.
     */
    public void createAllDirs() {
        Context context = ApplicationContextHelper.getInstance().getContext();
        createFileDir(context);
        createVoiceDir(context);
        createImageDir(context);

    }

    /** 聊天服务连上后：确保各目录已建好 */
    public void onConnected() {
        if (TextUtils.isEmpty(voicePath) || TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(filePath)) {
            createAllDirs();
        }
    }

    public String getFilePath() {
        // The literal string null counts as unset, as does an empty path, and either one triggers
        // a rebuild of the file directory.
        if (TextUtils.isEmpty(filePath) || "null".equals(filePath)) {
            createFileDir(ApplicationContextHelper.getInstance().getContext());
        }
        return filePath;
    }

    public String getImagePath() {
        if (TextUtils.isEmpty(imagePath) || "null".equals(imagePath)) {
            createImageDir(ApplicationContextHelper.getInstance().getContext());
        }
        return imagePath;
    }

    public String getVoicePath() {
        if (TextUtils.isEmpty(voicePath) || "null".equals(voicePath)) {
            createVoiceDir(ApplicationContextHelper.getInstance().getContext());
        }
        return voicePath;
    }


}
