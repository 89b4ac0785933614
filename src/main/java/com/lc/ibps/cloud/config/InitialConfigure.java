/*
 * Defines gateway-wide beans: a CORS filter that applies one permissive configuration to every
 * path, a RedisRateLimiter sized from RedisRateLimiterConfig, and a RemoteAddrKeyResolver that
 * rate-limited routes can reference by name.
 */
package com.lc.ibps.cloud.config;

import com.lc.ibps.cloud.gateway.filter.ratelimiter.RemoteAddrKeyResolver;

import org.springframework.cloud.gateway.filter.ratelimit.RedisRateLimiter;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.cors.CorsConfiguration;
import org.springframework.web.cors.reactive.CorsWebFilter;
import org.springframework.web.cors.reactive.UrlBasedCorsConfigurationSource;

@Configuration
public class InitialConfigure {

    @Bean
    public CorsWebFilter corsFilter() {
        UrlBasedCorsConfigurationSource source = new UrlBasedCorsConfigurationSource();
        CorsConfiguration config = buildCorsConfig();
        source.registerCorsConfiguration("/**", config);
        return new CorsWebFilter(source);
    }

    private CorsConfiguration buildCorsConfig() {
        CorsConfiguration config = new CorsConfiguration();
        // With credentials disabled, responses carry no allow-credentials flag, so browsers will
        // not expose credentialed cross-origin responses under this config.
        config.setAllowCredentials(false);
        config.addAllowedOrigin("*");
        config.addAllowedHeader("*");
        config.addAllowedMethod("*");
        // Browsers may cache preflight results for 18000 seconds, which is five hours.
        config.setMaxAge(18000L);
        return config;
    }

    /**
     * The bean name matches RedisRateLimiterConfig.BEAN_NAME. Rate and capacity are read once,
     * when this bean is created, so later property changes do not resize the limiter.
     */
    @Bean(name = "redisRateLimiter")
    public RedisRateLimiter redisRateLimiter(RedisRateLimiterConfig redisRateLimiterConfig) {
        return new RedisRateLimiter(redisRateLimiterConfig.getReplenishRate(), redisRateLimiterConfig.getBurstCapacity());
    }

    @Bean(name = "remoteAddrKeyResolver")
    public RemoteAddrKeyResolver remoteAddrKeyResolver() {
        return new RemoteAddrKeyResolver();
    }
}
