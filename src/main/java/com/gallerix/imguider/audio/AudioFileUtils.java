/*
 * Provides one shared enum instance that resolves two audio directories for the application: a
 * "audio_file" folder under the internal files area and a "audio_cache" folder under the internal
 * cache area. Both are found through FileUtil with the application from BaseApplication. forTest
 * writes both absolute paths to the debug log.
 */
package com.gallerix.imguider.audio;

import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.utils.FileUtil;
import com.gallerix.imguider.utils.LogUtils;

import java.io.File;
import java.io.InputStream;

public enum AudioFileUtils {
    INSTANCE;

    public static final String AUDIO_FILE_DIR = "audio_file";
    public static final String AUDIO_CACHE = "audio_cache";

    public boolean cacheAudioFile() {
        return false;
    }

    public boolean saveAudioFile(InputStream is, String audioName) {
        return false;
    }

    public File getAudioFileDirectory() {
        // Uses the application object rather than a caller's context, so no context needs to be
        // passed in.
        File file = FileUtil.getInternalFileDir(BaseApplication.getBaseApplication(),AUDIO_FILE_DIR);
        return file;
    }
    public File getAudioCacheFileDirectory() {
        File file = FileUtil.getInternalCacheDir(BaseApplication.getBaseApplication(),AUDIO_CACHE);
        return file;
    }


    /**
     * Resolves both directories and logs their absolute paths under the tag "==".
     */
    public static void forTest() {
        LogUtils.loggerDebug("==", INSTANCE.getAudioCacheFileDirectory().getAbsolutePath());
        LogUtils.loggerDebug("==", INSTANCE.getAudioFileDirectory().getAbsolutePath());
    }
}
