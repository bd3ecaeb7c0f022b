/*
 * Maps the same fixed message keys to Korean text, in a table built once when the class first
 * loads and read by getString.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Korean strings, served for the KR code.
 */
public class ResourceStringKO4KR {
    /**
     * Static and shared by every caller. After the static block fills it, nothing here writes to
     * it again.
     */
    private static Map<String, String> resourceStringMap;

    static {
        resourceStringMap = new HashMap<>();
        // The key set matches the other language tables. A key missing here comes back as "" from
        // getString rather than as the English text.
        resourceStringMap.put("fs_init_success", "초기화 성공");
        resourceStringMap.put("fs_init_filed", "초기화 실패");
        resourceStringMap.put("fs_api_init_tip", "초기화 요청 중입니다. 잠시만 기다려 주세요....");
        resourceStringMap.put("fs_api_login_tip", "로그인 인증 중입니다. 잠시만 기다려 주세요....");
        resourceStringMap.put("fs_api_pay_tip", "결제 요청 중입니다. 잠시만 기다려 주세요....");
        resourceStringMap.put("fs_api_pay_notify_tip", "결제 알림 요청 중입니다. 잠시만 기다려 주세요....");
        resourceStringMap.put("fs_msg_request_api_failed", "API 요청 중 서버 오류가 발생했습니다! GM에게 문의해 주세요!");
        resourceStringMap.put("fs_msg_request_net_failed", "API 요청 데이터 전송에 실패했습니다. 네트워크 연결 오류!");
        resourceStringMap.put("fs_msg_net_connect_failed", "네트워크 연결 실패");
        resourceStringMap.put("fs_msg_check_net", "네트워크를 확인한 후 다시 시도해 주세요");
        resourceStringMap.put("fs_msg_agree", "확인");
        resourceStringMap.put("fs_msg_cancel", "취소");

        resourceStringMap.put("launch_permission_storage", "더 나은 서비스를 제공하기 위해 저장소 읽기/쓰기 권한이 필요합니다");

        resourceStringMap.put("fs_msg_payment_failed", "결제 모듈 초기화에 실패했습니다. GM에게 문의해 주세요");
        resourceStringMap.put("game_update_err_msg", "잘못된 업데이트 링크입니다. GM에게 문의해 주세요");
        resourceStringMap.put("game_update_downbtn_txt", "다운로드");
        // The leading space is part of the value and keeps text joined in front of it separated.
        resourceStringMap.put("game_update_title_txt", " 새 버전이 있습니다!");
        // Ends in "v" so that a version number appended directly reads as "v1.2".
        resourceStringMap.put("game_update_version_txt", "버전: v");
        // Ends in ": " so that a size appended directly follows the label.
        resourceStringMap.put("game_update_size_txt", "크기: ");

        resourceStringMap.put("fs_common_tip", "로딩 중입니다. 잠시만 기다려 주세요....");
    }

    /**
     * A missing key and an empty value both return "", never null, so callers cannot tell the two
     * apart.
     */
    public static String getString(String name) {
        // TextUtils.isEmpty catches both null and "". For example, "fs_msg_cancel" returns "취소",
        // while an unknown key returns "".
        if (!TextUtils.isEmpty(resourceStringMap.get(name))) {
            return resourceStringMap.get(name);
        }
        return "";
    }
}
