package com.welbelix.fusionsdk.util;

import java.math.BigDecimal;

/**
 * Money amounts as text with two decimals, rounded half up: 6.5 gives "6.50".
 */
public class MoneyUtil {

    public static String format(double money) {
        return BigDecimal.valueOf(money).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
