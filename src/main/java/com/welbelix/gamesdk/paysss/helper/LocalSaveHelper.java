/*
 * Holds the settings of the local pay record table: the database name, the table name and a map
 * from column name to column type. One shared instance carries them, created by the first
 * getInstance call and returned by every later one.
 */
package com.welbelix.gamesdk.paysss.helper;

import java.util.HashMap;

/**
 * The local pay record table's settings: database, table and columns (name to type).
 */
public class LocalSaveHelper {

    private static LocalSaveHelper instance;

    private String dbName;
    private String tableName;
    /**
     * Starts empty rather than null. The getter returns this same map object, so a caller that
     * adds columns to it changes the shared settings; setSqlArgsMap replaces the object outright.
     */
    private HashMap<String, String> sqlArgsMap = new HashMap<String, String>();

    public static LocalSaveHelper getInstance() {
        if (instance == null) {
            instance = new LocalSaveHelper();
        }
        return instance;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public HashMap<String, String> getSqlArgsMap() {
        return sqlArgsMap;
    }

    public void setSqlArgsMap(HashMap<String, String> sqlArgsMap) {
        this.sqlArgsMap = sqlArgsMap;
    }
}
