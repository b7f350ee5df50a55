/*
 * Treats null, empty and the literal "null" in any letter case as empty, while a string of spaces
 * counts as non-empty.
 */
package com.calretor.allways.slns.dealer.utils;

public final class StringUtils {

    /**
     * 判断字符串是否为null、为空或为"null"
     *
     * @param value value
     * @return 是否为null、为空或为"null"
     */
    public static boolean isNullOrEmpty(String value) {
        if (value == null || value.length() == 0 || value.equalsIgnoreCase("null")) {
            return true;
        }
        return false;
    }

}
