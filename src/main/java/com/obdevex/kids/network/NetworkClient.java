/*
 * Sends the app's requests to its back ends and turns the replies into objects. It covers JSON
 * over encrypted or plain string sockets, binary file upload and download over an encrypted binary
 * socket, and multipart, GET and JSON or form POST calls through one shared OkHttp client. Most
 * blocking methods serialize their argument with Gson, run the exchange on the calling thread,
 * catch exceptions and return null or false instead of throwing. The Observable wrappers turn that
 * null or false into a NetworkException. Every socket method opens a fresh engine per call,
 * retries once after a KeyTimeoutException and disconnects in a finally block.
 */
package com.obdevex.kids.network;

import android.content.Context;

import com.obdevex.kids.network.codec.CoderFactory;
import com.obdevex.kids.network.codec.KeyTimeoutException;
import com.obdevex.kids.network.http.HttpH5Params;
import com.obdevex.kids.network.request.AuthorizationParams;
import com.obdevex.kids.network.request.HttpParams;
import com.obdevex.kids.network.request.KouDaiGuShiAccessTokenPostParams;
import com.obdevex.kids.network.request.KouDaiGuShiOrderPostParams;
import com.obdevex.kids.network.request.WeiXinAccessTokenPostParams;
import com.obdevex.kids.network.socket.SecureBinarySocketEngine;
import com.obdevex.kids.network.socket.SecureStringSocketEngine;
import com.obdevex.kids.network.socket.StringSocketEngine;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.BitmapUtil;
import com.obdevex.kids.utils.IOUtil;
import com.obdevex.kids.utils.LogToFileUtils;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.ThreadTransformer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkClient {
    /**
     * Fixed pool of eight threads, so any work scheduled through it runs on at most eight threads
     * at once.
     */
    public static final ExecutorService ioExecutor = Executors.newFixedThreadPool(8);
    /**
     * RxJava Scheduler backed by ioExecutor, so work observed or subscribed on it shares the
     * eight-thread cap.
     */
    public static final Scheduler scheduler = Schedulers.from(ioExecutor);
    /**
     * Content type given to every uploaded file part in the multipart HTTP methods.
     */
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");
    private final OkHttpClient okHttpClient;
    private final CoderFactory coderFactory;
    private final Gson gson;

    /**
     * Builds the three shared collaborators once; every request method below reuses them, so one
     * NetworkClient serves many calls.
     */
    public NetworkClient(Context context) {
        // The app cache directory path is handed to CoderFactory, which the secure socket engines
        // receive for encoding.
        String cartCache = context.getCacheDir().getAbsolutePath();
        okHttpClient = new OkHttpClient.Builder().build();
        coderFactory = new CoderFactory(cartCache);
        gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    public OkHttpClient okHttpClient() {
        return okHttpClient;
    }

    public CoderFactory getCoderFactory() {
        return coderFactory;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Lazily runs socketBlockingRequest when subscribed, on whatever thread the subscriber uses. A
     * null result becomes a NetworkException, and nothing is emitted once the subscriber has
     * disposed.
     */
    public <T> Observable<T> socketRequest(final Class<T> clazz, final Object requestParam) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<T> e) throws Exception {
                T t = socketBlockingRequest(clazz, requestParam);
                if (!e.isDisposed()) {
                    if (t == null) {
                        e.onError(new NetworkException());
                    } else {
                        e.onNext(t);
                        e.onComplete();
                    }
                }
            }
        });
    }

    /**
     * Blocking encrypted JSON request to the main socket host on port 11645; returns null on any
     * failure or on a second key timeout.
     */
    public <T> T socketBlockingRequest(final Class<T> clazz, final Object requestParam) {
        return socketBlockingRequestImpl(clazz, requestParam, 11645);
    }


    /**
     * Same exchange as socketBlockingRequest but against the chat room host on port 11675, and the
     * raw reply is also written to the log file.
     */
    public <T> T socketBlockingRequestAD(final Class<T> clazz, final Object requestParam) {
        return socketBlockingRequestImplAD(clazz, requestParam, 11675);
    }

    /**
     * The time argument is passed through as the int given to connect(int) on the engine; host and
     * port match the two-argument overload.
     */
    public <T> T socketBlockingRequestAD(final Class<T> clazz, final Object requestParam, final int time) {
        return socketBlockingRequestImplAD(clazz, requestParam, 11675, time);
    }

    /**
     * Uses the variant that unescapes nested JSON for one specific query before parsing.
     */
    public <T> T socketBlockingRequestSpecil(final Class<T> clazz, final Object requestParam) {
        return socketBlockingRequestImplSpecil(clazz, requestParam, 11645);
    }

    /**
     * Same wrapper as socketRequest, but the blocking call goes to port 11695.
     */
    public <T> Observable<T> socketRequestNew(final Class<T> clazz, final Object requestParam) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<T> e) throws Exception {
                T t = socketBlockingRequestNew(clazz, requestParam);
                if (!e.isDisposed()) {
                    if (t == null) {
                        e.onError(new NetworkException());
                    } else {
                        e.onNext(t);
                        e.onComplete();
                    }
                }
            }
        });
    }

    /**
     * Unlike the other wrappers, this one logs a message when the subscriber has already disposed,
     * so a reply that nobody receives still leaves a trace.
     */
    public <T> Observable<T> socketRequestChatRoomInfo(final Class<T> clazz, final Object requestParam) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<T> e) throws Exception {
                T t = socketBlockingRequestChatRoomTest(clazz, requestParam);
                if (!e.isDisposed()) {
                    if (t == null) {
                        e.onError(new NetworkException());
                    } else {
                        e.onNext(t);
                        e.onComplete();
                    }
                } else {
                    Logger.i("没有回调了");
                }
            }
        });
    }

    /**
     * Unencrypted chat room request; it behaves the same as socketBlockingRequestChatRoomTest.
     */
    public <T> T socketRequestChatRoomInfoNew(final Class<T> clazz, final Object requestParam) {
        return socketBlockingRequestImpTest(clazz, requestParam, "chatroom.example", 11675);
    }

    public <T> T socketBlockingRequestNew(final Class<T> clazz, final Object requestParam) {
        return socketBlockingRequestImpl(clazz, requestParam, 11695);
    }


    /**
     * v5
     */
    public <T> Observable<T> socketRequestV5(final Class<T> clazz, final Object requestParam) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<T> e) throws Exception {
                T t = socketBlockingRequestV5(clazz, requestParam);
                if (!e.isDisposed()) {
                    if (t == null) {
                        e.onError(new NetworkException());
                    } else {
                        e.onNext(t);
                        e.onComplete();
                    }
                }
            }
        });
    }

    /**
     * Encrypted JSON request on port 11641, the same host as socketBlockingRequest.
     */
    public <T> T socketBlockingRequestV5(final Class<T> clazz, final Object requestParam) {
        return socketBlockingRequestImpl(clazz, requestParam, 11641);
    }

    /**
     * 聊天室请求（不加密）
     */
    public <T> T socketBlockingRequestChatRoomTest(final Class<T> clazz, final Object requestParam) {
        return socketBlockingRequestImpTest(clazz, requestParam, "chatroom.example", 11675);
    }

    /**
     * Shared engine for the encrypted JSON calls: writes the request JSON, reads one string reply
     * and parses it into clazz.
     */
    private <T> T socketBlockingRequestImpl(final Class<T> clazz, final Object requestParam, final int port) {
        // Serialized once, outside the loop, so a retry resends exactly the same text.
        String content = gson.toJson(requestParam);
        SecureStringSocketEngine stringSocketEngine = new SecureStringSocketEngine(
                "socket.example",
                port,
                coderFactory);

        T result = null;
        // Allows exactly one extra attempt. The first KeyTimeoutException clears it and loops
        // again; a second one returns null.
        boolean authoriseResend = true;

        // 密钥超时时重试一次
        while (true) {
            try {
                // Connect sits inside the loop because the finally block disconnects after every
                // attempt, so each retry opens a new connection.
                stringSocketEngine.connect();

                stringSocketEngine.write(content);

                Logger.i(content);

                String response = stringSocketEngine.read();
                Logger.i(response);
                // A reply that Gson cannot parse throws into the generic catch and yields null; an
                // empty reply makes fromJson return null as well.
                result = gson.fromJson(response, clazz);
                return result;
            } catch (KeyTimeoutException ee) {
                ee.printStackTrace();
                if (!authoriseResend) {
                    return result;
                }
                authoriseResend = false;
            } catch (Exception eee) {
                eee.printStackTrace();
                return result;
            } finally {
                // Runs after every attempt, including the successful return, so the socket never
                // outlives the call.
                stringSocketEngine.disconnect();
            }
        }
    }

    /**
     * Differs from socketBlockingRequestImpl only in its host and in appending each raw reply to
     * the log file.
     */
    private <T> T socketBlockingRequestImplAD(final Class<T> clazz, final Object requestParam, final int port) {
        String content = gson.toJson(requestParam);
        SecureStringSocketEngine stringSocketEngine = new SecureStringSocketEngine(
                "chatroom.example",
                port,
                coderFactory);

        T result = null;
        boolean authoriseResend = true;

        while (true) {
            try {
                stringSocketEngine.connect();

                stringSocketEngine.write(content);

                Logger.i(content);

                String response = stringSocketEngine.read();

                Logger.i(response);
                // Written before parsing, so a reply that later fails to parse is still kept in
                // the file.
                LogToFileUtils.write(response);
                result = gson.fromJson(response, clazz);
                return result;
            } catch (KeyTimeoutException ee) {
                ee.printStackTrace();
                if (!authoriseResend) {
                    return result;
                }
                authoriseResend = false;
            } catch (Exception eee) {
                eee.printStackTrace();
                return result;
            } finally {
                stringSocketEngine.disconnect();
            }
        }
    }

    /**
     * Same as the three-argument form, except that length goes to connect(length) and the reply is
     * not written to the log file.
     */
    private <T> T socketBlockingRequestImplAD(final Class<T> clazz, final Object requestParam, final int port,final int length) {
        String content = gson.toJson(requestParam);
        SecureStringSocketEngine stringSocketEngine = new SecureStringSocketEngine(
                "chatroom.example",
                port,
                coderFactory);

        T result = null;
        boolean authoriseResend = true;

        while (true) {
            try {
                stringSocketEngine.connect(length);

                stringSocketEngine.write(content);

                Logger.i(content);

                String response = stringSocketEngine.read();

                Logger.i(response);
                result = gson.fromJson(response, clazz);
                return result;
            } catch (KeyTimeoutException ee) {
                ee.printStackTrace();
                if (!authoriseResend) {
                    return result;
                }
                authoriseResend = false;
            } catch (Exception eee) {
                eee.printStackTrace();
                return result;
            } finally {
                stringSocketEngine.disconnect();
            }
        }
    }

    /**
     * Plain string engine with a caller-chosen host and no coder factory; retry and cleanup follow
     * the same pattern as the encrypted calls.
     */
    private <T> T socketBlockingRequestImpTest(final Class<T> clazz, final Object requestParam, String url, int port) {
        String content = gson.toJson(requestParam);
        StringSocketEngine stringSocketEngine = new StringSocketEngine(
                url,
                port);

        T result = null;
        boolean authoriseResend = true;

        while (true) {
            try {
                stringSocketEngine.connect();

                stringSocketEngine.write(content);

                Logger.i(content);

                String response = stringSocketEngine.read();
                Logger.i(response);
                result = gson.fromJson(response, clazz);
                return result;
            } catch (KeyTimeoutException ee) {
                ee.printStackTrace();
                if (!authoriseResend) {
                    return result;
                }
                authoriseResend = false;
            } catch (Exception eee) {
                eee.printStackTrace();
                return result;
            } finally {
                stringSocketEngine.disconnect();
            }
        }
    }

    /**
     * Same flow as socketBlockingRequestImpl, with one extra step that rewrites the reply text
     * before parsing for a particular query.
     */
    private <T> T socketBlockingRequestImplSpecil(final Class<T> clazz, final Object requestParam, final int port) {
        String content = gson.toJson(requestParam);
        SecureStringSocketEngine stringSocketEngine = new SecureStringSocketEngine(
                "socket.example",
                port,
                coderFactory);

        T result = null;
        boolean authoriseResend = true;

        while (true) {
            try {
                stringSocketEngine.connect();

                stringSocketEngine.write(content);

                Logger.i(content);

                String jsonStr = stringSocketEngine.read();
                Logger.i(jsonStr);
                // 该接口返回的内嵌JSON被转义成字符串，需要还原
                if (content.contains("queryhaoweilaikclist")) {
                    // Example: {"data":"{\"a\":1}"} loses its backslashes to give
                    // {"data":"{"a":1}"}. The two replacements then drop the quotes around the
                    // braces, giving {"data":{"a":1}}.
                    jsonStr = jsonStr.replace("\\", "").replace("\"{", "{")
                            .replace("}\"", "}");
                }
                Logger.i(jsonStr);
                result = gson.fromJson(jsonStr, clazz);
                return result;
            } catch (KeyTimeoutException ee) {
                ee.printStackTrace();
                if (!authoriseResend) {
                    return result;
                }
                authoriseResend = false;
            } catch (Exception eee) {
                eee.printStackTrace();
                return result;
            } finally {
                stringSocketEngine.disconnect();
            }
        }
    }

    /**
     * Downloads one payload over the encrypted binary socket. It returns the file path written,
     * the payload as a String, or null when the reply command differs or any step fails.
     */
    private String loadFileImpl(String content, byte cmdGet, byte cmdDeleteServer, int port, String filePath) {
        SecureBinarySocketEngine secureBinarySocketEngine = new SecureBinarySocketEngine(
                "socket.example",
                port,
                coderFactory);

        byte[] jsonBytes = content.getBytes();
        // Request frame: one command byte followed by the JSON bytes. Example: 20 JSON bytes give
        // a 21-byte frame with cmdGet at index 0.
        byte[] data = new byte[jsonBytes.length + 1];
        data[0] = cmdGet;
        System.arraycopy(jsonBytes, 0, data, 1, jsonBytes.length);

        String result = null;
        boolean authoriseResend = true;

        while (true) {
            try {
                secureBinarySocketEngine.connect();

                secureBinarySocketEngine.write(data);

                byte[] response = secureBinarySocketEngine.read();

                // Success is signalled only by the reply echoing cmdGet in its first byte; any
                // other first byte falls through and returns null.
                if (response[0] == cmdGet) {

                    // A value of -1 means no delete command. Otherwise the same frame, with only
                    // the first byte changed, is sent on the same connection before the data is
                    // stored.
                    if (cmdDeleteServer != -1) {
                        data[0] = cmdDeleteServer;
                        secureBinarySocketEngine.write(data);
                    }

                    if (filePath != null) {
                        FileOutputStream fos = new FileOutputStream(filePath);
                        try {
                            // Byte 0 of the reply is the echoed command, so only bytes 1 onward
                            // are file data.
                            fos.write(response, 1, response.length - 1);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        result = filePath;
                    } else {
                        // Without a target path, the payload is decoded with the platform default
                        // charset.
                        result = new String(response, 1, response.length - 1);
                    }
                }
                return result;
            } catch (KeyTimeoutException ee) {
                ee.printStackTrace();
                if (!authoriseResend) {
                    return result;
                }
                authoriseResend = false;
            } catch (Exception eee) {
                eee.printStackTrace();
                return result;
            } finally {
                secureBinarySocketEngine.disconnect();
            }
        }
    }

    /**
     * Download through loadFileImpl on port 11647.
     */
    public String loadFileBlocking(final String content, final byte cmdGet, final byte cmdDeleteServer, String filePath) {
        return loadFileImpl(content, cmdGet, cmdDeleteServer, 11647, filePath);
    }

    /**
     * Download through loadFileImpl on port 11697.
     */
    public String loadFileBlockingNew(final String content, final byte cmdGet, final byte cmdDeleteServer, String filePath) {
        return loadFileImpl(content, cmdGet, cmdDeleteServer, 11697, filePath);
    }

    /**
     * Reads the whole file into memory first; a null read returns false without opening a socket.
     */
    public boolean sendFileBlocking(final String content, final byte cmd, final String filePath) {
        byte[] voiceBytes = IOUtil.file2Bytes(filePath);
        if (voiceBytes == null) {
            return false;
        }
        return sendFileBlockingImpl(content, cmd, voiceBytes, 11647);
    }

    public boolean sendFileBlockingNew(final String content, final byte cmd, final String filePath) {
        byte[] voiceBytes = IOUtil.file2Bytes(filePath);
        if (voiceBytes == null) {
            return false;
        }
        return sendFileBlockingImpl(content, cmd, voiceBytes, 11697);
    }

    /**
     * Takes bytes already in memory, skipping the file read.
     */
    public boolean sendFileBlockingNew(final String content, final byte cmd, byte[] voiceBytes) {
        return sendFileBlockingImpl(content, cmd, voiceBytes, 11697);
    }

    /**
     * Uploads JSON metadata and a binary body in one frame. Returns true only when the reply's
     * first byte confirms the command.
     */
    private boolean sendFileBlockingImpl(final String content, final byte cmd, byte[] voiceBytes, int port) {
        SecureBinarySocketEngine secureBinarySocketEngine = new SecureBinarySocketEngine(
                "socket.example",
                port,
                coderFactory);
        byte[] jsonBytes = content.getBytes();
        // Frame layout: command byte, four bytes of JSON length, the JSON, then the file. Example:
        // 10 JSON bytes and a 100-byte file give 115 bytes, with JSON at 5..14 and the file at
        // 15..114.
        byte[] data = new byte[5 + jsonBytes.length + voiceBytes.length];
        data[0] = cmd;
        // The length prefix lets the receiver find where the JSON ends and the file begins.
        System.arraycopy(IOUtil.wrapInt(jsonBytes.length), 0, data, 1, 4);
        System.arraycopy(jsonBytes, 0, data, 5, jsonBytes.length);
        System.arraycopy(voiceBytes, 0, data, 5 + jsonBytes.length, voiceBytes.length);

        boolean result = false;
        boolean authoriseResend = true;

        while (true) {
            try {
                secureBinarySocketEngine.connect();
                secureBinarySocketEngine.write(data);
                byte[] response = secureBinarySocketEngine.read();
                // 命令0x08的应答码是0x04
                if (cmd == (byte) 0x08 && response[0] == (byte) 0x04) {
                    return true;
                }
                // For every other command, success means the reply echoes the command byte;
                // anything else returns false.
                if (response[0] == cmd) {
                    result = true;
                }
                return result;
            } catch (KeyTimeoutException ee) {
                ee.printStackTrace();
                if (!authoriseResend) {
                    return result;
                }
                authoriseResend = false;
            } catch (Exception eee) {
                eee.printStackTrace();
                return result;
            } finally {
                secureBinarySocketEngine.disconnect();
            }
        }
    }

    /**
     * http 请求，可附带文件
     */
    public <T> T http(final HttpParams params, final File file, final boolean isCompress, final Class<T> clazz) {
        // User id and key are read on every call and placed in the query string. The URL then goes
        // through HttpH5Params before use.
        AppDefault app = new AppDefault();
        String userId = app.getUserid();
        String uuid = app.getUserkey();
        String url=("http://service.example/serviceapihttp?userid=" + userId + "&userkey=" + uuid);
        String cartCache =HttpH5Params.getH5SuffixUrl(url);
        Request.Builder builder = new Request.Builder()
                .url(cartCache);
        // The command travels as a request header in addition to being part of the serialized
        // params.
        builder.addHeader("cmd", params.cmd());
        String json = gson.toJson(params);
        Logger.i(json);
        MultipartBody.Builder multipartBody = new MultipartBody.Builder()
                .addFormDataPart("eqcjson", json);
        if (file != null) {
            if (isCompress) {
                // If compression returns null, the file part is dropped and the request is still
                // sent with only the JSON field.
                byte[] fileBytes = BitmapUtil.compress(file.getPath());
                if (fileBytes != null) {
                    multipartBody.addFormDataPart("f", "123", RequestBody.create(MEDIA_TYPE, fileBytes));
                }
            } else {
                // Uncompressed files are streamed from disk by OkHttp rather than loaded here.
                multipartBody.addFormDataPart("f", "123", RequestBody.create(MEDIA_TYPE, file));
            }
        }
        builder.post(multipartBody.build());
        T result = null;
        try {
            Call call = okHttpClient.newCall(builder.build());
            // Synchronous execute blocks the caller, so this must not run on the main thread.
            Response response = call.execute();

            // Only 2xx responses are parsed; any other status, or any exception, leaves the result
            // null.
            if (response.isSuccessful()) {
                String st = response.body().string();
                Logger.i(st);
                result = gson.fromJson(st, clazz);
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * http 请求，可附带文件，并打印请求地址
     */
    public <T> T http2(final HttpParams params, final File file, final boolean isCompress, final Class<T> clazz) {
        AppDefault app = new AppDefault();
        String userId = app.getUserid();
        String uuid = app.getUserkey();
        String url=  ("http://service.example/serviceapihttp?userid=" + userId + "&userkey=" + uuid);
        String cartCache = HttpH5Params.getH5SuffixUrl(url);
        // 不打印带userkey的查询参数
        Logger.i("url=" + String.valueOf(cartCache).split("\\?")[0]);
        Request.Builder builder = new Request.Builder()
                .url(cartCache);
        builder.addHeader("cmd", params.cmd());
        String json = gson.toJson(params);
        Logger.i(json);
        MultipartBody.Builder multipartBody = new MultipartBody.Builder()
                .addFormDataPart("eqcjson", json);
        if (file != null) {
            if (isCompress) {
                byte[] fileBytes = BitmapUtil.compress(file.getPath());
                if (fileBytes != null) {
                    multipartBody.addFormDataPart("f", "123", RequestBody.create(MEDIA_TYPE, fileBytes));
                }
            } else {
                multipartBody.addFormDataPart("f", "123", RequestBody.create(MEDIA_TYPE, file));
            }
        }
        builder.post(multipartBody.build());
        T result = null;
        try {
            Call call = okHttpClient.newCall(builder.build());
            Response response = call.execute();

            if (response.isSuccessful()) {
                String st = response.body().string();
                Logger.i(st);
                result = gson.fromJson(st, clazz);
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 测试地址
     */
    public <T> T httpTestHost(final HttpParams params, final File file, final boolean isCompress, final Class<T> clazz) {
        Request.Builder builder = new Request.Builder()
                .url("http://203.0.113.10:8081/serviceapihttp");//测试地址
        builder.addHeader("cmd", params.cmd());
        String json = gson.toJson(params);
        Logger.i(json);
        MultipartBody.Builder multipartBody = new MultipartBody.Builder()
                .addFormDataPart("eqcjson", json);
        if (file != null) {
            if (isCompress) {
                byte[] fileBytes = BitmapUtil.compress(file.getPath());
                if (fileBytes != null) {
                    multipartBody.addFormDataPart("f", "123", RequestBody.create(MEDIA_TYPE, fileBytes));
                }
            } else {
                multipartBody.addFormDataPart("f", "123", RequestBody.create(MEDIA_TYPE, file));
            }
        }
        builder.post(multipartBody.build());
        T result = null;
        try {
            Call call = okHttpClient.newCall(builder.build());
            Response response = call.execute();

            if (response.isSuccessful()) {
                String st = response.body().string();
                Logger.i(st);
                result = gson.fromJson(st, clazz);
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * GET 请求并解析结果
     */
    public <T> Observable<T> HttpRequest(final String url, final Class<T> clazz) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                T t = httpAd(url, clazz);
                if (!e.isDisposed()) {
                    if (t == null) {
                        e.onError(new NetworkException());
                    } else {
                        e.onNext(t);
                        e.onComplete();
                    }
                }
            }
        }).compose(new ThreadTransformer<T>());
    }

    /**
     * Fires a GET and emits true only on a 2xx response; any other outcome is reported as a
     * NetworkException.
     */
    public Observable<Boolean> HttpRequest(final String url) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                boolean t = httpReportAd(url);
                if (!e.isDisposed()) {
                    if (t) {
                        e.onNext(t);
                        e.onComplete();
                    } else {
                        e.onError(new NetworkException());
                    }
                }
            }
        }).compose(new ThreadTransformer<Boolean>());
    }

    /**
     * The response body is never read; only the status decides the result, and the response is
     * closed either way.
     */
    private boolean httpReportAd(final String data) {
        Request.Builder builder = new Request.Builder()
                .url(data);
        Logger.i(data);
        boolean result = false;
        try {
            Call call = okHttpClient.newCall(builder.build());
            Response response = call.execute();

            if (response.isSuccessful()) {
                result = true;
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A Request.Builder with no method set issues a GET. A fresh Gson with its own settings is
     * built per call instead of using the shared one.
     */
    public <T> T httpAd(final String data, final Class<T> clazz) {
        Request.Builder builder = new Request.Builder()
                .url(data);
        Logger.i(data);
        Gson gsonNew = new GsonBuilder().setPrettyPrinting()
                .serializeNulls().setLongSerializationPolicy(LongSerializationPolicy.STRING).disableHtmlEscaping().create();
        T result = null;
        try {
            Call call = okHttpClient.newCall(builder.build());
            Response response = call.execute();

            if (response.isSuccessful()) {
                String st = response.body().string();
                Logger.i(st);
                result = gsonNew.fromJson(st, clazz);
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * GET like httpAd, with the given value sent as the Authorization header.
     */
    public <T> T httpKouDaiGuShi(final String data, final String authorization, final Class<T> clazz) {
        Request.Builder builder = new Request.Builder()
                .url(data);
        builder.addHeader("Authorization", authorization);
        Logger.i(data);
        Gson gsonNew = new GsonBuilder().setPrettyPrinting()
                .serializeNulls().setLongSerializationPolicy(LongSerializationPolicy.STRING).disableHtmlEscaping().create();
        T result = null;
        try {
            Call call = okHttpClient.newCall(builder.build());
            Response response = call.execute();

            if (response.isSuccessful()) {
                String st = response.body().string();
                Logger.i(st);
                result = gsonNew.fromJson(st, clazz);
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * POSTs serialized params whose body type and header depend on the runtime type of data. The
     * header named by HeaderKey is added only for AuthorizationParams and
     * KouDaiGuShiOrderPostParams.
     */
    public <T> T httpOtherPost(final Object data, final String authorization, final Class<T> clazz, final String url, final String HeaderKey) {
        Request.Builder builder = new Request.Builder().url(url);
        String json = null;
        // Default body type is JSON; the two KouDaiGuShi branches switch it to form-urlencoded
        // while still sending Gson's JSON text.
        MediaType mediaType = MediaType.parse("application/json");
        if (data instanceof AuthorizationParams) {
            builder.addHeader(HeaderKey, authorization);
            AuthorizationParams param = (AuthorizationParams) data;
            json = gson.toJson(param);
        } else if (data instanceof WeiXinAccessTokenPostParams) {
            WeiXinAccessTokenPostParams param = (WeiXinAccessTokenPostParams) data;
            json = gson.toJson(param);
        } else if (data instanceof KouDaiGuShiAccessTokenPostParams) {
            KouDaiGuShiAccessTokenPostParams param = (KouDaiGuShiAccessTokenPostParams) data;
            json = gson.toJson(param);
            mediaType = MediaType.parse("application/x-www-form-urlencoded");
        } else if (data instanceof KouDaiGuShiOrderPostParams) {
            KouDaiGuShiOrderPostParams param = (KouDaiGuShiOrderPostParams) data;
            builder.addHeader(HeaderKey, authorization);
            json = gson.toJson(param);
            mediaType = MediaType.parse("application/x-www-form-urlencoded");
        }
        Logger.i("url=" + url);
        Logger.i("json=" + json);
        RequestBody requestBody = RequestBody.create(mediaType, json);
        builder.post(requestBody);
        T result = null;
        try {
            Call call = okHttpClient.newCall(builder.build());
            Response response = call.execute();

            if (response.isSuccessful()) {
                String st = response.body().string();
                Logger.i(st);
                // Parsed with the shared Gson instance, unlike httpAd and httpKouDaiGuShi.
                result = gson.fromJson(st, clazz);
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * gzip 解压为字符串
     *
     * @param bytes   gzip 数据
     * @param unicode 字符编码
     * @return 解压后的字符串，失败返回 null
     */
    public static String uncompressToString(byte[] bytes, String unicode) {
        // Null or empty input returns null before any stream is opened.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        try {
            GZIPInputStream ungzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int n;
            // GZIPInputStream.read returns -1 at end of stream, so the loop copies in 256-byte
            // chunks until the whole payload is inflated.
            while ((n = ungzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            // An unknown charset name throws UnsupportedEncodingException, an IOException, so it
            // ends in the catch and returns null. Corrupt gzip data ends the same way.
            return out.toString(unicode);
        } catch (IOException e) {
            Logger.i("gzip compress error." + e.getMessage());
        }
        return null;
    }
}
