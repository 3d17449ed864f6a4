/*
 * Converts a decimal yuan string to whole fen, dropping any fraction: "6.555" gives 655.
 */
package com.garneria.common.utils;

import java.math.BigDecimal;

public class PriceUtil {
    /** 元转分，如 "6.5" 得 650 */
    public static int yuanToFen(String yuan) {
        return new BigDecimal(yuan).multiply(new BigDecimal(100)).intValue();
    }
}
