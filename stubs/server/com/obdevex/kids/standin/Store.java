package com.obdevex.kids.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in's data: the users of the seed, and per user a map of command family -> records
 * (JSON objects). Families under "shared" in the seed are seen by every user and by requests
 * that name no user; what a user writes goes to that user's own map.
 */
public class Store {
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, List<JsonObject>> shared = new LinkedHashMap<>();
    private final Map<String, Map<String, List<JsonObject>>> perUser = new HashMap<>();
    /** userid -> msgid -> file bytes (binary ports) */
    private final Map<String, Map<String, byte[]>> files = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    public static Store load(Path seed) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    public Store(JsonObject seed) {
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.add(user.getAsJsonObject());
        }
        if (seed.has("shared")) {
            copyFamilies(seed.getAsJsonObject("shared"), shared);
        }
        if (seed.has("store")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("store").entrySet()) {
                copyFamilies(e.getValue().getAsJsonObject(), familiesOf(e.getKey()));
            }
        }
        // files the watches sent, per user: msgid -> the file's text
        if (seed.has("files")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
                for (Map.Entry<String, JsonElement> file : e.getValue().getAsJsonObject().entrySet()) {
                    putFile(e.getKey(), file.getKey(), file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static void copyFamilies(JsonObject from, Map<String, List<JsonObject>> to) {
        for (Map.Entry<String, JsonElement> family : from.entrySet()) {
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement record : family.getValue().getAsJsonArray()) {
                records.add(record.getAsJsonObject().deepCopy());
            }
            to.put(family.getKey(), records);
        }
    }

    public synchronized JsonObject userByName(String username) {
        return find("username", username);
    }

    public synchronized JsonObject userByUnnid(String unnid) {
        return find("unnid", unnid);
    }

    public synchronized JsonObject userByKey(String userkey) {
        return find("userkey", userkey);
    }

    public synchronized JsonObject userById(String userid) {
        return find("userid", userid);
    }

    private JsonObject find(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject user : users) {
            if (user.has(field) && !user.get(field).isJsonNull() && value.equals(user.get(field).getAsString())) {
                return user;
            }
        }
        return null;
    }

    private Map<String, List<JsonObject>> familiesOf(String userid) {
        Map<String, List<JsonObject>> families = perUser.get(userid);
        if (families == null) {
            families = new LinkedHashMap<>();
            perUser.put(userid, families);
        }
        return families;
    }

    /** Whether the family has ever held records (seed or writes) for this user or for all. */
    public synchronized boolean knows(String userid, String family) {
        return shared.containsKey(family) || (userid != null && familiesOf(userid).containsKey(family));
    }

    /** Copies of the shared records and the user's records of a family that match the filter. */
    public synchronized List<JsonObject> query(String userid, String family, JsonObject filter) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>();
        if (shared.containsKey(family)) {
            all.addAll(shared.get(family));
        }
        if (userid != null && familiesOf(userid).containsKey(family)) {
            all.addAll(familiesOf(userid).get(family));
        }
        for (JsonObject record : all) {
            if (matches(record, filter)) {
                out.add(record.deepCopy());
            }
        }
        return out;
    }

    /**
     * The live records of a shared family (created empty when new), for handlers that keep data
     * every user sees (chat rooms); callers change them while holding this store's lock.
     */
    public synchronized List<JsonObject> shared(String family) {
        List<JsonObject> records = shared.get(family);
        if (records == null) {
            records = new ArrayList<>();
            shared.put(family, records);
        }
        return records;
    }

    /** Adds a record; the family's id field gets a new id unless the record brings one. */
    public synchronized String add(String userid, String family, String idField, JsonObject record) {
        String id;
        if (record.has(idField) && !record.get(idField).getAsString().isEmpty()) {
            id = record.get(idField).getAsString();
        } else {
            id = Long.toString(ids.incrementAndGet());
            record.addProperty(idField, id);
        }
        records(userid, family).add(record);
        return id;
    }

    /** Merges the fields into every user record that matches the key; returns how many. */
    public synchronized int update(String userid, String family, JsonObject key, JsonObject fields) {
        int n = 0;
        for (JsonObject record : records(userid, family)) {
            if (matches(record, key)) {
                for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                    record.add(e.getKey(), e.getValue().deepCopy());
                }
                n++;
            }
        }
        return n;
    }

    /** Removes the user records that match the key; returns how many. */
    public synchronized int delete(String userid, String family, JsonObject key) {
        List<JsonObject> records = records(userid, family);
        int before = records.size();
        records.removeIf(record -> matches(record, key));
        return before - records.size();
    }

    /** Replaces the user records that match the key with this one. */
    public synchronized void set(String userid, String family, JsonObject key, JsonObject record) {
        delete(userid, family, key);
        records(userid, family).add(record);
    }

    private List<JsonObject> records(String userid, String family) {
        Map<String, List<JsonObject>> families = familiesOf(userid);
        List<JsonObject> records = families.get(family);
        if (records == null) {
            records = new ArrayList<>();
            families.put(family, records);
        }
        return records;
    }

    public synchronized void putFile(String userid, String msgid, byte[] bytes) {
        Map<String, byte[]> userFiles = files.get(userid);
        if (userFiles == null) {
            userFiles = new HashMap<>();
            files.put(userid, userFiles);
        }
        userFiles.put(msgid, bytes);
    }

    public synchronized byte[] getFile(String userid, String msgid) {
        Map<String, byte[]> userFiles = files.get(userid);
        return userFiles == null ? null : userFiles.get(msgid);
    }

    public synchronized void deleteFile(String userid, String msgid) {
        Map<String, byte[]> userFiles = files.get(userid);
        if (userFiles != null) {
            userFiles.remove(msgid);
        }
    }

    public String newId() {
        return Long.toString(ids.incrementAndGet());
    }

    /**
     * A record matches when every filter field that the record also has holds the same value
     * (compared as text). Filter fields the record does not have, and empty ones, are ignored.
     */
    static boolean matches(JsonObject record, JsonObject filter) {
        Set<Map.Entry<String, JsonElement>> entries = filter.entrySet();
        for (Map.Entry<String, JsonElement> e : entries) {
            JsonElement want = e.getValue();
            if (!want.isJsonPrimitive() || want.getAsString().isEmpty() || !record.has(e.getKey())) {
                continue;
            }
            JsonElement have = record.get(e.getKey());
            if (!have.isJsonPrimitive() || !have.getAsString().equalsIgnoreCase(want.getAsString())) {
                return false;
            }
        }
        return true;
    }

    static JsonArray toArray(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(record);
        }
        return array;
    }
}
