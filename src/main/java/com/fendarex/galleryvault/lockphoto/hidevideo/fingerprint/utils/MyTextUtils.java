package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils;

import android.text.TextUtils;

import java.text.Normalizer;

/**
 * Text helpers; format fills %s placeholders as the resource strings use them.
 */
public class MyTextUtils {

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * Strips diacritics, so "é" matches "e" in searches.
     */
    public static String removeAccents2(String text) {
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFD);
        return normalized.replaceAll("\\p{InCombiningDiacriticalMarks}+", "").replace('đ', 'd').replace('Đ', 'D');
    }
}
