/*
 * Binds a configuration key from the Spring Environment into a typed list through Spring Boot's
 * Binder, which accepts comma-separated or indexed entries.
 */
package com.lc.ibps.base.core.util;

import java.util.Collections;
import java.util.List;

import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.core.env.Environment;

/**
 * 环境配置工具
 */
public class EnvUtil {
    // 逗号分隔的值或列表，未配置时为空
    public static <T> List<T> getProperties(Environment env, String key, Class<T> clazz) {
        // The list returned for a missing key is immutable, so callers must not add to it.
        return Binder.get(env).bind(key, Bindable.listOf(clazz)).orElse(Collections.emptyList());
    }
}
