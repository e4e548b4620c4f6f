package com.obdevex.kids.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Aliyun OSS, on the endpoint that queryosshandler hands out (the seed's "oss" url,
 * which stubs/server/hosts maps to this machine). The app's served oss-android-sdk puts objects
 * path-style (PUT /bucket/key) and hands out their public address (GET /bucket/key), which is
 * what a viewer of a chat-room picture or a room cover fetches. The objects live as long as the
 * server.
 */
class OssObjects implements HttpHandler {
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    /** The port of the OSS endpoint the seed gives. */
    static int port(Store store) {
        List<JsonObject> oss = store.query(null, "oss", new JsonObject());
        return URI.create(Commands.string(oss.get(0), "url")).getPort();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath();
        byte[] body = null;
        int status = 200;
        if ("PUT".equals(exchange.getRequestMethod())) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            objects.put(key, bytes.toByteArray());
        } else {
            body = objects.get(key);
            if (body == null) {
                status = 404;
            }
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }
}
