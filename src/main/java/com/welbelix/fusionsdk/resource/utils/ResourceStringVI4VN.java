/*
 * Maps the same fixed message keys to Vietnamese text. The table is built once when the class
 * first loads, and getString reads it afterward.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Vietnamese strings, served for the VN code.
 */
public class ResourceStringVI4VN {
    /**
     * Static and shared by every caller. After the static block fills it, nothing in this class
     * changes it.
     */
    private static Map<String, String> resourceStringMap;

    static {
        resourceStringMap = new HashMap<>();
        // The keys must match those of the other language tables. A key left out here is served as
        // "" for this table, not as the English text.
        resourceStringMap.put("fs_init_success", "Khởi tạo thành công");
        resourceStringMap.put("fs_init_filed", "Khởi tạo thất bại");
        resourceStringMap.put("fs_api_init_tip", "Đang gửi yêu cầu khởi tạo, vui lòng đợi....");
        resourceStringMap.put("fs_api_login_tip", "Đang xác thực đăng nhập, vui lòng đợi....");
        resourceStringMap.put("fs_api_pay_tip", "Đang gửi yêu cầu thanh toán, vui lòng đợi....");
        resourceStringMap.put("fs_api_pay_notify_tip", "Đang gửi yêu cầu thông báo thanh toán, vui lòng đợi....");
        resourceStringMap.put("fs_msg_request_api_failed", "Lỗi máy chủ khi gửi yêu cầu API! Vui lòng liên hệ GM để được hỗ trợ!");
        resourceStringMap.put("fs_msg_request_net_failed", "Gửi dữ liệu yêu cầu API thất bại, lỗi kết nối mạng!");
        resourceStringMap.put("fs_msg_net_connect_failed", "Kết nối mạng thất bại");
        resourceStringMap.put("fs_msg_check_net", "Vui lòng kiểm tra mạng và thử lại");
        resourceStringMap.put("fs_msg_agree", "Đồng ý");
        resourceStringMap.put("fs_msg_cancel", "Hủy");

        resourceStringMap.put("launch_permission_storage", "Để mang lại trải nghiệm tốt hơn cho bạn, cần cấp quyền đọc và ghi bộ nhớ");

        resourceStringMap.put("fs_msg_payment_failed", "Khởi tạo thành phần thanh toán thất bại, vui lòng liên hệ GM để được hỗ trợ");
        resourceStringMap.put("game_update_err_msg", "Liên kết cập nhật không hợp lệ, vui lòng liên hệ GM để được hỗ trợ");
        resourceStringMap.put("game_update_downbtn_txt", "Tải xuống");
        // The leading space belongs to the value, so text placed directly before it stays apart.
        resourceStringMap.put("game_update_title_txt", " Đã có phiên bản mới!");
        // Ends in "v" so that a version number appended directly reads as "v1.2".
        resourceStringMap.put("game_update_version_txt", "Phiên bản: v");
        // Ends in ": " so that a size appended directly follows the label, as in "Dung lượng:
        // 12MB".
        resourceStringMap.put("game_update_size_txt", "Dung lượng: ");

        resourceStringMap.put("fs_common_tip", "Đang tải, vui lòng đợi....");
    }

    /**
     * A missing key and an empty value both return "", never null, so callers cannot tell the two
     * apart.
     */
    public static String getString(String name) {
        // The map is looked up twice: once for the TextUtils.isEmpty check, which covers null and
        // "", and once for the return. For example, "fs_msg_cancel" gives "Hủy", while an unknown
        // key gives "".
        if (!TextUtils.isEmpty(resourceStringMap.get(name))) {
            return resourceStringMap.get(name);
        }
        return "";
    }
}
