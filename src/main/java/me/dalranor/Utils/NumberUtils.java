/*
 * Rounds half up to the given number of decimals through BigDecimal. For example, 2.345 rounded to
 * 2 places gives 2.35.
 */
package me.dalranor.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    public static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
