/*
 * Resolves and creates app directories in internal storage, app-specific external storage and the
 * shared public folders. It also checks whether external storage is mounted, deletes directory
 * trees recursively and formats byte counts for display. Each directory getter joins a base
 * directory from Context or Environment with a child name, calls mkdirs, logs the outcome and the
 * path, and returns the File whether or not creation succeeded.
 */
package com.gallerix.imguider.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.NumberFormat;

public class FileUtil {

    public static final String TAG = LogUtils.makeLogTag(FileUtil.class);

    /**
     * Resolves the path under the internal files directory without creating anything there, so the caller can write the file.
     */
    public File getApkFile(Context context, String fileName) {
        // Unlike the other members this method is not static, so callers need a FileUtil instance.
        return new File(context.getFilesDir(), fileName);
    }

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as writable; a read-only mount is accepted only by
        // isExternalStorageReadable.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Important:
     * 1、所有物件均可以被系统扫描
     * 2、应该是外部共享的方式
     * @param type Environment.DIRECTORY：
     *      如：Environment.DIRECTORY_MUSIC、Environment.DIRECTORY_MOVIES etc.
     * @param albumName 目录
     */
    public static File getPublicStorageSharedDir(String type, String albumName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(type), albumName);
        // mkdirs also returns false when the directory already exists, so this message appears on
        // every call after the first; callers must check exists() themselves if creation matters.
        if (!file.mkdirs()) {
            Log.e(TAG, "getPublicStorageSharedDir Directory not created");
        }
        Log.e(TAG, "getPublicStorageSharedDir 路径：" + file.getAbsolutePath());
        return file;
    }

    /**
     * important :
     * 存储影音资料到外部存储器中：
     * 类似：Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
     * 区别：Environment目录，卸载程序后将不可删除
     *      getExternalFilesDir目录，卸载程序后删除
     * @param dataType 数据类型，如：Environment.DIRECTORY_MUSIC、Environment.DIRECTORY_MOVIES etc.
     *                            值请参考：Environment
     * @param musicPath 文件目录，对应上面的dataType
     */
    public static File getMusicStorageDir(Context context, String dataType, String musicPath) {
        // When external storage is unavailable, getExternalFilesDir returns null, and File(null,
        // child) then treats musicPath as a path on its own.
        File file = new File(context.getExternalFilesDir(dataType), musicPath);
        if (!file.mkdirs()) {
            Log.e(TAG, "getMusicStorageDir Directory not created");
        }
        Log.e(TAG, "getMusicStorageDir 路径：" + file.getAbsolutePath());
        return file;
    }

    /**
     * 获取程序内部存储目录
     * important:
     * 如果想要长期保存，又不想暴露给用户，可以选择放在内部存储上
     * 内部的文件可以确保只有你自己的程序能够访问，这是因为内部存储上的文件都有默认私有权限
     */
    public static File getInternalFileDir(Context context, String dirName) {
        File file = new File(context.getFilesDir(), dirName);
        if (!file.mkdirs()) {
            Log.e(TAG, "getInternalFileDir Directory not created");
        }
        Log.e(TAG, "getInternalFileDir 路径：" + file.getAbsolutePath());
        return file;
    }

    /**
     * 获取程序内部缓存目录
     * 注意：如果当手机存储空间较低时，系统会自动删除缓存目录（getCacheDir()）
     */
    public static File getInternalCacheDir(Context context, String dirName) {
        File file = new File(context.getCacheDir(), dirName);
        if (!file.mkdirs()) {
            Log.e(TAG, "getInternalCacheDir Directory not created");
        }
        Log.e(TAG, "getInternalCacheDir 路径：" + file.getAbsolutePath());
        return file;
    }

    /**
     * 外部存储专用目录，需要写入本地文件
     * important:
     * 1、此目录存放的的数据不会被系统扫描，应该是内部共享的方式
     * 1、卸载程序后数据将被清除
     * 2、所有文件需要自己管理
     * @param dirName 想要保存的目录
     */
    public static File getExternalFileDir(Context context, String type, String dirName) {
        File file = new File(context.getExternalFilesDir(type), dirName);
        if (!file.mkdirs()) {
            Log.e(TAG, "getInternalCacheDir Directory not created");
        }
        Log.e(TAG, "getInternalCacheDir 路径：" + file.getAbsolutePath());
        return file;
    }

    /**
     * 获取外部存储设备的缓存目录
     */
    public static File getExternalCacheDir(Context context, String dirName) {
        File file = new File(context.getExternalCacheDir(), dirName);
        if (!file.mkdirs()) {
            Log.e(TAG, "getInternalCacheDir Directory not created");
        }
        Log.e(TAG, "getInternalCacheDir 路径：" + file.getAbsolutePath());
        return file;
    }


    /**
     * 删除文件夹和文件夹里面的文件
     *
     * @param pPath 要删除的文件夹的所在位置
     */
    public static boolean deleteFile(File pPath) {
        // 删除指定文件，如果文件是文件夹，则递归删除
        if (pPath == null) return false;
        // A path that does not exist counts as already deleted.
        if (!pPath.exists()) return true;
        if (pPath.isDirectory()) {
            // 目录
            File[] files = pPath.listFiles();
            // listFiles gives null on an I/O error, so such a directory is deleted directly, just
            // like an empty one.
            if (files == null || files.length == 0) {
                return pPath.delete();
            }

            for (int i = 0; i < files.length; i++) {
                // Results of child deletions are not checked; if any child survives, the final
                // delete of the non-empty directory returns false.
                deleteFile(files[i]);
            }
            return pPath.delete();
        } else {
            // 文件
            return pPath.delete();
        }
    }

    /**
     * 返回文件大小
     */
    public static long getFileSize(File file) {
        if (file == null) return 0;
        // File.length returns 0 for a missing file, so a missing file and an empty one look the
        // same here.
        return file.length();
    }

    public static String getPrintFileSize(long size) {
        double x = 0;
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        String s;
        // Thresholds are 1024, 1024² and 1024³ bytes, with at most two fraction digits in the
        // default locale's number format; in an English locale 1536 gives "1.5KB" and 5000000
        // gives "4.77MB".
        if (size < 1024) {x = size; s = nf.format(x) + "B";}
        else if (size < 1048576) {x = size/1024.0; s = nf.format(x) + "KB";}
        else if (size < 1073741824) {x = size/1048576f; s = nf.format(x) + "MB";}
        else {x = size/1073741824f; s = nf.format(x) + "GB";}
        return s;
    }

    /**
     * 测试文件目录
     */
    public static void test(Context context) {
        // Each getter tries to create its directory as a side effect, so calling this can leave
        // four directories on the device.
        LogUtils.loggerDebug("==", getMusicStorageDir(context, Environment.DIRECTORY_MUSIC, "imGuider_audio").getAbsolutePath());
        LogUtils.loggerDebug("==", getPublicStorageSharedDir(Environment.DIRECTORY_MOVIES, "public_audio").getAbsolutePath());
        LogUtils.loggerDebug("==", getInternalFileDir(context, "internal_file").getAbsolutePath());
        LogUtils.loggerDebug("==", getInternalCacheDir(context, "audio_cache").getAbsolutePath());
    }

}
