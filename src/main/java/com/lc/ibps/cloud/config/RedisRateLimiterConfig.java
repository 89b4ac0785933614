/*
 * Supplies the token-bucket parameters for the Redis rate limiter from
 * redis.rate.limiter.replenish-rate and redis.rate.limiter.burst-capacity. When a key is absent,
 * the values fall back to 1 and 2. With those defaults, one request per second is sustained and
 * bursts of up to two are allowed.
 */
package com.lc.ibps.cloud.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * 流控配置
 */
@Configuration
public class RedisRateLimiterConfig {
    @Autowired
    private Environment env;

    // 流控
    public static final String BEAN_NAME = "redisRateLimiter";
    // 流控，每次1次
    public static final String replenishRateKey = "redis.rate.limiter.replenish-rate";
    // 流控，每次1次
    private int replenishRate = 1;
    // 流控，容量2个
    public static final String burstCapacityKey = "redis.rate.limiter.burst-capacity";
    // 流控，容量2个
    private int burstCapacity = 2;

    public int getReplenishRate() {
        // A missing key returns the field value. A present value that cannot convert to Integer
        // makes getProperty throw rather than fall back.
        if (env.containsProperty(replenishRateKey)) {
            return env.getProperty(replenishRateKey, Integer.class, replenishRate);
        }
        return replenishRate;
    }

    public int getBurstCapacity() {
        if (env.containsProperty(burstCapacityKey)) {
            return env.getProperty(burstCapacityKey, Integer.class, burstCapacity);
        }
        return burstCapacity;
    }
}
