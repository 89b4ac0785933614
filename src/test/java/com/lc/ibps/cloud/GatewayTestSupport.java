/*
 * Starts one backend server when the class loads and shares it across every subclass test. Its
 * port is published as backend.uri before each Spring context starts, so the gateway route reaches
 * it. Subclasses get an injected WebTestClient bound to the running gateway.
 */
package com.lc.ibps.cloud;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.reactive.server.WebTestClient;

/**
 * Points the gateway's route at a JDK HTTP server that answers 200 with the path it received.
 */
abstract class GatewayTestSupport {
    /**
     * Static, so one server serves every context in the test run and exists before backendUri
     * reads its port.
     */
    private static final HttpServer BACKEND = startBackend();

    @Autowired
    protected WebTestClient client;

    @DynamicPropertySource
    static void backendUri(DynamicPropertyRegistry registry) {
        registry.add("backend.uri", () -> "http://localhost:" + BACKEND.getAddress().getPort());
    }

    private static HttpServer startBackend() {
        try {
            // Port 0 lets the system pick a free port, and a backlog of 0 takes the system
            // default.
            HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            server.createContext("/", exchange -> {
                // Echoing the decoded path lets tests check which path the gateway forwarded.
                byte[] body = exchange.getRequestURI().getPath().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
