/*
 * Per-user data access for audio record rows, where each user has a separate table whose name is
 * built from the shared prefix, the user id without hyphens and a fixed suffix. getInstance ties
 * the singleton to the logged-in user from preferences and rebuilds it when that user changes.
 * Every query and update method takes an SQLiteDatabase opened by the caller, for example through
 * the helper's openDB. Each one first calls checkTable, which creates the table with CREATE TABLE
 * IF NOT EXISTS the first time it runs for this instance. Rows are looked up by record_id and
 * grouped by record_set_id, and a null database is reported as -1 or null.
 */
package com.gallerix.imguider.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.gallerix.imguider.audio.AudioInfo;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;

import java.util.ArrayList;
import java.util.List;

public class RecordContract {

    /**
     * Column names used in the SQL below. RECORD_TABLE_NAME_POSTFIX only builds the table name,
     * and the table has no record_link column. _ID from BaseColumns matches the autoincrement key.
     */
    public static class RecordColumns implements BaseColumns {
        public static final String RECORD_ID = "record_id";
        public static final String RECORD_SET_ID = "record_set_id";
        public static final String RECORD_FILE_LOCATION = "record_file_location";
        public static final String RECORD_LINK = "record_link";
        public static final String RECORD_TABLE_NAME_POSTFIX = "_record_table";
        public static final String VIEW_ID = "view_id";
        public static final String JSON_DATA = "json_data";
        public static final String GUIDER_ID = "guider_id";
        public static final String STATUS = "status";
        public static final String OTHERS = "others";
        public static final String TYPE = "type";
        public static final String SPOT_ID = "spot_id";
    }

    /**
     * Kept per instance, so a new instance for a new user checks its own table once. Two threads
     * may both run the create, which IF NOT EXISTS makes harmless.
     */
    private volatile boolean isCreated = false;

    public static final String TAG = LogUtils.makeLogTag(RecordContract.class);

    private final ImGuiderSQLiteOpenHelper mDBHelper;

    private final String mUserId;

    private String getUserId() {
        return mUserId;
    }

    private RecordContract(String user_id) {
        mUserId = user_id;

        //创建数据库
        mDBHelper = ImGuiderSQLiteOpenHelper.getInstance(BaseApplication.getBaseApplication());
    }

    public static RecordContract mInstance;

    /**
     * Returns null when nobody is logged in and leaves any cached instance in place, so callers
     * must check for null. When the logged-in id differs from the cached one, a fresh instance
     * replaces it, and older references keep using the previous user's table.
     */
    public static synchronized RecordContract getInstance() {
        RecordContract instance = null;

        RpLoginInfo user = PreferenceUtils.INSTANCE.getLoginUserInfo();

        if (user == null) {
            instance = null;
        } else {
            if (mInstance == null) {
                mInstance = new RecordContract(user.getId());
            } else if (!mInstance.getUserId().equals(user.getId())) {
                mInstance = new RecordContract(user.getId());
            }
            instance = mInstance;
        }

        return instance;
    }


    /**
     * The columns match those written by audioinfoConvertToContentValues, plus _id and
     * create_time; SQLite fills create_time with the insertion time in UTC.
     */
    public void onCreate(SQLiteDatabase db) {

        String s = "create table if not exists " + getUserTableName() +
                "(_id integer PRIMARY KEY autoincrement, record_set_id text, record_id text, record_file_location text, type text, " +
                "view_id text, guider_id text, json_data text, spot_id text, status integer, others text, " +
                " create_time  datetime default current_timestamp  ) ";

        db.execSQL(s);
        isCreated = true;
        LogUtils.loggerDebug(TAG, "table created！");
    }

    /**
     * Example: user id "a1-b2" gives imguider_a1b2_record_table. The name goes into SQL unquoted,
     * so the id without hyphens must consist only of characters valid in an SQL identifier.
     */
    public String getUserTableName() {
        String user_database_prefix = ImGuiderSQLiteOpenHelper.TABLE_PREFIX + mUserId.replace("-", "") + RecordColumns.RECORD_TABLE_NAME_POSTFIX;
        return user_database_prefix;
    }


    /**
     * Uses the flag instead of querying sqlite_master, so this instance does not recreate a table
     * that was dropped after its first check.
     */
    private void checkTable(SQLiteDatabase db) {
        LogUtils.loggerDebug(TAG, " checkTable ! ");
        if (!isCreated) {
            onCreate(db);
        }
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.loggerDebug(TAG, "record upgrade");
    }

    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.loggerDebug(TAG, "record onDowngrade");
    }

    /**
     * Returns the number of rows changed, 0 when no row has the id, and -1 when db is null.
     * recordId is bound directly, so it must not be null.
     */
    public int updateFilePath(String recordId, String filepath, SQLiteDatabase db) {
        int count = -1;
        if (db == null) {
            // db open failed
        } else {
            ContentValues values = new ContentValues();
            values.put(RecordColumns.RECORD_FILE_LOCATION, filepath);
            checkTable(db);
            count = db.update(getUserTableName(), values, RecordColumns.RECORD_ID + "=?",
                    new String[]{recordId});

        }

        return count;

    }


    /**
     * Collects the set's ids first, then deletes each one with its own statement and no
     * transaction, so a failure partway leaves the earlier deletions in place. Rows whose
     * record_id is null come back as null and are skipped by deleteRecordByRecordId.
     */
    public void deleteRecordsByRouteId(String set_id, SQLiteDatabase db) {
        if (set_id == null || db == null) {
            return;
        }

        checkTable(db);

        List<String> ids = getRecordIDsBySetID(set_id, db);

        if (ids == null || ids.isEmpty()) {
            return;
        }

        for (int i = 0; i < ids.size(); i++) {
            deleteRecordByRecordId(ids.get(i), db);
        }
    }

    /**
     * Can delete more than one row, because record_id has no unique constraint; returns -1 for
     * null input.
     */
    public int deleteRecordByRecordId(String recordId, SQLiteDatabase db) {

        int ret = -1;

        if (db == null || recordId == null) {

        } else {
            checkTable(db);

            ret = db.delete(getUserTableName(), RecordColumns.RECORD_ID + "= ?", new String[]{recordId});

        }

        return ret;

    }


    /**
     * Rewrites json_data on every row with this record_id; returns -1 on any null argument,
     * otherwise the number of rows changed.
     */
    public int updateJSONDataByRecordId(String id, String json, SQLiteDatabase db) {
        int ret = -1;

        if (id == null || json == null || db == null) {
            return ret;
        }

        ContentValues values = new ContentValues();
        values.put(RecordColumns.JSON_DATA, json);
        checkTable(db);
        ret = db.update(getUserTableName(), values
                , RecordColumns.RECORD_ID + " = ?", new String[]{id});

        return ret;

    }


    /**
     * The status is stored as an integer; as in updateFilePath, recordId must not be null.
     */
    public int updateRecordStatus(String recordId, int status, SQLiteDatabase db) {
        LogUtils.loggerDebug(TAG, "Id :" + recordId + "+++++++++++status:" + status);
        int count = -1;
        if (db == null) {
            // db open failed
        } else {
            ContentValues values = new ContentValues();
            values.put(RecordColumns.STATUS, status);
            checkTable(db);
            count = db.update(getUserTableName(), values, RecordColumns.RECORD_ID + "=?",
                    new String[]{recordId});

        }

        return count;
    }


    /**
     * If several rows share the id, the last row read wins. -1 means there is no database, no
     * matching row, or a stored status of -1.
     */
    public int getRecordDLStatus(String record_id, SQLiteDatabase db) {

        int ret = -1;
        if (db == null) {
            return ret;
        }

        checkTable(db);
        Cursor c = db.query(getUserTableName(), new String[]{RecordColumns.STATUS},
                RecordColumns.RECORD_ID + " = ?", new String[]{record_id}, null, null, null);

        if (c == null) {
            return ret;
        }

        while (c.moveToNext()) {
            int index = 0;
            index = c
                    .getColumnIndex(RecordColumns.STATUS);
            if (index != -1) {
                ret = c.getInt(index);
            }
        }

        c.close();

        return ret;
    }


    /**
     * The status is bound as text, and the integer affinity of the status column turns it back
     * into a number for the comparison, so status 2 matches a stored 2. Rows with a NULL status
     * satisfy neither = nor !=, so they are left out. set_id is bound unchecked, so it must not be
     * null.
     */
    public List<String> getRecordsIDsBySetIdAndNotSatus(String set_id, int status,
                                                        SQLiteDatabase db) {
        List<String> ret = null;
        if (db == null) {
            // db open failed
        } else {

            checkTable(db);
            Cursor c = db.query(getUserTableName(), new String[]{RecordColumns.RECORD_ID},
                    RecordColumns.RECORD_SET_ID + " = ? and " + RecordColumns.STATUS + " != ?",
                    new String[]{set_id, status + ""}, null, null, null);

            // Returns an empty list when nothing matches, and null only when db is null.
            if (c != null) {
                ret = new ArrayList<String>();
                while (c.moveToNext()) {
                    int index = 0;
                    index = c
                            .getColumnIndex(RecordColumns.RECORD_ID);
                    if (index != -1) {
                        ret.add(c.getString(index));
                    }
                }

                c.close();
            }
        }

        return ret;
    }


    /**
     * Same query shape as the != variant, but with equality on status; a null set_id also returns
     * null.
     */
    public List<String> getRecordIDsBySetIdAndStatus(String set_id, int status, SQLiteDatabase db) {
        List<String> ret = null;
        if (db == null || set_id == null) {
            // db open failed
        } else {

            checkTable(db);
            Cursor c = db.query(getUserTableName(), new String[]{RecordColumns.RECORD_ID},
                    RecordColumns.RECORD_SET_ID + " = ? and " + RecordColumns.STATUS + " = ?",
                    new String[]{set_id, status + ""}, null, null, null);

            if (c != null) {
                ret = new ArrayList<String>();
                while (c.moveToNext()) {
                    int index = 0;
                    index = c
                            .getColumnIndex(RecordColumns.RECORD_ID);
                    if (index != -1) {
                        ret.add(c.getString(index));
                    }
                }

                c.close();
            }

        }

        return ret;

    }

    /**
     * Feeds deleteRecordsByRouteId; returns an empty list when the set has no rows.
     */
    public List<String> getRecordIDsBySetID(String set_id, SQLiteDatabase db) {
        List<String> ret = null;
        if (set_id == null || db == null) {
            return ret;
        } else {

            checkTable(db);
            Cursor c = db.query(getUserTableName(), new String[]{RecordColumns.RECORD_ID}, RecordColumns.RECORD_SET_ID + " = ?",
                    new String[]{set_id}, null, null, null, null);

            if (c != null) {
                ret = new ArrayList<String>();
                while (c.moveToNext()) {
                    int index = 0;
                    index = c
                            .getColumnIndex(RecordColumns.RECORD_ID);
                    if (index != -1) {
                        ret.add(c.getString(index));
                    }
                }

                c.close();
            }

        }

        return ret;

    }


    /**
     * Locations come back in query order, with null entries for rows that have no stored location.
     */
    public List<String> getFileLocationBySetId(String set_id, SQLiteDatabase db) {
        List<String> ret = null;
        if (set_id == null || db == null) {
            // db open failed
        } else {

            checkTable(db);
            Cursor c = db.query(getUserTableName(), new String[]{RecordColumns.RECORD_FILE_LOCATION}, RecordColumns.RECORD_SET_ID + " = ?",
                    new String[]{set_id}, null, null, null, null);

            if (c != null) {
                ret = new ArrayList<String>();
                while (c.moveToNext()) {
                    int index = 0;
                    index = c
                            .getColumnIndex(RecordColumns.RECORD_FILE_LOCATION);
                    if (index != -1) {
                        ret.add(c.getString(index));
                    }
                }

                c.close();
            }
        }

        return ret;

    }

    /**
     * The last matching row wins when a record_id repeats; the result is null when nothing matches
     * or the stored location is null.
     */
    public String getFilePathByRecordId(String recordId, SQLiteDatabase db) {
        String ret = null;
        if (recordId == null || db == null) {
            // db open failed
        } else {

            checkTable(db);
            Cursor c = db.query(getUserTableName(), new String[]{RecordColumns.RECORD_FILE_LOCATION}, RecordColumns.RECORD_ID + " = ?",
                    new String[]{recordId}, null, null, null, null);

            if (c != null) {
                LogUtils.loggerDebug(TAG, c.getCount() + "------0------");
                while (c.moveToNext()) {
                    int index = 0;
                    index = c
                            .getColumnIndex(RecordColumns.RECORD_FILE_LOCATION);
                    LogUtils.loggerDebug(TAG, index + "------1------");
                    if (index != -1) {
                        LogUtils.loggerDebug(TAG, index + "-------2-----");
                        ret = c.getString(index);
                        LogUtils.loggerDebug(TAG, index + "-------3-----");
                    }
                }

                c.close();
            }
        }

        return ret;

    }

    /**
     * Returns the new _id narrowed to int, or -1 when the input is null or db.insert fails, since
     * that call reports errors as -1. OTHERS serves as the null-column hack, which only applies to
     * empty values, and the converter always puts every key.
     */
    public int insert(AudioInfo info, SQLiteDatabase db) {
        int ret = -1;
        if (info == null || db == null) {
            return ret;
        }

        checkTable(db);
        ContentValues values = audioinfoConvertToContentValues(info);

        long id = db.insert(getUserTableName(), RecordColumns.OTHERS, values);
        ret = new Long(id).intValue();
        return ret;
    }

    /**
     * Maps AudioInfo getters onto columns: the line id becomes record_set_id, and the link goes
     * into record_file_location, which updateFilePath may later overwrite. Returns null for null
     * input.
     */
    public ContentValues audioinfoConvertToContentValues(AudioInfo r) {

        if (r == null) {
            return null;
        }

        ContentValues values = new ContentValues();
        values.put(RecordColumns.RECORD_ID, r.getRecordId());
        values.put(RecordColumns.RECORD_SET_ID, r.getLineId());
        values.put(RecordColumns.VIEW_ID, r.getViewId());
        values.put(RecordColumns.JSON_DATA, r.getJson_data());
        values.put(RecordColumns.GUIDER_ID, r.getGuiderId());
        values.put(RecordColumns.STATUS, r.getStatus());
        values.put(RecordColumns.SPOT_ID, r.getSpot_id());
        values.put(RecordColumns.TYPE, r.getType());
        values.put(RecordColumns.RECORD_FILE_LOCATION, r.getmLink());
        values.put(RecordColumns.OTHERS, r.getOthers());

        return values;

    }


}
