/*
 * Starts the gateway with the access-token filter turned off and checks that a request carrying no
 * token still reaches the backend. The rate limits are raised to 1000 so that repeated test
 * requests are not refused with 429.
 */
package com.lc.ibps.cloud;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;

@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT, properties = {
        "spring.cloud.gateway.filter.access-token-filter.disable=true",
        "redis.rate.limiter.replenish-rate=1000", "redis.rate.limiter.burst-capacity=1000" })
class AccessTokenFilterDisabledTest extends GatewayTestSupport {
    @Test
    void passesWithoutTokenWhenFilterIsOff() {
        client.get().uri("/x").exchange().expectStatus().isOk();
    }
}
