/*
 * Type-check helpers for boxed values, plus a builder that turns the column map from
 * LocalSaveHelper into a SQLite CREATE TABLE statement. The statement has an autoincrement ID and
 * one column per map entry, and every column type resolves to TEXT through getArgsVariable.
 */
package com.welbelix.gamesdk.paysss.util;

import com.welbelix.gamesdk.paysss.constant.MkPaySssArgsType;
import com.welbelix.gamesdk.paysss.helper.LocalSaveHelper;

import java.util.HashMap;
import java.util.Map;

public class PaySsUtils {
    /**
     * 判断是否是Integer类型.
     *
     * @return 是否是Integer类型boolean
     */
    public static boolean isInteger(Object object) {
        // instanceof is false for null, so this and every other Object-taking check here return
        // false on null.
        if (object instanceof Integer) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是long类型.
     *
     * @return 是否是long类型boolean
     */
    public static boolean isLong(Object object) {
        if (object instanceof Long) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是double类型.
     *
     * @return 是否是double类型boolean
     */
    public static boolean isDouble(Object object) {
        if (object instanceof Double) {
            return true;
        }
        return false;
    }

    /**
     * 判断 是否是float类型.
     *
     * @return 是否是float类型boolean
     */
    public static boolean isFloat(Object object) {
        if (object instanceof Float) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否 是short类型.
     *
     * @return 是否是short类型boolean
     */
    public static boolean isShort(Object object) {
        if (object instanceof Short) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是String类型.
     *
     * @return 是否是Sring类型boolean
     */
    public static boolean isString(Object object) {
        if (object instanceof String) {
            return true;
        }
        // Byte and Character values are also classed as strings, not only String instances.
        if (object instanceof Byte) {
            return true;
        }
        if (object instanceof Character) {
            return true;
        }
        return false;
    }

    public static boolean isBoolean(Object object) {
        if (object instanceof Boolean) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是String类型.
     *
     * @param type 字段类型
     *
     * @return 是否是Sring类型boolean
     */
    public static boolean isString(String type) {
        // Calls equals on the argument, so a null type throws NullPointerException.
        if (type.equals(MkPaySssArgsType.TEXT)) {
            return true;
        }
        return false;
    }

    public static String getSssDbSql(String table) {
        // Columns appear in whatever order the map's iteration yields, so the statement does not
        // fix a column order.
        HashMap<String, String> map = LocalSaveHelper.getInstance().getSqlArgsMap();
        StringBuffer buffer = new StringBuffer();
        // For table "orders" and the map {name: TEXT}, the result is "CREATE TABLE IF NOT EXISTS
        // orders(ID INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT);".
        buffer.append("CREATE TABLE IF NOT EXISTS " + table + "(ID INTEGER PRIMARY KEY AUTOINCREMENT,");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            buffer.append(" ");
            buffer.append(entry.getKey());
            buffer.append(" ");
            buffer.append(getArgsVariable(entry.getValue()));
            buffer.append(",");
        }
        if (map.size() > 0) {
            // Strips the comma written after the last column; the guard prevents deletion when the
            // loop appended nothing.
            buffer.deleteCharAt(buffer.length() - 1);
        }
        buffer.append(");");
        MkLog.d("sql:" + buffer.toString());
        return buffer.toString();
    }

    public static String getArgsVariable(String args) {
        // Both branches return TEXT, so every column is TEXT whatever the type string; isString
        // still runs and would throw on a null argument.
        if (isString(args)) {
            return "TEXT";
        }
        return "TEXT";
    }
}
