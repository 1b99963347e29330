/*
 * Converts weight strings between kilograms and tonnes with BigDecimal, so no binary rounding
 * enters, and prints results in plain notation.
 */
package driver.zt.cn.utils;

import java.math.BigDecimal;

public class StringUtil {

    private static final BigDecimal THOUSAND = new BigDecimal(1000);

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** "1500" -> "1.5"；空值 "" */
    public static String kgToTon(String kg) {
        if (isBlank(kg)) return "";
        // Blank input gives an empty string here but null from TonToKg. Text that is not a number
        // makes BigDecimal throw NumberFormatException.
        return plain(new BigDecimal(kg.trim()).divide(THOUSAND));
    }

    /** "1.5" -> "1500"；空值 null */
    public static String TonToKg(String ton) {
        if (isBlank(ton)) return null;
        return plain(new BigDecimal(formatStringTo0(ton)).multiply(THOUSAND));
    }

    /** "" -> "0"，".5" -> "0.5"，"5." -> "5" */
    public static String formatStringTo0(String text) {
        if (isBlank(text)) return "0";
        String s = text.trim();
        if (s.startsWith(".")) s = "0" + s;
        if (s.endsWith(".")) s = s.substring(0, s.length() - 1);
        return s;
    }

    private static String plain(BigDecimal value) {
        // Zero returns "0" directly. Otherwise 1.5000 prints as "1.5", and 1.5E+3 prints as "1500"
        // through toPlainString.
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }
}
