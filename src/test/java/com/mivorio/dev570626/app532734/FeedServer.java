/*
 * Serves files under stubs/feeds over HTTP on localhost port 8089. One server per JVM is shared by
 * all tests, and per-path byte overrides win over files.
 */
package com.mivorio.dev570626.app532734;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the feeds' hosts: serves stubs/feeds/ on localhost:8089, where the feed URL settings point.
 * A test may serve other content at a path.
 */
final class FeedServer {
    /**
     * Keyed by request path with its leading slash. It is concurrent because the server thread
     * reads it while tests write it.
     */
    static final Map<String, byte[]> OVERRIDES = new ConcurrentHashMap<>();
    private static HttpServer server;

    static synchronized void start() throws IOException {
        OVERRIDES.clear();
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File("stubs/feeds", path.substring(1));
            byte[] body = OVERRIDES.containsKey(path) ? OVERRIDES.get(path) : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            // When there is no body, the response is a 404 with length -1, which tells HttpServer
            // that no body follows.
            exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
    }
}
