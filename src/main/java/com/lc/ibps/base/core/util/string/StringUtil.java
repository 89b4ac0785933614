/*
 * Negates Spring's hasText, so a string is not blank once it holds any non-whitespace character.
 */
package com.lc.ibps.base.core.util.string;

import org.springframework.util.StringUtils;

/**
 * 字符串工具
 */
public class StringUtil {
    // null、空串或只有空白字符
    public static boolean isBlank(String str) {
        return !StringUtils.hasText(str);
    }
}
