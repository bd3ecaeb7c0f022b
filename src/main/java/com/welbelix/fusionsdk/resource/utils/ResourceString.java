/*
 * Returns a localized string for a key by dispatching on a two-letter region code. The code is
 * loaded lazily from UsLocalSaveHelper into a static cache, then matched against the known codes
 * to choose a per-language table. Any code not listed falls back to the English table.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

public class ResourceString {
    /**
     * Once this cache holds a non-empty value it is never refreshed, so a language saved later
     * through UsLocalSaveHelper is not seen until the process restarts.
     */
    private static String CURRENT_LANGUAGE = "";
    //如果是中文需要判断繁体和简体，繁体有TW,MO,HK,简体只有CN
    private final static String LANGUAGE_ZH_CN = "CN";
    private final static String LANGUAGE_ZH_HK = "HK";
    private final static String LANGUAGE_ZH_MO = "MO";
    private final static String LANGUAGE_ZH_TW = "TW";
    private final static String LANGUAGE_KO_KR = "KR";
    private final static String LANGUAGE_JPN_JPN = "JP";
    private final static String LANGUAGE_TH_TH = "TH";
    private final static String LANGUAGE_VI_VN = "VN";

    public static String getString(String name) {
        // The language is loaded before the name is checked, so even a call with an empty name
        // performs the first load.
        if (TextUtils.isEmpty(CURRENT_LANGUAGE)) {
            CURRENT_LANGUAGE = UsLocalSaveHelper.getInstance().getCurrentLanguage();
        }
        if (TextUtils.isEmpty(name)) {
            // An empty or null key short-circuits to "" without consulting any table.
            return "";
        }
        if (CURRENT_LANGUAGE.equals(LANGUAGE_ZH_CN)) { //中文-简体
            return ResourceStringZH4CN.getString(name);
        } else if (CURRENT_LANGUAGE.equals(LANGUAGE_ZH_TW)) { //中文-繁体(台湾)
            return ResourceStringZH4TW.getString(name);
        } else if (CURRENT_LANGUAGE.equals(LANGUAGE_ZH_HK)) { //中文-繁体(香港)
            return ResourceStringZH4TW.getString(name);
        } else if (CURRENT_LANGUAGE.equals(LANGUAGE_ZH_MO)) { //中文-繁体(澳门)
            return ResourceStringZH4TW.getString(name);
        } else if (CURRENT_LANGUAGE.equals(LANGUAGE_KO_KR)) { //韩语
            return ResourceStringKO4KR.getString(name);
        } else if (CURRENT_LANGUAGE.equals(LANGUAGE_TH_TH)) { //泰语
            return ResourceStringTH4TH.getString(name);
        } else if (CURRENT_LANGUAGE.equals(LANGUAGE_JPN_JPN)) { //日语
            return ResourceStringZH4JPN.getString(name);
        } else if (CURRENT_LANGUAGE.equals(LANGUAGE_VI_VN)) { //越南语
            return ResourceStringVI4VN.getString(name);
        } else { //英文
            return ResourceStringEN4US.getString(name);
        }
    }
}
