/*
 * Process-wide SQLiteOpenHelper for one database file, handed out by a synchronized lazy
 * getInstance. It creates no tables itself: onCreate only logs, and on each open or upgrade the
 * names of existing tables are read from sqlite_master and logged. openDB and closeDB manage one
 * cached SQLiteDatabase in the public mDB field, which every caller shares.
 */
package com.gallerix.imguider.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gallerix.imguider.utils.LogUtils;

import java.util.List;

public class ImGuiderSQLiteOpenHelper extends SQLiteOpenHelper {

    //数据库名
    public static final String DATABASE_NAME = "imguider.db";

    //当前的数据库版本
    public static final int DATABASE_VERSION = 1;

    //给数据表加一个用户特征名作为前缀，保证在之后如果再和别的App合并发布时数据不会冲突。
    public static final String TABLE_PREFIX = "imguider_";

    private static ImGuiderSQLiteOpenHelper mInstance;

    public static final String TAG = LogUtils.makeLogTag(ImGuiderSQLiteOpenHelper.class);

    private ImGuiderSQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private ImGuiderSQLiteOpenHelper(Context context, DatabaseErrorHandler errhandler) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, errhandler);
    }

    /**
     * The first caller's context is kept for the helper's lifetime; contexts passed on later calls
     * are ignored.
     */
    public static synchronized ImGuiderSQLiteOpenHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ImGuiderSQLiteOpenHelper(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.loggerDebug(TAG, "open helper onCreate");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        LogUtils.loggerDebug(TAG, "open helper onUpgrade");

        getUserTablesName(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        LogUtils.loggerDebug(TAG, "open helper onOpen");
        // 获取数据库名称的表。
        getUserTablesName(db);

    }

    @Override
    public synchronized void close() {

        super.close();
        LogUtils.loggerDebug(TAG, "open helper closed");
    }

    public SQLiteDatabase mDB;

    /**
     * A writable request replaces a missing, closed or read-only handle. A readable request reuses
     * any open handle, even a writable one, and opens a new one only when mDB is null or closed.
     */
    public SQLiteDatabase openDB(boolean writable) {
        if (writable) {
            if ((mDB == null || !mDB.isOpen())) {
                mDB = getWritableDatabase();
            } else if (mDB.isReadOnly()) {
                mDB = getWritableDatabase();
            }
        } else if (mDB == null) {
            mDB = getReadableDatabase();
        } else if (!mDB.isOpen()) {
            mDB = getReadableDatabase();
        }
        return mDB;
    }

    /**
     * Every caller shares mDB, so closing here also closes the handle for anyone still holding it;
     * the next openDB reopens it.
     */
    public void closeDB() {
        if (mDB != null) {
            mDB.close();
        }
        mDB = null;
    }

    /**
     * Only logs each table name from the first column; the list is never filled, so the method
     * returns null.
     */
    private List<String> getUserTablesName(SQLiteDatabase db) {
        List<String> tables = null;
        String sql = "select name from sqlite_master where type='table' order by name";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int index = 0;
                String tableName = cursor.getString(index);
                LogUtils.loggerDebug(TAG, "table name = " + tableName);
            }
            cursor.close();
        }
        return tables;
    }
}
