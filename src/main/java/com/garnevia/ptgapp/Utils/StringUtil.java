/*
 * Validates mobile numbers by delegating to StringUtils.
 */
package com.garnevia.ptgapp.Utils;

public class StringUtil {

    /**
     * Same rule as StringUtils.isMobileNO.
     */
    public static boolean isMobile(String mobile) {
        return StringUtils.isMobileNO(mobile);
    }
}
