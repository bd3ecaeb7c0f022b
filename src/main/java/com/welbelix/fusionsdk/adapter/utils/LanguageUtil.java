/*
 * Picks a language tag from the country of the device's configured locale. getSettingsLanguage
 * reads the country code, and getCurLanguage looks it up in a fixed country-to-tag table. Any
 * country not listed falls back to ja-jp.
 */
package com.welbelix.fusionsdk.adapter.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 获取当前语种信息的工具类
 *
 */
public class LanguageUtil {
    /**
     * Keys are country codes, not language codes, and several countries share a tag; HK and MO
     * both give zh-tw.
     */
    private static Map<String, String> languageMap = new HashMap<String, String>();
    static {
        languageMap.put("CN", "zh-cn");
        languageMap.put("TW", "zh-tw");
        languageMap.put("HK", "zh-tw");
        languageMap.put("MO", "zh-tw");

        languageMap.put("US", "en-us");
        languageMap.put("KR", "ko-kr");
        languageMap.put("JP", "ja-jp");

        languageMap.put("ID", "en-id");
        languageMap.put("TH", "th-th");
        languageMap.put("VN", "vi-vn");

        languageMap.put("AE", "ar-ae");
        languageMap.put("RU", "ru-ru");
        languageMap.put("DE", "de-de");
        languageMap.put("PT", "pt-pt");
        languageMap.put("FR", "fr-fr");
        languageMap.put("TR", "tr-tr");
        languageMap.put("ES", "es-es");
    }


    public static String getCurLanguage(Context context){
        String curLanguage = getSettingsLanguage(context);
        SdkLog.d("curLanguage "+curLanguage);

        // An empty country is not a key, so it falls back the same way an unlisted country such as
        // GB does. getSettingsLanguage also returns an empty country when reading the locale
        // fails.
        if (languageMap.get(curLanguage) != null) {
            return languageMap.get(curLanguage);
        } else {
            return languageMap.get("JP");
        }
    }

    /**
     * 获取国家
     * @param context
     * @return
     */
    private static String getSettingsLanguage(Context context) {
        String language ="";
        try {
            Locale lc = context.getResources().getConfiguration().locale;
            language = lc.getCountry();
            SdkLog.i("SettingsLanguage="+language);
        } catch (Exception e) {
            SdkLog.e(e.getMessage(),e);
        }
        return language;
    }
}
