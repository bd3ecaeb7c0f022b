/*
 * Opens the app-private database mk_sdk_user.db at version 1 and, on first open, creates the
 * mk_id_game table of stored accounts.
 */
package com.mk.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用内的账号数据库mk_sdk_user.db，表结构与SD卡上的同名数据库相同（见MkSdkDBHelper.attachDB）。
 */
public class MkSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "mk_sdk_user.db";

    /**
     * Raising this number would make the platform call onUpgrade, which changes nothing.
     */
    private static final int DB_VERSION = 1;

    public MkSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id autoincrements; account, last_login_time and game_pwd are text; game_id and
        // login_type are integers. IF NOT EXISTS makes a repeated create harmless.
        String sql = "CREATE TABLE IF NOT EXISTS mk_id_game(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "account text," +
                "game_id INTEGER," +
                "last_login_time text," +
                "game_pwd text," +
                "login_type INTEGER" +
                ");";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 只有版本1，无需升级
    }
}
