package cn.obvara.city.driver.util;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.util.Locale;

/**
 * 文本工具类
 */
public final class TextUtil {

    /**
     * null prints as an empty text.
     */
    public static String valueOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Fills a ^1..^9 template, each value printed with valueOf.
     */
    public static CharSequence format(CharSequence template, Object... values) {
        CharSequence[] texts = new CharSequence[values.length];
        for (int i = 0; i < values.length; i++) {
            texts[i] = valueOf(values[i]);
        }
        return TextUtils.expandTemplate(template, texts);
    }

    /**
     * 12.5 with 2 digits gives "12.50".
     */
    public static String formatNumber(double value, int digits) {
        return String.format(Locale.US, "%." + digits + "f", value);
    }

    /**
     * Android's date patterns, e.g. "dd日HH点" or "yyyy-MM-dd HH:mm:ss".
     */
    public static CharSequence formatDate(long time, String pattern) {
        return DateFormat.format(pattern, time);
    }

    public static String leftPad(String text, int length, char pad) {
        StringBuilder sb = new StringBuilder();
        for (int i = valueOf(text).length(); i < length; i++) {
            sb.append(pad);
        }
        return sb.append(valueOf(text)).toString();
    }
}
