/*
 * Keeps saved login accounts in two SQLite copies: the app's local database opened through
 * MkSQLiteOpenHelper, and a shared file mk_sdk_user.db under the external storage directory, which
 * is used only when write-storage permission is granted and storage is mounted. Each insert or
 * delete goes to the external file first, if that file already exists, and then to the local
 * database. attachDB creates the external file and table and copies rows both ways. Reads merge
 * both copies by account name and return them newest login first, with passwords decrypted. Every
 * failure is caught and logged rather than thrown.
 */
package com.mk.sdk.db;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.mk.sdk.common.MkConstant;
import com.mk.sdk.entity.MkSdkLocalAccountInfo;
import com.mk.sdk.utils.AESUtils;
import com.mk.sdk.utils.MkLog;
import com.mk.sdk.utils.MkUtil;
import com.mk.sdk.utils.SdkUtils;
import com.mk.sdk.utils.UsLocalSaveHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import javax.crypto.Cipher;

/**
 * 数据库操作工具类
 */
public class MkSdkDBHelper {

    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static MkSdkDBHelper instance;

    /**
     * Set by initDB, or lazily by getMkSQLiteOpenHelper. The local database it hands out is never
     * closed here, while the external file is opened and closed within each call.
     */
    private MkSQLiteOpenHelper mLwSQLiteOpenHelper;

    private MkSdkDBHelper() {
    }

    /**
     * Check-then-create with no lock: the first call builds the helper and later calls return the
     * same object.
     */
    public static MkSdkDBHelper getInstance() {
        if (instance == null) {
            instance = new MkSdkDBHelper();
        }
        return instance;
    }

    /**
     * 初始化数据库
     */
    public void initDB(Activity context) {
        mLwSQLiteOpenHelper = new MkSQLiteOpenHelper(context);
        // Forces the local database to be created or opened before attachDB copies rows into it.
        mLwSQLiteOpenHelper.getWritableDatabase();
        attachDB(context);
    }

    /**
     * 查询用户列表信息，密码为解密后的明文
     *
     * @return 按最后登录时间排序的账号列表
     */
    public ArrayList<MkSdkLocalAccountInfo> getAllDBAccountInfos(Activity context) {
        return this.getAccountInfoArrayList(context);
    }


    /**
     * 插入或更新账号信息，密码以des加密后保存
     *
     * @param account   用户名
     * @param password  加密之前的密码
     * @param loginType 登录类型
     */
    public void insertOrUpdate(Activity context, String account, String password, int loginType) {
        try {
            // A null encryption result is stored as an empty string, so the row is still written
            // to both databases.
            String pwd = AESUtils.des(password, "MkGameSdk", Cipher.ENCRYPT_MODE);
            if (pwd == null) {
                pwd = "";
            }
            // The external copy is only updated when the file already exists. This method never
            // creates it; attachDB does.
            if (this.isHasAttachDB(context)) {
                //设备有SD卡
                File sdCardDir = Environment.getExternalStorageDirectory();
                File sdCardDbDir = new File(sdCardDir, MkConstant.PLATFORM_PATH);
                File mkUserDb = new File(sdCardDbDir, "mk_sdk_user.db");
                if (mkUserDb.exists()) {
                    SQLiteDatabase mkUserSqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(mkUserDb.getPath(), null);
                    // Each database gets its own System.currentTimeMillis() call, so the two
                    // copies can differ by a few milliseconds.
                    this.insertOrUpdateSub(mkUserSqLiteDatabase, account, pwd, System.currentTimeMillis(), loginType);
                    if (mkUserSqLiteDatabase.isOpen())
                        mkUserSqLiteDatabase.close();
                }
            }
            SQLiteDatabase lwSQLiteDatabase = getMkSQLiteOpenHelper(context).getWritableDatabase();
            this.insertOrUpdateSub(lwSQLiteDatabase, account, pwd, System.currentTimeMillis(), loginType);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 删除用户信息
     *
     * @param account  用户名
     */
    public void deleteAccountInfo(Activity context, String account) {
        try {
            // A null or empty account returns at once and touches neither database.
            if (account == null || account.length() <= 0) {
                return;
            }
            if (this.isHasAttachDB(context)) {
                //设备有SD卡
                File sdCardDir = Environment.getExternalStorageDirectory();
                File sdCardDbDir = new File(sdCardDir, MkConstant.PLATFORM_PATH);
                File mkUserDb = new File(sdCardDbDir, "mk_sdk_user.db");
                if (mkUserDb.exists()) {
                    SQLiteDatabase mkUserSqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(mkUserDb.getPath(), null);
                    this.deleteAccountInfo(mkUserSqLiteDatabase, account);
                    if (mkUserSqLiteDatabase.isOpen())
                        mkUserSqLiteDatabase.close();
                }
            }
            SQLiteDatabase lwSQLiteDatabase = getMkSQLiteOpenHelper(context).getWritableDatabase();
            this.deleteAccountInfo(lwSQLiteDatabase, account);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 在SD卡上的mk_sdk_user.db与本地数据库之间同步账号数据
     */
    public void attachDB(Activity context) {
        try {
            SQLiteDatabase mkUserSqLiteDatabase = null;
            if (this.isHasAttachDB(context)) {
                //设备有SD卡
                File sdCardDir = Environment.getExternalStorageDirectory();
                File sdCardDbDir = new File(sdCardDir, MkConstant.PLATFORM_PATH);
                File mkUserDb = new File(sdCardDbDir, "mk_sdk_user.db");
                // mkdirs is attempted first, and the directory is checked again because creation
                // can fail. If createNewFile fails, it is logged and the exists check below skips
                // the external copy.
                if (!sdCardDbDir.exists())
                    sdCardDbDir.mkdirs();
                if (sdCardDbDir.exists())
                    if (!mkUserDb.exists()) {
                        try {
                            mkUserDb.createNewFile();
                        } catch (IOException e) {
                            MkLog.e(e.getMessage(), e);
                        }
                    }
                if (mkUserDb.exists()) {
                    // An empty file created above opens here as a new, empty database.
                    mkUserSqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(mkUserDb.getPath(), null);
                    // The methods below read and write these same column names in both databases,
                    // so this schema must stay in step with them.
                    String sql = "CREATE TABLE IF NOT EXISTS mk_id_game(" +
                            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "account text," +
                            "game_id INTEGER," +
                            "last_login_time text," +
                            "game_pwd text," +
                            "login_type INTEGER" +
                            ");";
                    mkUserSqLiteDatabase.execSQL(sql);

                    SQLiteDatabase lwSQLiteDatabase = getMkSQLiteOpenHelper(context).getWritableDatabase();
                    // First pass copies external rows into local. For an account found in both,
                    // the external row's password, time and login type overwrite the local ones.
                    this.insertDataToAttachDB(lwSQLiteDatabase, mkUserSqLiteDatabase);
                }
            }
            // The local database is opened even when there is no external copy, so initDB always
            // leaves it ready.
            SQLiteDatabase lwSQLiteDatabase = getMkSQLiteOpenHelper(context).getWritableDatabase();
            if (mkUserSqLiteDatabase == null) {
                MkLog.e("attach db 失败，设备没有SD卡或者没有存储权限");
                return;
            }
            // Second pass copies the now-merged local rows back out, so both databases end up
            // holding every account.
            this.insertDataToAttachDB(mkUserSqLiteDatabase, lwSQLiteDatabase);
            mkUserSqLiteDatabase.close();
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }


    /**
     * Upserts every row of origin into target, keyed by account. Passwords are copied still
     * encrypted. game_id is not taken from origin but rewritten by getContentValues. A null or
     * non-numeric last_login_time makes Long.parseLong throw, which ends the copy at that row; the
     * caller catches it.
     */
    private void insertDataToAttachDB(SQLiteDatabase target, SQLiteDatabase origin) {
        // A closed origin is skipped silently and nothing is copied.
        if (origin.isOpen()) {
            Cursor origin_db = origin.query("mk_id_game", null, null, null, null, null, "last_login_time DESC");
            String loginName, lastLoginTime, loginPassword;
            int loginType;
            while (origin_db.moveToNext()) {
                loginName = origin_db.getString(origin_db.getColumnIndex("account"));
                lastLoginTime = origin_db.getString(origin_db.getColumnIndex("last_login_time"));
                loginPassword = origin_db.getString(origin_db.getColumnIndex("game_pwd"));
                loginType = origin_db.getInt(origin_db.getColumnIndex("login_type"));
                this.insertOrUpdateSub(target, loginName, loginPassword, Long.parseLong(lastLoginTime), loginType);
            }
            origin_db.close();
        }
    }

    /**
     * 获取本地数据MkSdkLocalAccountInfo集合(合并SD卡mk_sdk_user.db与本地数据库)
     */
    private ArrayList<MkSdkLocalAccountInfo> getAccountInfoArrayList(Activity context) {
        ArrayList<MkSdkLocalAccountInfo> arrayList = new ArrayList<MkSdkLocalAccountInfo>();
        HashMap<String, MkSdkLocalAccountInfo> accountMap = new HashMap<String, MkSdkLocalAccountInfo>();
        try {
            if (this.isHasAttachDB(context)) {
                //设备有SD卡
                File sdCardDir = Environment.getExternalStorageDirectory();
                File sdCardDbDir = new File(sdCardDir, MkConstant.PLATFORM_PATH);
                File mkUserDb = new File(sdCardDbDir, "mk_sdk_user.db");
                if (mkUserDb.exists()) {
                    // Opening the external file here can fail with an exception; that skips the
                    // local read as well and returns an empty list.
                    SQLiteDatabase mkUserSqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(mkUserDb.getPath(), null);
                    if (mkUserSqLiteDatabase.isOpen()) {
                        // The external copy is read first so that map.put with the local copy's
                        // rows replaces any entry for the same account. Local values win.
                        this.queryAccountInfo4DB(accountMap, mkUserSqLiteDatabase);
                        mkUserSqLiteDatabase.close();
                    }
                }
            }
            SQLiteDatabase lwSQLiteDatabase = getMkSQLiteOpenHelper(context).getWritableDatabase();
            if (lwSQLiteDatabase.isOpen()) {
                this.queryAccountInfo4DB(accountMap, lwSQLiteDatabase);
            }

            // The map holds one entry per account, in no defined order, until the sort below.
            Iterator iterator = accountMap.keySet().iterator();
            arrayList.clear();
            while (iterator.hasNext()) {
                arrayList.add(accountMap.get(iterator.next()));
            }

            Collections.sort(arrayList, new Comparator<MkSdkLocalAccountInfo>() {

                @Override
                public int compare(MkSdkLocalAccountInfo infoOne, MkSdkLocalAccountInfo infoTwo) {
                    String timeOne = infoOne.getLastLoginTime();
                    String timeTwo = infoTwo.getLastLoginTime();
                    // Sorts in descending order by arguments to Long.compare (second, first).
                    // Times shorter than five characters count as 0 and go last. For example,
                    // "98765" versus "12" compares 98765 against 0, so the "98765" account comes
                    // first. A null or non-numeric time throws; the exception is caught below and
                    // the list is still returned.
                    return Long.compare(timeTwo.length() >= 5 ? Long.valueOf(timeTwo) : 0, timeOne.length() >= 5 ? Long.valueOf(timeOne) : 0);
                }

            });

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        // Never null. After an exception it holds whatever was collected, possibly nothing.
        return arrayList;
    }

    /**
     * 从指定db中查询用户名和密码
     */
    private void queryAccountInfo4DB(HashMap<String, MkSdkLocalAccountInfo> map, SQLiteDatabase db) {
        String loginName;
        String lastLoginTime;
        String loginPassword;
        int loginType;
        int gameId;
        // The descending order has no effect on the result, because the map keeps only the last
        // row put for each account name.
        Cursor origin_db = db.query("mk_id_game", null, null, null, null, null, "last_login_time DESC");
        while (origin_db.moveToNext()) {
            loginName = origin_db.getString(origin_db.getColumnIndex("account"));
            gameId = origin_db.getInt(origin_db.getColumnIndex("game_id"));
            lastLoginTime = origin_db.getString(origin_db.getColumnIndex("last_login_time"));
            loginPassword = origin_db.getString(origin_db.getColumnIndex("game_pwd"));
            loginType = origin_db.getInt(origin_db.getColumnIndex("login_type"));
            // Reverses the encryption done in insertOrUpdate with the same key string. Whatever
            // des returns is stored as the password.
            loginPassword = AESUtils.des(loginPassword, "MkGameSdk", Cipher.DECRYPT_MODE);
            map.put(loginName, this.getAccountInfoInstance(loginName, gameId, loginPassword, lastLoginTime, loginType));
        }
        origin_db.close();
    }

    /**
     * 组拼 MkSdkLocalAccountInfo 属性
     */
    private MkSdkLocalAccountInfo getAccountInfoInstance(String account, int gameId, String loginPassword, String lastLoginTime, int loginType) {
        MkSdkLocalAccountInfo info = new MkSdkLocalAccountInfo();
        info.setGameId(gameId);
        info.setAccount(account);
        info.setPassword(loginPassword);
        info.setLastLoginTime(lastLoginTime);
        info.setLoginType(loginType);
        return info;
    }

    /**
     * 如果账号不存在会插入一条数据，否则就更新一条数据
     *
     * @param account       用户名
     * @param loginPassword 密码
     * @param loginTime     登录时间
     * @param loginType     登录类型
     */
    private void insertOrUpdateSub(SQLiteDatabase mSQLiteDatabase, String account, String loginPassword, long loginTime, int loginType) {
        if (mSQLiteDatabase == null || !mSQLiteDatabase.isOpen())
            return;
        // Existence is tested by account only. update then rewrites every row with that account,
        // so duplicates stay in step.
        Cursor cursor = mSQLiteDatabase.query("mk_id_game", null, "account=?", new String[]{account}, null, null, null);
        if (cursor.moveToNext()) {
            mSQLiteDatabase.update("mk_id_game", this.getContentValues(account, loginPassword, loginTime, loginType), "account=?", new String[]{account});
        } else {
            mSQLiteDatabase.insert("mk_id_game", null, this.getContentValues(account, loginPassword, loginTime, loginType));
        }
        cursor.close();
    }

    /**
     * 用户信息
     */
    private ContentValues getContentValues(String account, String loginPassword, long loginTime, int loginType) {
        ContentValues contentValues = new ContentValues();
        // game_id always comes from the current SDK parameters, so each upsert, including copies
        // in attachDB, stamps rows with the running game's id.
        contentValues.put("game_id", UsLocalSaveHelper.getInstance().getSdkParamGameId());
        // Milliseconds are stored into the text column last_login_time. Readers parse it back with
        // Long.parseLong or Long.valueOf.
        contentValues.put("last_login_time", loginTime);
        contentValues.put("account", account);
        contentValues.put("game_pwd", loginPassword);
        contentValues.put("login_type", loginType);
        return contentValues;
    }

    /**
     * Removes every row with that account. A closed or null database, or an account with no rows,
     * leaves the table unchanged.
     */
    private void deleteAccountInfo(SQLiteDatabase mSQLiteDatabase, String account) {
        if (mSQLiteDatabase == null || !mSQLiteDatabase.isOpen())
            return;
        Cursor cursor = mSQLiteDatabase.query("mk_id_game", null, "account=?", new String[]{account}, null, null, null);
        if (cursor.moveToNext()) {
            mSQLiteDatabase.delete("mk_id_game", "account=?", new String[]{account});
        }
        cursor.close();
    }

    /**
     * 如有必要初始化默认的MkSQLiteOpenHelper
     */
    private MkSQLiteOpenHelper getMkSQLiteOpenHelper(Activity context) {
        // Covers calls made before initDB. It only builds the helper; callers open the database
        // through getWritableDatabase.
        if (mLwSQLiteOpenHelper == null) {
            mLwSQLiteOpenHelper = new MkSQLiteOpenHelper(context);
        }
        return mLwSQLiteOpenHelper;
    }

    private boolean isHasAttachDB(Activity context) {
        // Both the permission check and the mount check must pass before any method touches
        // mk_sdk_user.db. Otherwise only the local database is used.
        return MkUtil.checkWriteStoragePermission(context) && SdkUtils.isSDMOUNTED();
    }

}
