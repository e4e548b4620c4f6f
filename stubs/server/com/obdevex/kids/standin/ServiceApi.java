package com.obdevex.kids.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * NetworkClient.http / http2: POST /serviceapihttp?userid=&userkey= with the command in the "cmd"
 * header and a multipart body: the request JSON as "eqcjson" and an optional file as "f". A
 * request with a file is an upload: the bytes are kept under a new file name, which the answer
 * carries as "result". Any other request goes to {@link Commands} like a socket request.
 * <p>
 * The app sends these to port 80 of service.example, which needs privileges to listen on; a run
 * reaches this handler on {@link StandInServer#HTTP_PORT} by naming that port as the JVM's http
 * proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=28081).
 */
class ServiceApi implements HttpHandler {
    private final Store store;
    private final Commands commands;

    ServiceApi(Store store, Commands commands) {
        this.store = store;
        this.commands = commands;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = parts(read(exchange.getRequestBody()),
                contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()));
        JsonObject request = JsonParser.parseString(new String(parts.get("eqcjson"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject user = store.userByKey(query(exchange, "userkey"));
        JsonObject answer;
        if (user == null) {
            answer = Commands.code(Commands.CODE_BAD_USER);
        } else if (parts.containsKey("f")) {
            String name = store.newId();
            store.putFile(Commands.string(user, "userid"), name, parts.get("f"));
            answer = Commands.code(Commands.CODE_OK);
            answer.addProperty("result", name);
        } else {
            request.addProperty("userkey", Commands.string(user, "userkey"));
            answer = commands.handle(request);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** name -> content of each part of a multipart/form-data body. */
    private static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headers = start + delimiter.length + 2;
            int end = indexOf(body, delimiter, headers);
            int content = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), headers);
            if (end < 0 || content < 0) {
                break;
            }
            String head = new String(body, headers, content - headers, StandardCharsets.UTF_8);
            int name = head.indexOf("name=\"") + "name=\"".length();
            parts.put(head.substring(name, head.indexOf('"', name)), Arrays.copyOfRange(body, content + 4, end - 2));
            start = end;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }
}
