/*
 * Maps the same fixed message keys to Thai text. The table is built once when the class first
 * loads, and getString reads it afterward.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Thai strings, served for the TH code.
 */
public class ResourceStringTH4TH {
    /**
     * Static and shared by every caller. After the static block fills it, nothing in this class
     * changes it.
     */
    private static Map<String, String> resourceStringMap;

    static {
        resourceStringMap = new HashMap<>();
        // The keys must match those of the other language tables. A key left out here is served as
        // "" for this table, not as the English text.
        resourceStringMap.put("fs_init_success", "เริ่มต้นระบบสำเร็จ");
        resourceStringMap.put("fs_init_filed", "เริ่มต้นระบบล้มเหลว");
        resourceStringMap.put("fs_api_init_tip", "กำลังส่งคำขอเริ่มต้นระบบ โปรดรอสักครู่....");
        resourceStringMap.put("fs_api_login_tip", "กำลังยืนยันการเข้าสู่ระบบ โปรดรอสักครู่....");
        resourceStringMap.put("fs_api_pay_tip", "กำลังส่งคำขอชำระเงิน โปรดรอสักครู่....");
        resourceStringMap.put("fs_api_pay_notify_tip", "กำลังส่งคำขอแจ้งผลการชำระเงิน โปรดรอสักครู่....");
        resourceStringMap.put("fs_msg_request_api_failed", "เซิร์ฟเวอร์เกิดข้อผิดพลาดในการส่งคำขอ API! โปรดติดต่อ GM เพื่อแก้ไข!");
        resourceStringMap.put("fs_msg_request_net_failed", "ส่งข้อมูลคำขอ API ไม่สำเร็จ การเชื่อมต่อเครือข่ายผิดพลาด!");
        resourceStringMap.put("fs_msg_net_connect_failed", "การเชื่อมต่อเครือข่ายล้มเหลว");
        resourceStringMap.put("fs_msg_check_net", "โปรดตรวจสอบเครือข่ายแล้วลองอีกครั้ง");
        resourceStringMap.put("fs_msg_agree", "ตกลง");
        resourceStringMap.put("fs_msg_cancel", "ยกเลิก");

        resourceStringMap.put("launch_permission_storage", "เพื่อมอบประสบการณ์ที่ดียิ่งขึ้นให้กับคุณ จำเป็นต้องได้รับสิทธิ์ในการอ่านและเขียนข้อมูล");

        resourceStringMap.put("fs_msg_payment_failed", "เริ่มต้นระบบชำระเงินไม่สำเร็จ โปรดติดต่อ GM เพื่อแก้ไข");
        resourceStringMap.put("game_update_err_msg", "ลิงก์อัปเดตไม่ถูกต้อง โปรดติดต่อ GM เพื่อแก้ไข");
        resourceStringMap.put("game_update_downbtn_txt", "ดาวน์โหลด");
        // The leading space belongs to the value, so text placed directly before it stays apart.
        resourceStringMap.put("game_update_title_txt", " มีเวอร์ชันใหม่แล้ว!");
        // Ends in "v" so that a version number appended directly reads as "v1.2".
        resourceStringMap.put("game_update_version_txt", "เวอร์ชัน: v");
        // Ends in ": " so that a size appended directly follows the label, as in "ขนาด: 12MB".
        resourceStringMap.put("game_update_size_txt", "ขนาด: ");

        resourceStringMap.put("fs_common_tip", "กำลังโหลด โปรดรอสักครู่....");
    }

    /**
     * A missing key and an empty value both return "", never null, so callers cannot tell the two
     * apart.
     */
    public static String getString(String name) {
        // The map is looked up twice: once for the TextUtils.isEmpty check, which covers null and
        // "", and once for the return. For example, "fs_msg_agree" gives "ตกลง", while an unknown
        // key gives "".
        if (!TextUtils.isEmpty(resourceStringMap.get(name))) {
            return resourceStringMap.get(name);
        }
        return "";
    }
}
