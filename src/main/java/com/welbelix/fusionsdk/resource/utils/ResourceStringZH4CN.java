/*
 * Builds a fixed key-to-text table once, when the class loads, covering the init, login and pay
 * tips, the network-error dialog, the storage permission prompt, the update dialog and the loading
 * tip. getString then serves each text by key.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Simplified Chinese strings, served for the CN code.
 */
public class ResourceStringZH4CN {
    /**
     * Private and written only in the static block below, so after class loading it is only read.
     */
    private static Map<String, String> resourceStringMap;

    static {
        // Filled before any getString call can run, because class initialization finishes first.
        resourceStringMap = new HashMap<>();
        resourceStringMap.put("fs_init_success", "初始化成功");
        resourceStringMap.put("fs_init_filed", "初始化失败");
        resourceStringMap.put("fs_api_init_tip", "正在进行初始化请求，请稍候....");
        resourceStringMap.put("fs_api_login_tip", "正在进行登录验证，请稍候....");
        resourceStringMap.put("fs_api_pay_tip", "正在进行支付请求，请稍候....");
        resourceStringMap.put("fs_api_pay_notify_tip", "正在进行支付通知请求，请稍候....");
        resourceStringMap.put("fs_msg_request_api_failed", "API请求发送服务器错误！请联系GM解决！");
        resourceStringMap.put("fs_msg_request_net_failed", "发送API请求数据失败，网络连接错误!");
        resourceStringMap.put("fs_msg_net_connect_failed", "网络连接失败");
        resourceStringMap.put("fs_msg_check_net", "请检查网络后重试");
        resourceStringMap.put("fs_msg_agree", "确定");
        resourceStringMap.put("fs_msg_cancel", "取消");

        resourceStringMap.put("launch_permission_storage", "为了给您更好的体验，需要获取读写权限");

        resourceStringMap.put("fs_msg_payment_failed", "初始化支付组件失败，请联系GM解决");
        resourceStringMap.put("game_update_err_msg", "非法的更新链接，请联系GM解决");
        resourceStringMap.put("game_update_downbtn_txt", "下载");
        // The leading space belongs to the text itself.
        resourceStringMap.put("game_update_title_txt", " 有新的版本啦！");
        resourceStringMap.put("game_update_version_txt", "版本：v");
        resourceStringMap.put("game_update_size_txt", "大小：");

        resourceStringMap.put("fs_common_tip", "加载中，请稍候....");
    }

    /**
     * Returns "" for both a missing key and a key mapped to empty text, and never null:
     * getString("unknown") gives "".
     */
    public static String getString(String name) {
        if (!TextUtils.isEmpty(resourceStringMap.get(name))) {
            return resourceStringMap.get(name);
        }
        return "";
    }
}
