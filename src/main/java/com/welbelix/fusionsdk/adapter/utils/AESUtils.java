package com.welbelix.fusionsdk.adapter.utils;

import android.text.TextUtils;

import com.welbelix.fusionsdk.util.MkLog;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for stored passwords, with the 128-bit key taken from the SHA-256 of the key string, so
 * the same key string gives the same key on every platform. Cipher text is hex
 * (SdkUtils.parseByte2HexStr).
 */
public class AESUtils {

    /**
     * @param mode Cipher.ENCRYPT_MODE (1): plain text in, hex out; Cipher.DECRYPT_MODE (2): hex
     *             in, plain text out
     * @return the result, or "" for empty input, or null when the input cannot be converted
     */
    public static String des(String content, String key, int mode) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes("utf-8")), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return SdkUtils.parseByte2HexStr(cipher.doFinal(content.getBytes("utf-8")));
            }
            return new String(cipher.doFinal(SdkUtils.parseHexStr2Byte(content)), "utf-8");
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return null;
    }
}
