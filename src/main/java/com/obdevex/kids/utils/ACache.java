/*
 * Stores strings, bitmaps, byte arrays and serialized objects in an okhttp DiskLruCache, with one
 * cache directory per name and a default limit of 1024*1024*2 bytes (2 MiB). Callers get an
 * instance through get(), which returns the registered instance for the name or creates and
 * registers a new one; close() and delete() take it out of the registry again. Each read or write
 * first hashes the caller's key to MD5 hex, then uses value slot 0 of the matching entry. Writes
 * go through an Editor that is committed after its sink is closed, and reads go through a Snapshot
 * source. I/O errors are printed and end as a skipped write or a null result.
 */
package com.obdevex.kids.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import com.obdevex.kids.components.MyApplication;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.internal.Util;
import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.io.FileSystem;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * 数据缓存类，对DiskLruCache进行封装
 *
 * @see DiskLruCache
 */
public class ACache {
    /**
     * UTF-8 is used both to encode keys before hashing and for string values, so getString decodes
     * exactly what put(String) wrote.
     */
    private static final Charset charset = Charset.forName("UTF-8");
    // 区域数量
    private static final int VALUE_COUNT = 1;
    // 应用版本号
    private static final int APP_VERSION = 1;
    // 缓存上限
    private static final long MAX_SIZE = 1024 * 1024 * 2;
    /**
     * One instance per uniqueName until it is closed or deleted. The first call's appVersion, valueCount
     * and maxSize are kept, and later calls with the same name get that instance whatever values
     * they pass.
     */
    private static SimpleArrayMap<String, ACache> mInstanceMap = new SimpleArrayMap<>();

    private final DiskLruCache diskLruCache;

    /**
     * 获取默认的缓存实例
     *
     * @return 缓存实例
     */
    public static ACache get(String uniqueName) {
        // Uses app version 1, one value per entry and the 2 MiB limit; these take effect only if
        // no instance with this name exists yet.
        return get(uniqueName, APP_VERSION, VALUE_COUNT, MAX_SIZE);
    }

    /**
     * 获取自定义的缓存实例
     *
     * @param uniqueName 唯一区分ID
     * @param appVersion 应用版本号
     * @param valueCount 区域数量
     * @param maxSize    最大缓存
     * @return 缓存实例
     */
    public static ACache get(String uniqueName, int appVersion, int valueCount, long maxSize) {
        ACache mInstance = mInstanceMap.get(uniqueName);
        if (mInstance == null) {
            mInstance = new ACache(uniqueName, appVersion, valueCount, maxSize);
            mInstanceMap.put(uniqueName, mInstance);
        }
        return mInstance;
    }

    /**
     * 获取缓存地址
     *
     * @param context    上下文
     * @param uniqueName 唯一标识
     * @return 缓存文件
     */
    private static File getDiskCacheDir(Context context, String uniqueName) {
        // The external cache is chosen when external storage is mounted, or when it is built in
        // (not removable) even if it is not reported as mounted; otherwise the internal cache
        // directory is used. uniqueName becomes a subdirectory, so "location" gives a "location"
        // folder inside the chosen cache dir.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            return new File(context.getExternalCacheDir(), uniqueName);
        }
        return new File(context.getCacheDir(), uniqueName);
    }

    private ACache(String uniqueName, int appVersion, int valueCount, long maxSize) {
        File dir = getDiskCacheDir(MyApplication.getInstance(), uniqueName);
        // DiskLruCache.create does not touch the disk. The journal in dir is read or created on
        // the first get, edit or remove, and a journal whose appVersion or valueCount does not
        // match is discarded together with its entries at that point.
        diskLruCache = DiskLruCache.create(FileSystem.SYSTEM, dir, appVersion, valueCount, maxSize);
    }

    /**
     * 保存字符串
     *
     * @param key   键
     * @param value 值
     */
    public void put(String key, String value) {
        // Hashing turns any non-empty key into 32 lowercase hex characters, which DiskLruCache
        // accepts as an entry name.
        String keyValue = md5Hex(key);
        try {
            DiskLruCache.Editor editor = diskLruCache.edit(keyValue);
            // edit() returns null while another edit of the same entry is still open, and the
            // value is then dropped without notice.
            if (editor == null)
                return;
            BufferedSink bufferedSink = Okio.buffer(editor.newSink(0));
            // Closing the sink pushes the buffered bytes into the editor's file; committing before
            // this would publish an incomplete value.
            bufferedSink.writeString(value, charset).close();
            // commit makes the new value visible to get() and replaces any earlier value stored
            // under this key.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取字符串
     *
     * @param key 键
     * @return 返回值
     */
    public String getString(String key) {
        String keyValue = md5Hex(key);
        String value = null;
        try {
            // A null snapshot means no committed entry exists for the key, for example after
            // eviction, and null is returned.
            DiskLruCache.Snapshot snapshot = diskLruCache.get(keyValue);
            if (snapshot != null) {
                BufferedSource bufferedSource = Okio.buffer(snapshot.getSource(0));
                // readString reads the source to its end, so the whole stored value is returned.
                value = bufferedSource.readString(charset);
                bufferedSource.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 保存图片
     *
     * @param key    键
     * @param bitmap 图片
     */
    public void put(String key, Bitmap bitmap) {
        String keyValue = md5Hex(key);
        try {
            DiskLruCache.Editor editor = diskLruCache.edit(keyValue);
            if (editor == null)
                return;
            BufferedSink bufferedSink = Okio.buffer(editor.newSink(0));
            // PNG is lossless, so the quality argument of 100 has no effect; the image is written
            // straight into the editor's sink through an OutputStream view.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedSink.outputStream());
            // Closed before commit so the bytes that are still buffered reach the file.
            bufferedSink.close();
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取图片
     *
     * @param key 键
     * @return 图片表示
     */
    public Bitmap getBitmap(String key) {
        String keyValue = md5Hex(key);
        Bitmap bitmap = null;
        try {
            DiskLruCache.Snapshot snapshot = diskLruCache.get(keyValue);
            if (snapshot != null) {
                BufferedSource bufferedSource = Okio.buffer(snapshot.getSource(0));
                // decodeStream returns null when the stored bytes are not a decodable image, which
                // the caller sees the same way as a miss.
                bitmap = BitmapFactory.decodeStream(bufferedSource.inputStream());
                bufferedSource.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 保存字节小数据
     *
     * @param key  键
     * @param data 字节
     */
    public void put(String key, byte[] data) {
        String keyValue = md5Hex(key);
        try {
            DiskLruCache.Editor editor = diskLruCache.edit(keyValue);
            if (editor == null)
                return;
            BufferedSink bufferedSink = Okio.buffer(editor.newSink(0));
            // The array is written as is, with no length prefix; getByteArray gets the length back
            // from the file size, because readByteArray reads until the source is exhausted.
            bufferedSink.write(data).close();
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缓存字节
     *
     * @param key 键
     * @return 缓存的数据
     */
    public byte[] getByteArray(String key) {
        String keyValue = md5Hex(key);
        byte[] data = null;
        try {
            DiskLruCache.Snapshot snapshot = diskLruCache.get(keyValue);
            if (snapshot != null) {
                BufferedSource bufferedSource = Okio.buffer(snapshot.getSource(0));
                data = bufferedSource.readByteArray();
                bufferedSource.close();
            }
        } catch (Exception e) {
            // DiskLruCache also rejects an empty key (IllegalArgumentException): no data
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 保存Serializable对象
     *
     * @param key    键
     * @param object 对象
     */
    public void put(String key, Serializable object) {
        // Java picks put(String) or put(byte[]) for those argument types, because they are more
        // specific than Serializable, so this overload handles other Serializable objects.
        String keyValue = md5Hex(key);
        DiskLruCache.Editor editor = null;
        BufferedSink bufferedSink = null;
        try {
            editor = diskLruCache.edit(keyValue);
            if (editor == null)
                return;
            bufferedSink = Okio.buffer(editor.newSink(0));
            // Java serialization writes a stream header and the whole object graph. Every object
            // reachable from it must be Serializable, or writeObject throws
            // NotSerializableException, an IOException handled below.
            ObjectOutputStream outputStream = new ObjectOutputStream(bufferedSink.outputStream());
            outputStream.writeObject(object);
            bufferedSink.close();
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the sink is closed quietly and the edit is aborted. This discards the
            // partial file and frees the entry, so a later edit() no longer returns null.
            Util.closeQuietly(bufferedSink);
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 获取Serializable对象
     *
     * @param key 键
     * @return Object
     */
    public Object getSerializable(String key) {
        Object object = null;
        String keyValue = md5Hex(key);
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = diskLruCache.get(keyValue);
            if (snapshot != null) {
                BufferedSource bufferedSource = Okio.buffer(snapshot.getSource(0));
                // The ObjectInputStream constructor reads the stream header at once, so an entry
                // that is not a serialization stream fails here. The caller must cast the result,
                // and a class that is missing when read raises an exception that is caught below
                // as a null result.
                ObjectInputStream inputStream = new ObjectInputStream(bufferedSource.inputStream());
                object = inputStream.readObject();
                bufferedSource.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the open snapshot is closed and null is returned.
            if (snapshot != null)
                snapshot.close();
        }
        return object;
    }

    /**
     * 刷新缓存，在内存中的记录刷到缓存文件
     */
    public void flush() {
        try {
            diskLruCache.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭缓存
     */
    public void close() {
        try {
            // The DiskLruCache is closed first and the instance is then unregistered, so the next
            // get() with this name builds a fresh instance over the same directory.
            diskLruCache.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        unregister();
    }

    private void unregister() {
        // The loop walks from the end because removeAt shifts later entries down, which keeps the
        // remaining indices valid. Entries are matched by identity, so only mappings to this
        // instance are removed.
        for (int i = mInstanceMap.size() - 1; i >= 0; i--) {
            if (mInstanceMap.valueAt(i) == this)
                mInstanceMap.removeAt(i);
        }
    }

    /**
     * 删除全部缓存
     */
    public void delete() {
        try {
            // Deletes all entries and files of this cache. The instance is then removed from the
            // instance map, so the next get() with its name creates a new one.
            diskLruCache.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
        unregister();
    }

    /**
     * 删除指定key的缓存
     *
     * @param key 键
     */
    public void remove(String key) {
        try {
            // DiskLruCache.remove returns whether an entry existed; the result is ignored, so
            // removing a missing key does nothing.
            diskLruCache.remove(md5Hex(key));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * md5处理key
     *
     * @param key 键
     * @return md5后的十六进制字符串
     */
    private static String md5Hex(String key) {
        // A null or empty key is returned unhashed and reaches DiskLruCache as is.
        if (TextUtils.isEmpty(key))
            return key;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(key.getBytes(charset));
            // Each of the 16 digest bytes becomes two lowercase hex digits, which gives a
            // 32-character name.
            return ByteString.of(bytes).hex();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // The fallback name is the decimal hashCode, so "a" becomes "97"; a negative hash code
            // keeps its minus sign.
            return String.valueOf(key.hashCode());
        }
    }
}
