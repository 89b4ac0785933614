/*
 * A null-safe emptiness check: a null collection counts as empty, so the result is false.
 */
package com.lc.ibps.base.core.util;

import java.util.Collection;

/**
 * 对象工具
 */
public class BeanUtils {
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
