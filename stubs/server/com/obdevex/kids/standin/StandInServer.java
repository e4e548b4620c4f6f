package com.obdevex.kids.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdevex.kids.network.codec.Coder;
import com.obdevex.kids.network.codec.EiotKey;
import com.obdevex.kids.network.codec.RSACoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

/**
 * Stand-in for the app's backend, on loopback: the socket ports of NetworkClient and KeyGenerator
 * and the HTTP getconfig of the watch-list loader, answering from a {@link Store} filled from
 * stubs/server/seed.json.
 * <p>
 * Every socket message is a frame: 4-byte big-endian length + payload. A payload that starts with
 * '{' is plain JSON (the key request of KeyGenerator, and StringSocketEngine on chatroom port
 * 11675); anything else is a frame of the app's {@link Coder}, coded with the key that getkey
 * handed out. A key the stand-in does not hold (or that expired) is answered with the status byte
 * {@link Coder#STATUS_KEY_TIMEOUT}, so the app fetches a new key and sends again.
 * <p>
 * Start on its own: main(args) with optional seed path (default stubs/server/seed.json). The app
 * finds it through stubs/server/hosts (-Djdk.net.hosts.file).
 */
public class StandInServer {
    /** Coded JSON requests (coder compress=true); 11645 also takes the plain getkey request. */
    public static final int[] STRING_PORTS = {11641, 11645, 11675, 11695};
    /** Coded file frames (coder compress=false). */
    public static final int[] BINARY_PORTS = {11647, 11697};
    /** HTTP api.app-server.example:28081/api/user/getconfig, video.example:28081/video/* (and the OSS endpoint of the seed, OssObjects) */
    public static final int HTTP_PORT = 28081;
    public static final long KEY_LIFETIME = 24 * 3600 * 1000L;
    private static final long BIND_WAIT = 30000;

    private final Store store;
    private final Commands commands;
    private final Map<String, EiotKey> keys = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final List<ServerSocket> serverSockets = new ArrayList<>();
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    private ExecutorService pool;
    private HttpServer httpServer;
    private HttpServer ossServer;
    private volatile boolean verbose;
    private final AtomicInteger keyRequests = new AtomicInteger();

    public StandInServer(Store store) {
        this.store = store;
        this.commands = new Commands(store);
    }

    public static Path defaultSeed() {
        return Paths.get("stubs", "server", "seed.json");
    }

    public static void main(String[] args) throws Exception {
        Path seed = args.length > 0 ? Paths.get(args[0]) : defaultSeed();
        StandInServer server = new StandInServer(Store.load(seed));
        server.setVerbose(true);
        server.start();
        System.out.println("stand-in server on loopback: ports 11641 11645 11675 11695 (json), 11647 11697 (files), "
                + HTTP_PORT + " (http); seed " + seed + "; Ctrl-C stops it");
        Thread.currentThread().join();
    }

    public Store getStore() {
        return store;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /** How many getkey requests were answered. */
    public int getKeyRequests() {
        return keyRequests.get();
    }

    /** Drops every key handed out, as the backend does when they time out. */
    public void forgetKeys() {
        keys.clear();
    }

    public synchronized void start() throws IOException {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        });
        try {
            for (int port : STRING_PORTS) {
                listen(port, true);
            }
            for (int port : BINARY_PORTS) {
                listen(port, false);
            }
            httpServer = bindHttp(HTTP_PORT);
            httpServer.createContext("/api/user/getconfig", this::getConfig);
            // NetworkClient.http (grow-up diary uploads and saves)
            httpServer.createContext("/serviceapihttp", new ServiceApi(store, commands));
            httpServer.createContext("/video/channels", this::videoChannels);
            httpServer.createContext("/video/list", this::videos);
            httpServer.setExecutor(pool);
            httpServer.start();
            // Aliyun OSS: the endpoint that queryosshandler hands out
            ossServer = bindHttp(OssObjects.port(store));
            ossServer.createContext("/", new OssObjects());
            ossServer.setExecutor(pool);
            ossServer.start();
        } catch (IOException e) {
            stop();
            throw e;
        }
    }

    public synchronized void stop() {
        for (ServerSocket serverSocket : serverSockets) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
        }
        serverSockets.clear();
        for (Socket socket : connections) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        if (httpServer != null) {
            httpServer.stop(0);
            httpServer = null;
        }
        if (ossServer != null) {
            ossServer.stop(0);
            ossServer = null;
        }
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
    }

    private void listen(int port, boolean strings) throws IOException {
        final ServerSocket serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        long until = System.currentTimeMillis() + BIND_WAIT;
        while (true) {
            try {
                serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
                break;
            } catch (BindException e) {
                // another run still holds the port: wait for it, up to BIND_WAIT
                if (System.currentTimeMillis() > until) {
                    serverSocket.close();
                    throw new BindException("port " + port + ": " + e.getMessage());
                }
                sleep(200);
            }
        }
        serverSockets.add(serverSocket);
        pool.execute(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    final Socket socket = serverSocket.accept();
                    connections.add(socket);
                    pool.execute(() -> serve(socket, port, strings));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    private HttpServer bindHttp(int port) throws IOException {
        long until = System.currentTimeMillis() + BIND_WAIT;
        while (true) {
            try {
                return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (BindException e) {
                if (System.currentTimeMillis() > until) {
                    throw new BindException("port " + port + ": " + e.getMessage());
                }
                sleep(200);
            }
        }
    }

    private static void sleep(long millis) throws IOException {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** One connection: frames in, one answer per request frame, until the app closes it. */
    private void serve(Socket socket, int port, boolean strings) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            String lastLoad = null;
            byte lastLoadCmd = 0;
            while (true) {
                byte[] frame;
                try {
                    int length = in.readInt();
                    frame = new byte[length];
                    in.readFully(frame);
                } catch (EOFException e) {
                    return;
                }
                byte[] answer;
                if (frame.length > 0 && frame[0] == '{') {
                    answer = plain(new String(frame, StandardCharsets.UTF_8), port);
                } else {
                    EiotKey key = keyOf(frame);
                    if (key == null) {
                        answer = new byte[]{Coder.STATUS_KEY_TIMEOUT};
                    } else {
                        Coder coder = new Coder(key);
                        byte[] request = coder.decode(frame, strings);
                        byte[] reply;
                        if (strings) {
                            reply = json(new String(request, StandardCharsets.UTF_8), port);
                        } else {
                            String json = loadJson(request);
                            if (json != null && json.equals(lastLoad) && request[0] != lastLoadCmd) {
                                // the app's "delete on server" (same JSON, its own cmd byte) after a load: no answer
                                deleteFile(json);
                                lastLoad = null;
                                continue;
                            }
                            lastLoad = json;
                            lastLoadCmd = request[0];
                            reply = file(request);
                        }
                        answer = coder.encode(reply, strings);
                    }
                }
                out.writeInt(answer.length);
                out.write(answer);
                out.flush();
            }
        } catch (Exception e) {
            if (!socket.isClosed()) {
                System.err.println("[stand-in] port " + port + ": " + e);
                e.printStackTrace();
            }
        } finally {
            connections.remove(socket);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The key named by a coded frame, or null when it is unknown or timed out. */
    private EiotKey keyOf(byte[] frame) {
        ByteBuffer buffer = ByteBuffer.wrap(frame);
        if (frame.length < 3 || buffer.get() != Coder.STATUS_OK) {
            return null;
        }
        int length = buffer.getShort();
        if (length < 0 || length > buffer.remaining()) {
            return null;
        }
        byte[] appid = new byte[length];
        buffer.get(appid);
        EiotKey key = keys.get(new String(appid, StandardCharsets.UTF_8));
        if (key == null || key.isTimeout()) {
            return null;
        }
        return key;
    }

    private byte[] plain(String text, int port) throws Exception {
        JsonObject request = JsonParser.parseString(text).getAsJsonObject();
        if ("getkey".equals(Commands.string(request, "cmd"))) {
            log(port + " getkey");
            return getKey(request).toString().getBytes(StandardCharsets.UTF_8);
        }
        return json(text, port);
    }

    private byte[] json(String text, int port) {
        JsonObject request = JsonParser.parseString(text).getAsJsonObject();
        JsonObject answer = commands.handle(request);
        log(port + " " + Commands.string(request, "cmd") + " -> " + answer);
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * New session key: AES key encrypted with the app's RSA public key, with its appid and
     * expiry time.
     */
    private JsonObject getKey(JsonObject request) throws Exception {
        byte[] publicKey = Base64.getMimeDecoder().decode(Commands.string(request, "pubkey"));
        PublicKey rsa = KeyFactory.getInstance(RSACoder.KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(publicKey));
        byte[] secret = new byte[16];
        random.nextBytes(secret);
        byte[] appidBytes = new byte[8];
        random.nextBytes(appidBytes);
        StringBuilder appid = new StringBuilder();
        for (byte b : appidBytes) {
            appid.append(String.format("%02x", b));
        }
        EiotKey key = new EiotKey().setAppid(appid.toString()).setSecretKey(secret)
                .setExpires(System.currentTimeMillis() + KEY_LIFETIME);
        keys.put(key.getAppid(), key);
        keyRequests.incrementAndGet();

        Cipher cipher = Cipher.getInstance(RSACoder.CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, rsa);
        JsonObject result = new JsonObject();
        result.addProperty("appid", key.getAppid());
        result.addProperty("secretkey", Base64.getEncoder().encodeToString(cipher.doFinal(secret)));
        result.addProperty("expires", key.getExpires());
        JsonObject answer = Commands.code(Commands.CODE_OK);
        answer.add("result", result);
        return answer;
    }

    /** JSON of a load request (cmd byte + JSON), null for a send (cmd byte + length + JSON + file). */
    private static String loadJson(byte[] request) {
        if (request.length > 1 && request[1] == '{') {
            return new String(request, 1, request.length - 1, StandardCharsets.UTF_8);
        }
        return null;
    }

    /**
     * Files: a send keeps the bytes under the request's msgid (a new one if it has none) and
     * stores the request as a record of family "file"; a load answers the cmd byte + the bytes of
     * its msgid, or a 0 byte when there is no such file.
     */
    private byte[] file(byte[] request) {
        byte cmd = request[0];
        String json = loadJson(request);
        if (json != null) {
            JsonObject load = JsonParser.parseString(json).getAsJsonObject();
            byte[] bytes = store.getFile(userOf(load), Commands.string(load, "msgid"));
            log("file load " + Commands.string(load, "msgid") + (bytes == null ? " (none)" : ""));
            if (bytes == null) {
                return new byte[]{0};
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(cmd);
            out.write(bytes, 0, bytes.length);
            return out.toByteArray();
        }
        ByteBuffer buffer = ByteBuffer.wrap(request, 1, request.length - 1);
        byte[] jsonBytes = new byte[buffer.getInt()];
        buffer.get(jsonBytes);
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        JsonObject send = JsonParser.parseString(new String(jsonBytes, StandardCharsets.UTF_8)).getAsJsonObject();
        String userid = userOf(send);
        String msgid = Commands.string(send, "msgid");
        if (msgid == null || msgid.isEmpty()) {
            msgid = store.newId();
        }
        store.putFile(userid, msgid, bytes);
        JsonObject record = new JsonObject();
        for (Map.Entry<String, JsonElement> e : send.entrySet()) {
            if (!Commands.ENVELOPE.contains(e.getKey())) {
                record.add(e.getKey(), e.getValue());
            }
        }
        record.addProperty("msgid", msgid);
        record.addProperty("size", bytes.length);
        store.add(userid, "file", "msgid", record);
        log("file send " + msgid + " " + bytes.length + " bytes");
        return new byte[]{cmd};
    }

    private void deleteFile(String json) {
        JsonObject load = JsonParser.parseString(json).getAsJsonObject();
        store.deleteFile(userOf(load), Commands.string(load, "msgid"));
    }

    private String userOf(JsonObject request) {
        JsonObject user = store.userByKey(Commands.string(request, "userkey"));
        return user == null ? "" : Commands.string(user, "userid");
    }

    /** GET /api/user/getconfig?userid=&userkey= : the user's watches, three arrays in step. */
    private void getConfig(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        JsonObject user = store.userByKey(query.get("userkey"));
        JsonObject answer;
        if (user == null || !Commands.string(user, "userid").equals(query.get("userid"))) {
            answer = Commands.code(Commands.CODE_BAD_USER);
        } else {
            answer = Commands.code(Commands.CODE_OK);
            JsonArray userTerminal = new JsonArray();
            JsonArray terminal = new JsonArray();
            JsonArray usertermInfo = new JsonArray();
            for (JsonObject config : store.query(Commands.string(user, "userid"), "config", new JsonObject())) {
                userTerminal.add(config.get("user_terminal"));
                terminal.add(config.get("terminal"));
                usertermInfo.add(config.get("userterm_info"));
            }
            answer.add("user_terminal", userTerminal);
            answer.add("terminal", terminal);
            answer.add("userterm_info", usertermInfo);
        }
        log("http getconfig -> " + answer.get("code"));
        send(exchange, answer);
    }

    /** GET /video/channels: the video feed's channels (family "videochannel"). */
    private void videoChannels(HttpExchange exchange) throws IOException {
        send(exchange, records(store.query("", "videochannel", new JsonObject())));
    }

    /** GET /video/list?channel=: the items (videos, ad slots) of a channel (family "video"). */
    private void videos(HttpExchange exchange) throws IOException {
        JsonObject filter = new JsonObject();
        filter.addProperty("channelId", query(exchange).get("channel"));
        send(exchange, records(store.query("", "video", filter)));
    }

    private static JsonObject records(List<JsonObject> records) {
        JsonObject answer = Commands.code(Commands.CODE_OK);
        JsonArray result = new JsonArray();
        records.forEach(result::add);
        answer.add("result", result);
        return answer;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void log(String line) {
        if (verbose) {
            System.out.println("[stand-in] " + line);
        }
    }
}
