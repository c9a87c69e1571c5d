/*
 * Collects shared log tag strings and builds tags from a string or a class's simple name, cutting
 * long names so the prefixed tag stays within MAX_LOG_TAG_LENGTH.
 */
package com.gallerix.imguider.utils;

public class LogUtils {

    public static final String WINDOW_AUDIO_TAG = "audio_window_img";
    public static final String TIMER_TAG = "timer";
    public static final String DOWNLOAD_RUNNABLE = "download_runnable";
    public static final String BACKGROUND_CALLBACK_TAG = "background_callback_tag";
    public static final String AUDIO = "audio";
    public static final String AUDIO_SERVER = "audio_service";
    public static final String HTTP_GET = "GET";
    public static final String HTTP_POST = "POST";
    public static final String HTTP = "http_img";

    private static final String LOG_PREFIX = "";
    private static final int MAX_LOG_TAG_LENGTH = 46;
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();


    public static String makeLogTag(String str) {
        String tag;
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            // A name longer than the room left after LOG_PREFIX keeps one character less than that
            // room, so a cut tag ends up one shorter than MAX_LOG_TAG_LENGTH.
            tag = LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        } else {
            tag = LOG_PREFIX + str;
        }

        return tag;
    }

    public static String makeLogTag(Class cls) {
        // Anonymous classes have an empty simple name, so their tag is just the prefix.
        return makeLogTag(cls.getSimpleName());
    }

    public static void loggerDebug(String tag, String msg) {
    }

    public static void requestLogger(String type, String msg) {
    }
}
