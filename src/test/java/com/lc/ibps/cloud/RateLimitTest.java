package com.lc.ibps.cloud;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.data.redis.core.ReactiveStringRedisTemplate;

@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT, properties = "redis.rate.limiter.burst-capacity=3")
class RateLimitTest extends GatewayTestSupport {
    @Autowired
    private ReactiveStringRedisTemplate redis;

    // The bucket of this client's address is shared with the other tests: leave it full.
    @AfterEach
    void clearBuckets() {
        redis.delete(redis.keys("request_rate_limiter.*")).block();
    }

    @Test
    void refusesRequestsOverBurstCapacity() throws InterruptedException {
        client.get().uri("/x?access_token=t").exchange(); // warms up the connections
        // Deleting the keys refills the bucket after the warm-up request.
        clearBuckets();
        // tokens are refilled once a second: send the requests within one second
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);
        // Burst capacity is 3, so exactly three requests fit the full bucket.
        for (int i = 0; i < 3; i++) {
            client.get().uri("/x?access_token=t").exchange().expectStatus().isOk();
        }
        // The fourth request in the same second finds the bucket empty and gets 429 Too Many
        // Requests.
        client.get().uri("/x?access_token=t").exchange().expectStatus().isEqualTo(429);
    }
}
