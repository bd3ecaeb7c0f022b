/*
 * Traditional Chinese string table, which ResourceString uses for the TW, HK and MO region codes.
 * The map is filled once in the static initializer when the class loads, and getString only reads
 * it afterwards.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ResourceStringZH4TW {
    private static Map<String, String> resourceStringMap;

    static {
        resourceStringMap = new HashMap<>();
        resourceStringMap.put("fs_init_success", "初始化成功");
        resourceStringMap.put("fs_init_filed", "初始化失败");
        resourceStringMap.put("fs_api_init_tip", "正在進行初始化請求，請稍候....");
        resourceStringMap.put("fs_api_login_tip", "正在進行登陸驗證，請稍候....");
        resourceStringMap.put("fs_api_pay_tip", "正在進行支付請求，請稍候....");
        resourceStringMap.put("fs_api_pay_notify_tip", "正在進行支付通知請求，請稍候....");
        resourceStringMap.put("fs_msg_request_api_failed", "API請求發送服務器錯誤！請聯繫GM解決！");
        resourceStringMap.put("fs_msg_request_net_failed", "發送API請求數據失敗，網絡連接錯誤!");
        resourceStringMap.put("fs_msg_net_connect_failed", "網絡連接失敗");
        resourceStringMap.put("fs_msg_check_net", "請檢查網絡后重試");
        resourceStringMap.put("fs_msg_agree", "確定");
        resourceStringMap.put("fs_msg_cancel", "取消");

        resourceStringMap.put("launch_permission_storage", "為了給您更好的體驗，需要獲取讀寫權限");

        resourceStringMap.put("fs_msg_payment_failed", "初始化支付組件失敗，請聯繫GM解決");
        resourceStringMap.put("game_update_err_msg", "非法的更新鏈接，請聯繫GM解決");
        resourceStringMap.put("game_update_downbtn_txt", "下載");
        // The leading space is part of the stored value and is returned as is.
        resourceStringMap.put("game_update_title_txt", " 有新的版本啦！");
        resourceStringMap.put("game_update_version_txt", "版本：v");
        resourceStringMap.put("game_update_size_txt", "大小：");

        resourceStringMap.put("fs_common_tip", "加載中，請稍候....");
    }

    public static String getString(String name) {
        // A missing key and a key mapped to an empty string both yield "", so callers cannot tell
        // the two apart; the map is looked up twice on a hit.
        if (!TextUtils.isEmpty(resourceStringMap.get(name))) {
            return resourceStringMap.get(name);
        }
        return "";
    }
}
