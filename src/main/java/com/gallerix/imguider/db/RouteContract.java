/*
 * Stores saved routes in a SQLite table named after the logged-in user, with insert, delete,
 * update and query calls keyed by route id. getInstance hands out one shared object tied to the
 * current login and builds a new one when the user id changes, so each user's rows go to their own
 * table. Callers pass the SQLiteDatabase into every call. Data calls run checkTable first, which
 * creates the table the first time an instance touches it. A route is written whole by insert from
 * a LineBean; its status and JSON are then changed in place by route id.
 */
package com.gallerix.imguider.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路表的协议类
 * 提供插入、删除、更新、查询接口
 * 目前使用单例
 */

public class RouteContract {
    public static final String TAG = LogUtils.makeLogTag(com.gallerix.imguider.db.RouteContract.class);
    /**
     * Status codes kept in the status column. IDLE is 1200. The leading-zero literals below are
     * octal in Java, but digits 2 to 6 mean the same in decimal, so they give 1202 to 1206.
     * NOT_DOWNLOAD is 0, and AudioDownloadManager treats 0 as not downloaded.
     */
    public static final int IDLE_ROUTE_DL_STATUS = 200 + 1000;
    public static final int DOWNLOADING_ROUTE_DL_STATUS = 0002 + 1200;
    public static final int SUCCEED_ROUTE_DL_STATUS = 0003 + 1200;
    public static final int FAILED_ROUTE_DL_STATUS = 0004 + 1200;
    public static final int PAUSED_ROUTE_DL_STATUS = 0005 + 1200;
    public static final int NEEDUPDATE_ROUTE_DL_STATUS = 0006 + 1200;
    public static final int NOT_DOWNLOAD_ROUTE_DL_STATUS = 0;
    /**
     * Shared instance, guarded by the synchronized getInstance; it is replaced, not changed, when
     * the login changes.
     */
    private static com.gallerix.imguider.db.RouteContract mInstance;
    private final String mUserId;
    /**
     * Kept per instance, so a new instance built for another user runs create table if not exists
     * again on first use.
     */
    private volatile boolean isCreated = false;

    private RouteContract(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * Returns null when no user is logged in, so callers must check for null. Otherwise the cached
     * instance is reused only if its user id equals the login id. For example, after logging in as
     * another user, the next call builds a new instance whose isCreated is false.
     */
    public synchronized static com.gallerix.imguider.db.RouteContract getInstance() {
        RpLoginInfo userInfo = PreferenceUtils.INSTANCE.getLoginUserInfo();
        if (userInfo == null) {
            return null;
        }
        if (mInstance == null) {
            mInstance = new com.gallerix.imguider.db.RouteContract(userInfo.getId());
        } else {
            if (!mInstance.getUserId().equals(userInfo.getId())) {
                mInstance = new com.gallerix.imguider.db.RouteContract(userInfo.getId());
            }
        }
        return mInstance;
    }

    /**
     * Removes hyphens from the user id so it can sit inside a table name; an id of a1-b2 gives
     * imguider_a1b2_route_table.
     */
    private String getUserTableName() {
        String id = mUserId.replace("-", "");
        return "imguider_" + id + RouteColumns.ROUTE_TABLE_NAME_POSTFIX;
    }

    /**
     * If table does not exist, then create one.
     */
    public void onCreate(SQLiteDatabase db) {
        // The if not exists clause makes repeated calls harmless, which checkTable relies on.
        // routeConvertToContentValues never fills version or status, so status stays null until
        // updateRouteStatus sets it. SQLite fills create_time on insert.
        db.execSQL("create table if not exists " + getUserTableName() + "("
                + RouteColumns._ID + " integer PRIMARY KEY autoincrement, "
                + RouteColumns.GUIDER_ID + " text, "
                + RouteColumns.ROUTE_ID + " text, "
                + RouteColumns.VIEW_ID + " text, "
                + RouteColumns.JSON_DATA + " text, "
                + RouteColumns.VERSION + " text, "
                + RouteColumns.STATUS + " integer, "
                + RouteColumns.OTHERS + " text, "
                + " create_time  datetime default current_timestamp  "
                + ") ");
        isCreated = true;
        LogUtils.loggerDebug(TAG, "table created！");
    }

    /**
     * check table exists, if not, then create one
     *
     * @param db
     */
    private void checkTable(SQLiteDatabase db) {
        LogUtils.loggerDebug(TAG, "checkTable !");
        // Only the in-memory flag is checked, so the create statement runs once per instance even
        // when the table already exists on disk.
        if (!isCreated) {
            onCreate(db);
        }
    }

    /**
     * Only logs; the table schema does not change when the database version changes.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.loggerDebug(TAG, "record upgrade");
    }


    /**
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion,
                            int newVersion) {
        // Like onUpgrade, this only logs.
        LogUtils.loggerDebug(TAG, "record onDowngrade");
    }


    /**
     * QUERY SQL : get all route json data
     *
     * @return
     */
    public List<String> getAllRouteJSON(SQLiteDatabase db) {
        List<String> data = null;
        checkTable(db);
        // No selection or order clause, so every row in the user's table is read, one JSON string
        // per stored route.
        Cursor cursor = db.query(getUserTableName(), new String[]{RouteColumns.JSON_DATA}, null, new String[]{}, null, null, null);
        // A null cursor gives null, while an empty table gives an empty list.
        if (cursor != null) {
            data = new ArrayList<>();
        } else {
            return null;
        }
        while (cursor.moveToNext()) {
            int indexPlaypath = cursor.getColumnIndex(RouteColumns.JSON_DATA);
            // A negative index means the cursor lacks the column; such rows are skipped rather
            // than causing a failure.
            if (indexPlaypath >= 0) {
                String temp = cursor.getString(indexPlaypath);
                data.add(temp);
            }
        }
        cursor.close();
        return data;
    }

    /**
     * INSERT  SQL : insert route element
     *
     * @param routeElement route element
     */
    public long insert(LineBean routeElement, SQLiteDatabase db) {
        long ret = -1;
        ContentValues contents = routeConvertToContentValues(routeElement);
        if (contents != null && db != null) {
            checkTable(db);
            // OTHERS is passed as the null-column hack. SQLiteDatabase.insert returns the new row
            // id, or -1 on error. Duplicate route ids are not rejected, so downloadRoute deletes
            // the old rows before inserting.
            ret = db.insert(getUserTableName(), RouteColumns.OTHERS, contents);
        } else {
            return ret;
        }
        return ret;
    }


    /**
     * UPDATE SQL : update route status by routeId
     *
     * @param routeId route ID
     * @param status  status
     * @return -1 ：failed
     */
    public int updateRouteStatus(String routeId, int status, SQLiteDatabase db) {
        int ret = -1;
        if (routeId == null || db == null) {
            return ret;
        }
        checkTable(db);
        ContentValues values = new ContentValues();
        values.put(RouteColumns.STATUS, status);
        // Returns the number of rows changed. That is 0 when no row has this route id, and -1 only
        // when an argument is null.
        ret = db.update(getUserTableName(), values,
                RouteColumns.ROUTE_ID + " = ?",
                new String[]{routeId});
        return ret;
    }

    /**
     * QUERY SQL : query route status by routeId
     *
     * @param routeId route ID
     */
    public int getRouteStatusByRouteId(String routeId, SQLiteDatabase db) {
        int status = -1;
        if (routeId == null || db == null) {
            return status;
        }
        checkTable(db);
        Cursor cursor = db.query(getUserTableName(), new String[]{RouteColumns.STATUS},
                RouteColumns.ROUTE_ID + " = ?", new String[]{routeId}, null, null, null);
        if (cursor == null) {
            return status;
        }
        // If several rows share the route id, the last row read wins. With no matching row the
        // result stays -1.
        while (cursor.moveToNext()) {
            int statusIndex = cursor.getColumnIndex(RouteColumns.STATUS);
            if (statusIndex != -1) {//判断不等于－1
                status = cursor.getInt(statusIndex);
            }
        }
        cursor.close();
        return status;
    }


    /**
     * UPDATE SQL : update route json data by routeId
     *
     * @param routeId route ID
     * @param jsonStr JSON data
     * @return
     */
    public int updateJSONDataByRouteId(String routeId, String jsonStr, SQLiteDatabase db) {
        int ret = -1;
        if (routeId == null || jsonStr == null || db == null) {
            return ret;
        }
        checkTable(db);
        ContentValues values = new ContentValues();
        values.put(RouteColumns.JSON_DATA, jsonStr);
        // Replaces only the JSON column; status and the other columns keep their values.
        ret = db.update(getUserTableName(), values,
                RouteColumns.ROUTE_ID + " = ?",
                new String[]{routeId});
        return ret;
    }

    /**
     * DELETE SQL : delete route by  route ID
     *
     * @param routeId route ID
     * @return -1 :Invalid parameter
     */
    public int deleteRouteByRouteId(String routeId, SQLiteDatabase db) {
        int ret = -1;
        if (routeId == null || db == null) {
            return ret;
        }
        checkTable(db);
        // Removes every row with this route id and returns how many were deleted.
        ret = db.delete(getUserTableName(), RouteColumns.ROUTE_ID + "=?", new String[]{routeId});
        return ret;
    }


    /**
     * QUERY SQL : get route JSON data by route id
     *
     * @param routeId route Id
     * @return
     */
    public String queryJSONDataByRouteId(String routeId, SQLiteDatabase db) {
        String temp = null;
        if (routeId == null || db == null) {
            return null;
        }
        checkTable(db);
        // Like getRouteStatusByRouteId, this returns the JSON of the last matching row, or null
        // when none matches.
        Cursor cursor = db.query(getUserTableName(), new String[]{RouteColumns.JSON_DATA}, RouteColumns.ROUTE_ID + "=?", new String[]{routeId}, null, null, null);
        if (cursor != null) {
        } else {
            return null;
        }
        while (cursor.moveToNext()) {
            int indexPlaypath = cursor.getColumnIndex(RouteColumns.JSON_DATA);
            temp = cursor.getString(indexPlaypath);
        }
        cursor.close();
        return temp;
    }


    /**
     * Maps the bean onto table columns for insert, leaving status and version unset. A null bean
     * gives null, which makes insert return -1.
     */
    public ContentValues routeConvertToContentValues(LineBean routeElement) {
        if (routeElement == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(RouteColumns.VIEW_ID, routeElement.getView_id());
        values.put(RouteColumns.GUIDER_ID, routeElement.getGuider_id());
        values.put(RouteColumns.ROUTE_ID, routeElement.getRoute_id());
        values.put(RouteColumns.OTHERS, routeElement.getOthers());
        values.put(RouteColumns.JSON_DATA, routeElement.getJson_data());
        return values;
    }

    /**
     * Column names for the per-user route table; _ID comes from BaseColumns.
     */
    public static class RouteColumns implements BaseColumns {
        public static final String ROUTE_TABLE_NAME_POSTFIX = "_route_table";
        public static final String GUIDER_ID = "guider_id";
        public static final String ROUTE_ID = "route_id";
        public static final String JSON_DATA = "json_data";
        public static final String VIEW_ID = "view_id";
        public static final String VERSION = "version";
        public static final String STATUS = "status";
        public static final String OTHERS = "others";
    }

}
