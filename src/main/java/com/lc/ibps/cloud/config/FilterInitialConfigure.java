/*
 * Registers AccessTokenFilter as a bean only when
 * spring.cloud.gateway.filter.access-token-filter.disable equals false. If the property is missing
 * or has any other value, no filter bean is created.
 */
package com.lc.ibps.cloud.config;

import com.lc.ibps.cloud.gateway.filter.AccessTokenFilter;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class FilterInitialConfigure {
    @Bean
    @ConditionalOnProperty(name = "spring.cloud.gateway.filter.access-token-filter.disable", havingValue = "false")
    public AccessTokenFilter accessTokenFilter() {
        return new AccessTokenFilter();
    }
}
