/*
 * Runs the whole gateway on a random port in front of the echo backend and checks its edge
 * behaviour. A request with no access token gets 401 and a JSON body with state and cause. A token
 * in the header or the query lets the request through with its path unchanged. CORS preflight is
 * answered, and the IP and domain lists bind from properties.
 */
package com.lc.ibps.cloud;

import static org.assertj.core.api.Assertions.assertThat;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.config.DomainConfig;
import com.lc.ibps.cloud.config.IpConfig;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.http.HttpMethod;

/**
 * The black IP list is set as one comma-separated value and the white domain list as indexed
 * entries, so both binding forms are covered; the high rate limits keep these tests clear of 429.
 */
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT, properties = {
        "redis.rate.limiter.replenish-rate=1000", "redis.rate.limiter.burst-capacity=1000",
        "ip.black=192.0.2.1,192.0.2.2", "domain.white[0]=a.example", "domain.white[1]=b.example" })
class GatewayTest extends GatewayTestSupport {
    private static final String TOKEN_HEADER = "X-Authorization-access_token";

    @Autowired
    private IpConfig ipConfig;
    @Autowired
    private DomainConfig domainConfig;

    @Test
    void refusesRequestWithoutToken() {
        client.get().uri("/x").exchange()
                .expectStatus().isUnauthorized()
                .expectBody()
                .jsonPath("$.state").isEqualTo(StateEnum.ILLEGAL_TOKEN.getCode())
                .jsonPath("$.cause").isEqualTo("access token is not correct!");
        // A header that holds only whitespace counts as missing, so it is refused as well.
        client.get().uri("/x").header(TOKEN_HEADER, " ").exchange().expectStatus().isUnauthorized();
    }

    @Test
    void routesRequestWithTokenInHeaderOrQuery() {
        client.get().uri("/x").header(TOKEN_HEADER, "t").exchange()
                .expectStatus().isOk().expectBody(String.class).isEqualTo("/x");
        // The token may also come as the access_token query parameter; the body the backend echoes
        // holds the path only, without the query.
        client.get().uri("/y?access_token=t").exchange()
                .expectStatus().isOk().expectBody(String.class).isEqualTo("/y");
    }

    @Test
    void answersCorsPreflight() {
        // The preflight must get a wildcard origin, no credentials header and an 18000-second max
        // age.
        client.options().uri("/x")
                .header("Origin", "http://a.example")
                .header("Access-Control-Request-Method", HttpMethod.POST.name())
                .exchange()
                .expectStatus().isOk()
                .expectHeader().valueEquals("Access-Control-Allow-Origin", "*")
                .expectHeader().doesNotExist("Access-Control-Allow-Credentials")
                .expectHeader().valueEquals("Access-Control-Max-Age", "18000");
    }

    @Test
    void readsIpAndDomainLists() {
        // Only the properties above are set, so the white IP list and the black domain list must
        // bind to empty lists.
        assertThat(ipConfig.getBlack()).containsExactlyInAnyOrder("192.0.2.1", "192.0.2.2");
        assertThat(ipConfig.getWhite()).isEmpty();
        assertThat(domainConfig.getWhite()).containsExactlyInAnyOrder("a.example", "b.example");
        assertThat(domainConfig.getBlack()).isEmpty();
    }
}
