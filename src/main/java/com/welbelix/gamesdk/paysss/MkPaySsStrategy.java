/*
 * Keeps pay records in a SQLite table on the device. setDbSqlArgs stores the database name, table
 * name and column map in LocalSaveHelper, and initSssDb runs the create statement PaySsUtils
 * builds for that table. The insert, read and delete methods then work against the same table.
 * setDbSqlArgs has to run first, because each later call reads the names from LocalSaveHelper. The
 * database is opened for each call rather than held between calls.
 */
package com.welbelix.gamesdk.paysss;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welbelix.gamesdk.paysss.helper.LocalSaveHelper;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.welbelix.gamesdk.paysss.util.PaySsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Local pay records: orders kept until the server has delivered them, so they can be sent again.
 * Values always go in as parameters.
 */
public class MkPaySsStrategy {

    private static MkPaySsStrategy instance;

    public static MkPaySsStrategy getInstance() {
        if (instance == null) {
            instance = new MkPaySsStrategy();
        }
        return instance;
    }

    /**
     * Only records the names in the shared LocalSaveHelper. Nothing touches the database until
     * initSssDb or a later call opens it.
     */
    public void setDbSqlArgs(Activity activity, String dbName, String tableName, HashMap<String, String> columns) {
        LocalSaveHelper helper = LocalSaveHelper.getInstance();
        helper.setDbName(dbName);
        helper.setTableName(tableName);
        helper.setSqlArgsMap(columns);
    }

    private SQLiteDatabase openDb(Activity activity) {
        // openOrCreateDatabase creates the file under this name if it does not exist yet, in the
        // app's private storage.
        return activity.openOrCreateDatabase(LocalSaveHelper.getInstance().getDbName(), Context.MODE_PRIVATE, null);
    }

    public void initSssDb(Activity activity) {
        SQLiteDatabase db = openDb(activity);
        db.execSQL(PaySsUtils.getSssDbSql(LocalSaveHelper.getInstance().getTableName()));
        db.close();
    }

    /**
     * Updates the row whose keyName column holds keyValue, or inserts one.
     */
    public void insertOrUpdateSub(Activity activity, String keyName, String keyValue, HashMap<String, String> data) {
        String table = LocalSaveHelper.getInstance().getTableName();
        ContentValues values = new ContentValues();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            values.put(entry.getKey(), entry.getValue());
        }
        SQLiteDatabase db = openDb(activity);
        try {
            // update returns the number of rows changed. A result of 0 means no row holds keyValue
            // in keyName, so the same values go in as a new row. For example, the first save of an
            // order updates 0 rows and inserts, and saving it again updates 1 row.
            if (db.update(table, values, keyName + "=?", new String[]{keyValue}) == 0) {
                db.insert(table, null, values);
            }
        } catch (Exception e) {
            // The failure is logged and not thrown, so the caller cannot tell whether the record
            // was written.
            MkLog.e(e.getMessage(), e);
        } finally {
            db.close();
        }
    }

    /**
     * @return every record as a map of column to value
     */
    public List<Map> getLocalDbOrderInfo(Activity activity) {
        List<Map> rows = new ArrayList<Map>();
        SQLiteDatabase db = openDb(activity);
        try {
            Cursor cursor = db.query(LocalSaveHelper.getInstance().getTableName(), null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<String, String>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Every column is read with getString, so each value arrives as text, keyed by
                    // its column name.
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(row);
            }
            cursor.close();
        } catch (Exception e) {
            // On a failure the rows read so far are still returned, and an empty table gives an
            // empty list.
            MkLog.e(e.getMessage(), e);
        } finally {
            db.close();
        }
        return rows;
    }

    public void deleteDbData(Activity activity, String keyName, String keyValue) {
        SQLiteDatabase db = openDb(activity);
        try {
            // Removes every row whose keyName column equals keyValue. When no row matches, nothing
            // changes and no error is raised.
            db.delete(LocalSaveHelper.getInstance().getTableName(), keyName + "=?", new String[]{keyValue});
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        } finally {
            db.close();
        }
    }
}
