/*
 * Wraps android.util.Log under one fixed tag and drops messages whose level is below logLevel.
 * Each d, i, w and e method, with or without a Throwable, passes its own level to checkLogLevel
 * before writing. logLevel starts at LV_DEBUG, so every level is written.
 */
package com.welbelix.fusionsdk.adapter.utils;

import android.util.Log;

public class SdkLog
{
    private static String TAG = "mike.fusionsdk";

    public static final int LV_NOLOG = 0;
    public static final int LV_DEBUG = 1;
    public static final int LV_INFO = 2;
    public static final int LV_WARN = 3;
    public static final int LV_ERROR = 4;
    private static int logLevel = LV_DEBUG;

    /**
     * Passes when logging is on and the message level is at least logLevel. With LV_DEBUG (1)
     * every level passes. With LV_WARN (3), d and i (1, 2) fail, and LV_NOLOG (0) blocks
     * everything.
     */
    private static boolean checkLogLevel(int level)
    {
        return logLevel > LV_NOLOG && level >= logLevel;
    }

    public static void d(String msg)
    {
        if (checkLogLevel(LV_DEBUG))
        {
            Log.d(TAG, msg);
        }
    }

    public static void d(String msg, Throwable t)
    {
        if (checkLogLevel(LV_DEBUG))
        {
            Log.d(TAG, msg, t);
        }
    }

    public static void i(String msg)
    {
        if (checkLogLevel(LV_INFO))
        {
            Log.i(TAG, msg);
        }
    }

    public static void i(String msg, Throwable t)
    {
        if (checkLogLevel(LV_INFO))
        {
            Log.i(TAG, msg, t);
        }
    }

    public static void w(String msg)
    {
        if (checkLogLevel(LV_WARN))
        {
            Log.w(TAG, msg);
        }
    }

    public static void w(String msg, Throwable t)
    {
        if (checkLogLevel(LV_WARN))
        {
            Log.w(TAG, msg, t);
        }
    }

    public static void e(String msg)
    {
        if (checkLogLevel(LV_ERROR))
        {
            Log.e(TAG, msg);
        }
    }

    public static void e(String msg, Throwable t)
    {
        if (checkLogLevel(LV_ERROR))
        {
            Log.e(TAG, msg, t);
        }
    }

    /**
     * Logs the current call stack at error level by building a new Throwable, without any
     * exception being thrown.
     */
    public static void printStackTrace()
    {
        if (checkLogLevel(LV_ERROR))
        {
            Log.e(TAG, Log.getStackTraceString(new Throwable()));
        }
    }
}
