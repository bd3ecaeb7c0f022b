/*
 * Maps the same fixed message keys to Japanese text, in a table built once when the class first
 * loads and read by getString.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Japanese strings, served for the JP code.
 */
public class ResourceStringZH4JPN {
    /**
     * Static and shared by every caller. After the static block fills it, nothing here writes to
     * it again.
     */
    private static Map<String, String> resourceStringMap;

    static {
        resourceStringMap = new HashMap<>();
        // The key set matches the other language tables. A key missing here comes back as "" from
        // getString rather than as the English text.
        resourceStringMap.put("fs_init_success", "初期化に成功しました");
        resourceStringMap.put("fs_init_filed", "初期化に失敗しました");
        resourceStringMap.put("fs_api_init_tip", "初期化リクエスト中です。しばらくお待ちください....");
        resourceStringMap.put("fs_api_login_tip", "ログイン認証中です。しばらくお待ちください....");
        resourceStringMap.put("fs_api_pay_tip", "決済リクエスト中です。しばらくお待ちください....");
        resourceStringMap.put("fs_api_pay_notify_tip", "決済通知リクエスト中です。しばらくお待ちください....");
        resourceStringMap.put("fs_msg_request_api_failed", "APIリクエストでサーバーエラーが発生しました！GMにお問い合わせください！");
        resourceStringMap.put("fs_msg_request_net_failed", "APIリクエストデータの送信に失敗しました。ネットワーク接続エラー!");
        resourceStringMap.put("fs_msg_net_connect_failed", "ネットワーク接続に失敗しました");
        resourceStringMap.put("fs_msg_check_net", "ネットワークを確認してから再度お試しください");
        resourceStringMap.put("fs_msg_agree", "OK");
        resourceStringMap.put("fs_msg_cancel", "キャンセル");

        resourceStringMap.put("launch_permission_storage", "より良い体験を提供するため、ストレージの読み書き権限が必要です");

        resourceStringMap.put("fs_msg_payment_failed", "決済コンポーネントの初期化に失敗しました。GMにお問い合わせください");
        resourceStringMap.put("game_update_err_msg", "不正な更新リンクです。GMにお問い合わせください");
        resourceStringMap.put("game_update_downbtn_txt", "ダウンロード");
        // The leading space is part of the value and keeps text joined in front of it separated.
        resourceStringMap.put("game_update_title_txt", " 新しいバージョンがあります！");
        // Ends in "v" so that a version number appended directly reads as "v1.2".
        resourceStringMap.put("game_update_version_txt", "バージョン：v");
        // Ends in a full-width colon with no space, so a size appended directly reads as
        // "サイズ：12MB".
        resourceStringMap.put("game_update_size_txt", "サイズ：");

        resourceStringMap.put("fs_common_tip", "読み込み中です。しばらくお待ちください....");
    }

    /**
     * A missing key and an empty value both return "", never null, so callers cannot tell the two
     * apart.
     */
    public static String getString(String name) {
        // TextUtils.isEmpty catches both null and "". For example, "fs_msg_agree" returns "OK",
        // while an unknown key returns "".
        if (!TextUtils.isEmpty(resourceStringMap.get(name))) {
            return resourceStringMap.get(name);
        }
        return "";
    }
}
