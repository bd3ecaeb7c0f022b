/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes each of the 16 digest bytes as two hex
 * digits.
 */
package com.welbelix.fusionsdk.util;

import java.security.MessageDigest;

/**
 * MD5 as 32 lower-case hex characters.
 */
public class MkMD5 {

    public static String stringToMD5(String string) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, so it prints as
                // "ff".
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            // Any failure, including a null input, is logged and gives "".
            return "";
        }
    }
}
