package com.obdevex.kids.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 带内存缓存的 SharedPreferences，每个文件一个实例，写入异步落盘
 */
public class BufferedSharedPreferences {

    private static final Map<String, BufferedSharedPreferences> INSTANCES = new HashMap<>();
    /**
     * 实例属于创建它们的 Application；换了 Application（进程重建）就重新读取
     */
    private static Context owner;

    private final SharedPreferences sp;
    private final Map<String, Object> buffer = new HashMap<>();

    private BufferedSharedPreferences(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized BufferedSharedPreferences getInstance(Context context, String name) {
        if (owner != context.getApplicationContext()) {
            owner = context.getApplicationContext();
            INSTANCES.clear();
        }
        BufferedSharedPreferences instance = INSTANCES.get(name);
        if (instance == null) {
            instance = new BufferedSharedPreferences(context, name);
            INSTANCES.put(name, instance);
        }
        return instance;
    }

    public synchronized String getString(String key, String defValue) {
        if (!buffer.containsKey(key)) {
            if (!sp.contains(key)) {
                return defValue;
            }
            buffer.put(key, sp.getString(key, defValue));
        }
        Object value = buffer.get(key);
        return value == null ? defValue : (String) value;
    }

    public synchronized void saveString(String key, String value) {
        buffer.put(key, value);
        sp.edit().putString(key, value).apply();
    }

    public synchronized int getInt(String key, int defValue) {
        if (!buffer.containsKey(key)) {
            if (!sp.contains(key)) {
                return defValue;
            }
            buffer.put(key, sp.getInt(key, defValue));
        }
        return (Integer) buffer.get(key);
    }

    public synchronized void saveInt(String key, int value) {
        buffer.put(key, value);
        sp.edit().putInt(key, value).apply();
    }

    public synchronized boolean getBoolean(String key, boolean defValue) {
        if (!buffer.containsKey(key)) {
            if (!sp.contains(key)) {
                return defValue;
            }
            buffer.put(key, sp.getBoolean(key, defValue));
        }
        return (Boolean) buffer.get(key);
    }

    public synchronized void saveBoolean(String key, boolean value) {
        buffer.put(key, value);
        sp.edit().putBoolean(key, value).apply();
    }
}
