/*
 * Maps fixed message keys to English text. The table is built once, when the class first loads,
 * and getString reads it with no further changes.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * English strings, served for every code that has no table of its own.
 */
public class ResourceStringEN4US {
    /**
     * Static and shared by every caller. After the static block fills it, nothing in this class
     * writes to it again.
     */
    private static Map<String, String> resourceStringMap;

    static {
        resourceStringMap = new HashMap<>();
        // Keys are plain strings that the other language tables repeat. A key added only here
        // reads as "" from those tables instead of failing.
        resourceStringMap.put("fs_init_success", "Initialization succeeded");
        resourceStringMap.put("fs_init_filed", "Initialization failed");
        resourceStringMap.put("fs_api_init_tip", "Sending initialization request, please wait....");
        resourceStringMap.put("fs_api_login_tip", "Verifying login, please wait....");
        resourceStringMap.put("fs_api_pay_tip", "Sending payment request, please wait....");
        resourceStringMap.put("fs_api_pay_notify_tip", "Sending payment notification request, please wait....");
        resourceStringMap.put("fs_msg_request_api_failed", "Server error while sending the API request! Please contact the GM for help!");
        resourceStringMap.put("fs_msg_request_net_failed", "Failed to send API request data, network connection error!");
        resourceStringMap.put("fs_msg_net_connect_failed", "Network connection failed");
        resourceStringMap.put("fs_msg_check_net", "Please check your network and try again");
        resourceStringMap.put("fs_msg_agree", "OK");
        resourceStringMap.put("fs_msg_cancel", "Cancel");

        resourceStringMap.put("launch_permission_storage", "To give you a better experience, read and write storage permission is required");

        resourceStringMap.put("fs_msg_payment_failed", "Failed to initialize the payment component, please contact the GM for help");
        resourceStringMap.put("game_update_err_msg", "Invalid update link, please contact the GM for help");
        resourceStringMap.put("game_update_downbtn_txt", "Download");
        // The leading space is part of the value, so text joined directly in front of it stays
        // separated from it.
        resourceStringMap.put("game_update_title_txt", " A new version is available!");
        // Ends in "v" so that a version number appended directly reads as "v1.2".
        resourceStringMap.put("game_update_version_txt", "Version: v");
        // Ends in ": " so that a size appended directly follows the label, as in "Size: 12MB".
        resourceStringMap.put("game_update_size_txt", "Size: ");

        resourceStringMap.put("fs_common_tip", "Loading, please wait....");
    }

    /**
     * A missing key and an empty value both return "", never null, so callers cannot tell the two
     * apart.
     */
    public static String getString(String name) {
        // The first get is checked with TextUtils.isEmpty, which covers both null and "", and the
        // second get returns the value. For example, "fs_msg_agree" gives "OK", while "fs_unknown"
        // gets null from the map and falls through to "".
        if (!TextUtils.isEmpty(resourceStringMap.get(name))) {
            return resourceStringMap.get(name);
        }
        return "";
    }
}
