/*
 * Checks that the country stored through UsLocalSaveHelper picks ResourceString's table. For each
 * country, one key's text is compared, every key in ResourceStringZH4TW's map must resolve to
 * non-empty text, and an unknown name gives an empty string.
 */
package com.welbelix.fusionsdk.resource.utils;

import com.welbelix.fusionsdk.SdkTestSupport;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Localized strings. */
public class ResourceStringTest extends SdkTestSupport {

    /** Stores the country and clears the language ResourceString keeps from its first use. */
    private static void country(String code) throws Exception {
        UsLocalSaveHelper.getInstance().setCurrentLanguage(code);
        Field cached = ResourceString.class.getDeclaredField("CURRENT_LANGUAGE");
        cached.setAccessible(true);
        cached.set(null, "");
    }

    @After
    public void deviceCountryAgain() throws Exception {
        // Runs after each test so that the country set here does not carry into other tests.
        country(null);
    }

    @Test
    public void theStoredCountryPicksTheTableWithEveryKey() throws Exception {
        // FR is answered with English text.
        String[][] expected = {{"JP", "ネットワークを確認してから再度お試しください"}, {"KR", "네트워크를 확인한 후 다시 시도해 주세요"},
                {"HK", "請檢查網絡后重試"}, {"CN", "请检查网络后重试"}, {"TH", "โปรดตรวจสอบเครือข่ายแล้วลองอีกครั้ง"},
                {"VN", "Vui lòng kiểm tra mạng và thử lại"}, {"FR", "Please check your network and try again"}};
        Field map = ResourceStringZH4TW.class.getDeclaredField("resourceStringMap");
        map.setAccessible(true);
        for (String[] row : expected) {
            country(row[0]);
            assertEquals(row[0], row[1], ResourceString.getString("fs_msg_check_net"));
            // The ZH4TW map's keys serve as the full key list that each table must cover.
            for (Object key : ((Map<?, ?>) map.get(null)).keySet()) {
                assertFalse(row[0] + " " + key, ResourceString.getString((String) key).isEmpty());
            }
            assertEquals("", ResourceString.getString("no_such_name"));
        }
    }
}
