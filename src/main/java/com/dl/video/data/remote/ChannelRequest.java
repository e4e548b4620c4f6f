package com.dl.video.data.remote;

import com.dl.video.base.BaseSdk;
import com.dl.video.base.utils.Logger2;
import com.dl.video.data.DataCallback;
import com.dl.video.data.bean.VideoChannelBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 取视频频道：GET {@link #HOST}channels，回答 {"code":0,"result":[频道]}
 */
public class ChannelRequest {

    static final String HOST = "http://video.example:28081/video/";
    private static final String TAG = "ChannelRequest";

    public WeakReference<DataCallback<List<VideoChannelBean>>> callback;

    public void request(Callback callback, Map<String, String> params) {
        get(HOST + "channels?", params, callback);
    }

    /** 参数按名字排好，name=value& 连起来的 MD5 */
    public static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 在后台线程请求，回答在主线程交给 callback */
    static void get(final String url, final Map<String, String> params, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error = null;
                try {
                    StringBuilder query = new StringBuilder(url);
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        query.append('&').append(URLEncoder.encode(e.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(query.toString()).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        body = out.toString("UTF-8");
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    Logger2.w(TAG, url + " " + e);
                    error = String.valueOf(e);
                }
                final String answer = body;
                final String message = error;
                BaseSdk.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAnswer(answer, message);
                    }
                });
            }
        }).start();
    }

    /**
     * 把回答的 result 解析成列表交给数据回调；code 不是 0 或请求失败时报错
     */
    public static class Callback {
        private final DataCallback target;
        private final Type type;

        public Callback(ChannelRequest request, DataCallback<List<VideoChannelBean>> target) {
            this(target, new TypeToken<List<VideoChannelBean>>() {
            }.getType());
        }

        Callback(DataCallback<?> target, Type type) {
            this.target = target;
            this.type = type;
        }

        @SuppressWarnings("unchecked")
        void onAnswer(String body, String error) {
            try {
                Object result = null;
                boolean ok = false;
                try {
                    JsonObject json = body == null ? null : new Gson().fromJson(body, JsonObject.class);
                    if (json != null && json.has("code") && json.get("code").getAsInt() == 0) {
                        result = new Gson().fromJson(json.get("result"), type);
                        ok = true;
                    }
                } catch (RuntimeException e) {
                    Logger2.w(TAG, "answer " + e);
                }
                if (ok) {
                    target.onSuccess(result);
                } else {
                    target.onError(error != null ? error : body);
                }
            } finally {
                target.onComplete();
            }
        }
    }
}
