package com.welbelix.gamesdk.paysss.constant;

/**
 * Column types of the local pay record table.
 */
public class MkPaySssArgsType {
    public static final String TEXT = "TEXT";
}
