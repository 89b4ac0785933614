/*
 * Gives the rate limiter the client's IP address as text for its bucket key, so all requests from
 * one address draw on one shared bucket.
 */
package com.lc.ibps.cloud.gateway.filter.ratelimiter;

import org.springframework.cloud.gateway.filter.ratelimit.KeyResolver;
import org.springframework.web.server.ServerWebExchange;

import reactor.core.publisher.Mono;

/**
 * 按客户端地址流控
 */
public class RemoteAddrKeyResolver implements KeyResolver {
    @Override
    public Mono<String> resolve(ServerWebExchange exchange) {
        return Mono.just(exchange.getRequest().getRemoteAddress().getAddress().getHostAddress());
    }
}
