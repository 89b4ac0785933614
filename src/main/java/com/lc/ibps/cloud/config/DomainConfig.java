/*
 * Holds the domain blacklist and whitelist, read from the Spring Environment under domain.black
 * and domain.white. Each getter re-reads its key on every call and merges the values into a set
 * kept on this bean. Entries therefore build up across calls, and nothing here removes them.
 * Duplicate values collapse because the storage is a set.
 */
package com.lc.ibps.cloud.config;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.EnvUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * 域名配置
 */
@Configuration
public class DomainConfig {
    @Autowired
    private Environment env;

    public static final String blackKey = "domain.black";
    // 黑名单
    private final Set<String> black = new HashSet<>(16);
    public static final String whiteKey = "domain.white";
    // 白名单
    private final Set<String> white = new HashSet<>(16);

    public Set<String> getBlack() {
        List<String> black = EnvUtil.getProperties(env, blackKey, String.class);
        if (BeanUtils.isNotEmpty(black)) {
            // Values are merged, not replaced, so a value later dropped from the property stays in
            // the returned set.
            this.black.addAll(black);
        }
        return this.black;
    }

    public Set<String> getWhite() {
        List<String> white = EnvUtil.getProperties(env, whiteKey, String.class);
        if (BeanUtils.isNotEmpty(white)) {
            this.white.addAll(white);
        }
        return this.white;
    }
}
