/*
 * Global gateway filter that passes a request on only when it carries a non-blank access token,
 * taken from the X-Authorization-access_token header or else the access_token query parameter.
 * Only the token's presence is checked; its value is not verified. A request without a token is
 * answered directly with 401 and an APIResult body carrying the ILLEGAL_TOKEN state, and the chain
 * is not called.
 */
package com.lc.ibps.cloud.gateway.filter;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.cloud.entity.APIResult;

import io.netty.buffer.ByteBufAllocator;

import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.gateway.filter.GatewayFilterChain;
import org.springframework.cloud.gateway.filter.GlobalFilter;
import org.springframework.core.Ordered;
import org.springframework.core.io.buffer.DataBuffer;
import org.springframework.core.io.buffer.NettyDataBufferFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.server.reactive.ServerHttpRequest;
import org.springframework.web.server.ServerWebExchange;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

/**
 * 请求头或请求参数中必须包含access token，否则接口拒绝访问
 */
public class AccessTokenFilter implements GlobalFilter, Ordered {
	private static final Logger logger = LoggerFactory.getLogger(AccessTokenFilter.class);

	@Override
	public Mono<Void> filter(ServerWebExchange exchange, GatewayFilterChain chain) {
		if (logger.isDebugEnabled()) {
			logger.debug("Running AccessTokenFilter.");
		}

		ServerHttpRequest request = exchange.getRequest();
		String accessTokenHeader = request.getHeaders().getFirst("X-Authorization-access_token");
		String accessTokenParameter = request.getQueryParams().getFirst("access_token");
		// The header wins. For example, a blank header with ?access_token=abc yields "abc", and
		// when both are blank accessToken is null.
		String accessToken = StringUtil.isBlank(accessTokenHeader) ? (StringUtil.isBlank(accessTokenParameter) ? null : accessTokenParameter) : accessTokenHeader;
		if (null != accessToken) { // 只检查token是否存在，这里没有验证token是否正确
			// The status is set to 200 before forwarding; downstream filters or the routed service
			// may still overwrite it.
			exchange.getResponse().setStatusCode(HttpStatus.OK);
			return chain.filter(exchange);
		} else {
			exchange.getResponse().setStatusCode(HttpStatus.UNAUTHORIZED);
			APIResult<Void> result = new APIResult<Void>();
			result.setState(StateEnum.ILLEGAL_TOKEN.getCode());
			result.setCause("access token is not correct!");
			// The result's toString text is sent as UTF-8 bytes, ending the exchange here so that
			// no route is reached.
			DataBuffer dataBuffer = dataBuffer(result.toString());
			Flux<DataBuffer> bodyFlux = Flux.just(dataBuffer);
			return exchange.getResponse().writeWith(bodyFlux);
		}
	}

	/**
	 * Wraps the UTF-8 bytes in a Netty-backed buffer allocated to exactly the byte count. For
	 * example, a 40-byte body gets a 40-byte buffer. Each call creates a new factory.
	 */
	private DataBuffer dataBuffer(String value) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		NettyDataBufferFactory nettyDataBufferFactory = new NettyDataBufferFactory(ByteBufAllocator.DEFAULT);
		DataBuffer buffer = nettyDataBufferFactory.allocateBuffer(bytes.length);
		buffer.write(bytes);
		return buffer;
	}

	@Override
	public int getOrder() {
		// HIGHEST_PRECEDENCE is Integer.MIN_VALUE and lower values run earlier, so adding 3 places
		// this filter among the first global filters.
		return Ordered.HIGHEST_PRECEDENCE + 3;
	}
}
