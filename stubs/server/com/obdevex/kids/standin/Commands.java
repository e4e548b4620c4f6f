package com.obdevex.kids.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers one request (the JSON the app sends, with its "cmd").
 * <p>
 * A few commands have their own handler ({@link #HANDLERS}: login, loginother, getpushnotification,
 * querychatmsgnew, userread, terminalread). Every other cmd is
 * split into a verb and a family ({@link #split}): "savealarm" -> save + alarm, "querywatcherlist"
 * -> query + watcherlist, "disturbsavehandler" -> save + disturb. Writes (add/save, update, delete,
 * set) change the user's records of that family, queries (query/get) return them. A cmd that splits
 * into nothing, or a query of a family that never held records, answers {"code":0}.
 * <p>
 * Later commands only add lines to the tables below: {@link #ALIASES} for a cmd whose name does not
 * split into its family, {@link #ID_FIELDS} for a family whose id field is not family + "id",
 * {@link #SHAPES} for a query whose result is one object or a page instead of a list, or a
 * {@link #HANDLERS} entry for a cmd that needs more than the store.
 */
public class Commands {
    public static final int CODE_OK = 0;
    /** wrong password or unknown account */
    public static final int CODE_LOGIN_FAILED = 1;
    /** userkey (or userid) the stand-in does not know */
    public static final int CODE_BAD_USER = 2;
    /** a watch the user does not have */
    public static final int CODE_NO_WATCH = 3;

    /** Fields of every request that are neither stored nor used as filters. */
    static final Set<String> ENVELOPE = new HashSet<>(Arrays.asList(
            "cmd", "channel", "system", "sysver", "ver", "userkey", "userid", "sockettype"));
    /** Paging fields of queries with the "page" shape. */
    static final Set<String> PAGING = new HashSet<>(Arrays.asList("page", "rows"));
    /** Fields that say what a set/update/delete is about, next to the family's id field. */
    static final List<String> SCOPE = Arrays.asList("terminalid", "roomid");
    static final List<String> VERBS = Arrays.asList("query", "get", "save", "add", "update", "delete", "set");
    /** Verbs that may also end a cmd ("disturbsavehandler", "heartratequery"). */
    static final List<String> SUFFIX_VERBS = Arrays.asList("query", "get", "save", "update", "delete");

    /** cmd -> "verb family", for names that the rule does not split into their family. */
    static final Map<String, String> ALIASES = new HashMap<>();
    /** family -> id field, where it is not family + "id". */
    static final Map<String, String> ID_FIELDS = new HashMap<>();
    /**
     * family -> shape of a query's result: "list" (default), "one", "page", or "flat" (the one
     * record's fields next to "code", and the record again as "result").
     */
    static final Map<String, String> SHAPES = new HashMap<>();
    /** Notices about the user (family "notice", field "kind"), fetched with userread. */
    static final List<String> USER_NOTICES = Arrays.asList("authpass", "authphone", "ownerchange", "kickuser");
    /** Notices about the watch, fetched with terminalread. */
    static final List<String> TERMINAL_NOTICES = Arrays.asList("ischager", "islowbat", "sosmsg", "isdetached", "pushfencing");
    /** cmd -> its own handler. */
    static final Map<String, Handler> HANDLERS = new HashMap<>();

    static {
        ID_FIELDS.put("whitelist", "phoneid");
        SHAPES.put("oss", "one");
        SHAPES.put("channelconfig", "one");
        // home chat tab: the chat-room list (logic.GetChatRoomList) reads {list, ...} of the shared rooms
        ALIASES.put("roomqueryinfolisthandler", "query room");
        SHAPES.put("room", "page");
        // home watch tab: one card per watch
        ALIASES.put("location", "query location");
        SHAPES.put("askinfonew", "one");
        SHAPES.put("gamebs", "one");
        SHAPES.put("productpicnew", "one");
        // queryuserinfohandler: GetUserInfoResult reads "name" at the top, UserScoreResult "result.credits"
        SHAPES.put("userinfo", "flat");
        // queryqingziproductinfohandler: one record holding every section's list
        SHAPES.put("qingziproductinfo", "one");
        // the user's one avatar: each update replaces it
        ALIASES.put("updateuserimagehandler", "set userimage");
        // content detail (TextDetailActivity): querycontentinfohandler answers one content; its chapters
        // (querycontentchapterinfo) and comments (querycontencommenttinfo, family in the cmd's spelling) are lists
        SHAPES.put("contentinfo", "one");
        // discover page (FindFragment): near activities are one record holding jinqihuodonglist
        SHAPES.put("productcontentinfo", "one");
        // the watch: its profile lives in the watch list's record (family "config", read by getconfig)
        HANDLERS.put("updateuserterminainfo", Commands::updateTerminalInfo);
        HANDLERS.put("updateuserterminalimageurlhandler", Commands::updateTerminalIcon);
        // chat with the watch, family group chat, grow-up diary
        HANDLERS.put("savegrowupbpo", Commands::saveGrowUp);
        // score, welfare, messages, weather, settings (issue 13)
        // message detail (MessageDetailActivity): the notice's fence from the watch's fences
        ALIASES.put("getfencinglist", "query fencing");
        // my score (MyScoreActivity): daily and active tasks; the DuiBa mall link is one flat record
        ALIASES.put("taskqueryeverydayhandler", "query everydaytask");
        ALIASES.put("taskqueryhuodonghandler", "query huodongtask");
        SHAPES.put("dubaautologin", "flat");
        // bind phone (BindPhoneActivity, BindPhone2Activity): the SMS code sent to a phone is kept per phone
        // (family "validcode" of no user); binduserrelationset binds the phone when its password is that code,
        // loginotherupdate moves the WeChat account to a new phone
        HANDLERS.put("getvalidcode", Commands::validCode);
        HANDLERS.put("binduserrelationset", Commands::bindPhone);
        HANDLERS.put("loginotherupdate", Commands::bindPhone);
        // notice subscription (PipiNoticeSubscribeActivity): one record of switches per watch
        ALIASES.put("saveremindopenhandler", "set remindopen");
        SHAPES.put("remindopen", "one");
        // content (issue 12): a watch's steps per day between begintime and endtime (a record's
        // "daysago" puts it that many days before today); its Q&A history in pages after lastasklistid
        HANDLERS.put("querystepdaylist", Commands::stepDays);
        HANDLERS.put("askinfolistqueryhandler", Commands::askHistory);
        // the watch's blackboard: a make-up (askuserterminal) sets it, getaskuserterminal reads it
        ALIASES.put("askuserterminal", "set askuserterminal");
        SHAPES.put("askuserterminal", "one");
        // chat with the watch, family group chat, grow-up diary
        HANDLERS.put("savegrowupbpo", Commands::saveGrowUp);
        // the family group's new messages (family "groupchatmsg"): read once, like querychatmsgnew
        HANDLERS.put("querygroupchatmsghandler", Commands::groupMessages);
        // the family group's do-not-disturb: one record per watch
        ALIASES.put("updateuserterminaldisturbhandler", "set userterminaldisturb");
        SHAPES.put("userterminaldisturb", "one");
        // video call of a watch: bought or not, and what to buy
        SHAPES.put("videocallinfo", "one");
        HANDLERS.put("login", Commands::login);
        HANDLERS.put("loginother", Commands::loginOther);
        HANDLERS.put("getpushnotification", Commands::pushNotification);
        HANDLERS.put("querychatmsgnew", Commands::chatMessages);
        HANDLERS.put("userread", (store, request) -> notices(store, request, USER_NOTICES));
        HANDLERS.put("terminalread", (store, request) -> notices(store, request, TERMINAL_NOTICES));
    }


    public interface Handler {
        JsonObject handle(Store store, JsonObject request);
    }

    private final Store store;

    public Commands(Store store) {
        this.store = store;
    }

    public JsonObject handle(JsonObject request) {
        String cmd = string(request, "cmd");
        if (cmd == null) {
            return code(CODE_OK);
        }
        Handler handler = HANDLERS.get(cmd);
        if (handler != null) {
            return handler.handle(store, request);
        }
        String[] verbFamily = split(cmd);
        if (verbFamily == null) {
            return code(CODE_OK);
        }
        String userid;
        String userkey = string(request, "userkey");
        if (userkey != null && !userkey.isEmpty()) {
            JsonObject user = store.userByKey(userkey);
            if (user == null) {
                return code(CODE_BAD_USER);
            }
            userid = string(user, "userid");
        } else if (string(request, "userid") != null && !string(request, "userid").isEmpty()) {
            if (store.userById(string(request, "userid")) == null) {
                return code(CODE_BAD_USER);
            }
            userid = string(request, "userid");
        } else {
            userid = "";
        }
        return storeCommand(userid, verbFamily[0], verbFamily[1], request);
    }

    /** "savealarm" -> {"save", "alarm"}; null when the name holds no verb. */
    static String[] split(String cmd) {
        String alias = ALIASES.get(cmd);
        if (alias != null) {
            return alias.split(" ", 2);
        }
        String c = cmd.toLowerCase();
        if (c.endsWith("handler")) {
            c = c.substring(0, c.length() - "handler".length());
        }
        for (String verb : VERBS) {
            if (c.startsWith(verb) && c.length() > verb.length()) {
                return new String[]{verb, c.substring(verb.length())};
            }
        }
        for (String verb : SUFFIX_VERBS) {
            if (c.endsWith(verb) && c.length() > verb.length()) {
                return new String[]{verb, c.substring(0, c.length() - verb.length())};
            }
        }
        return null;
    }

    private JsonObject storeCommand(String userid, String verb, String family, JsonObject request) {
        String idField = ID_FIELDS.containsKey(family) ? ID_FIELDS.get(family) : family + "id";
        JsonObject fields = without(request, ENVELOPE);
        switch (verb) {
            case "query":
            case "get":
                return query(userid, family, request, fields);
            case "add":
            case "save": {
                String id = store.add(userid, family, idField, fields);
                JsonObject answer = code(CODE_OK);
                answer.addProperty(idField, id);
                return answer;
            }
            case "update":
                store.update(userid, family, key(fields, idField), fields);
                return code(CODE_OK);
            case "delete":
                store.delete(userid, family, key(fields, idField));
                return code(CODE_OK);
            case "set":
                store.set(userid, family, key(fields, idField), fields);
                return code(CODE_OK);
            default:
                return code(CODE_OK);
        }
    }

    private JsonObject query(String userid, String family, JsonObject request, JsonObject fields) {
        if (!store.knows(userid, family)) {
            return code(CODE_OK);
        }
        String shape = SHAPES.containsKey(family) ? SHAPES.get(family) : "list";
        List<JsonObject> records = store.query(userid, family, without(fields, PAGING));
        JsonObject answer = code(CODE_OK);
        if ("one".equals(shape)) {
            if (!records.isEmpty()) {
                answer.add("result", records.get(0));
            }
        } else if ("flat".equals(shape)) {
            if (!records.isEmpty()) {
                for (Map.Entry<String, JsonElement> e : records.get(0).entrySet()) {
                    answer.add(e.getKey(), e.getValue().deepCopy());
                }
                answer.add("result", records.get(0));
            }
        } else if ("page".equals(shape)) {
            int page = Math.max(1, intOf(request, "page", 1));
            int rows = Math.max(1, intOf(request, "rows", 20));
            int from = Math.min(records.size(), (page - 1) * rows);
            int to = Math.min(records.size(), from + rows);
            JsonObject result = new JsonObject();
            result.addProperty("page", page);
            result.addProperty("pageTotal", (records.size() + rows - 1) / rows);
            result.addProperty("rows", rows);
            result.addProperty("rowsTotal", records.size());
            result.add("list", Store.toArray(records.subList(from, to)));
            answer.add("result", result);
        } else {
            answer.add("result", Store.toArray(records));
        }
        return answer;
    }

    /** The id field and the scope fields that the request carries. */
    private static JsonObject key(JsonObject fields, String idField) {
        JsonObject key = new JsonObject();
        if (fields.has(idField)) {
            key.add(idField, fields.get(idField));
        }
        for (String scope : SCOPE) {
            if (fields.has(scope)) {
                key.add(scope, fields.get(scope));
            }
        }
        return key;
    }

    private static JsonObject login(Store store, JsonObject request) {
        JsonObject user = store.userByName(string(request, "username"));
        String password = string(request, "userpwd");
        if (user == null || password == null || !password.equals(string(user, "password"))) {
            return code(CODE_LOGIN_FAILED);
        }
        JsonObject result = new JsonObject();
        for (String field : new String[]{"userid", "userkey", "nickname", "username", "products", "videouserid"}) {
            copy(user, result, field);
        }
        JsonObject answer = code(CODE_OK);
        answer.add("result", result);
        return answer;
    }

    private static JsonObject loginOther(Store store, JsonObject request) {
        JsonObject user = store.userByUnnid(string(request, "unnid"));
        if (user == null) {
            return code(CODE_LOGIN_FAILED);
        }
        return loginOtherAnswer(user);
    }

    /** What loginother answers for an account. */
    private static JsonObject loginOtherAnswer(JsonObject user) {
        JsonObject result = new JsonObject();
        for (String field : new String[]{"userid", "userkey", "phone", "type", "username", "products", "videouserid"}) {
            copy(user, result, field);
        }
        // the account's phone login: number and area code
        if (user.has("phone")) {
            result.add("phonea", user.get("phone").deepCopy());
        }
        if (user.has("country")) {
            result.add("areacode", user.get("country").deepCopy());
        }
        JsonObject answer = code(CODE_OK);
        answer.add("result", result);
        return answer;
    }

    /** A new six-digit SMS code for the phone (what an SMS gateway would send). */
    private static JsonObject validCode(Store store, JsonObject request) {
        JsonObject key = new JsonObject();
        key.addProperty("phone", string(request, "phone"));
        JsonObject record = key.deepCopy();
        record.addProperty("validcode", String.format("%06d", new java.util.Random().nextInt(1000000)));
        store.set("", "validcode", key, record);
        return code(CODE_OK);
    }

    /**
     * Binds the account (by userkey, else by unnid) to the phone ("username" or "phone"); a request with
     * a password must carry the phone's last SMS code.
     */
    private static JsonObject bindPhone(Store store, JsonObject request) {
        JsonObject user = request.has("userkey") ? store.userByKey(string(request, "userkey")) : store.userByUnnid(string(request, "unnid"));
        String phone = request.has("username") ? string(request, "username") : string(request, "phone");
        if (user == null) {
            return code(CODE_BAD_USER);
        }
        if (request.has("userpwd")) {
            JsonObject key = new JsonObject();
            key.addProperty("phone", phone);
            List<JsonObject> codes = store.query("", "validcode", key);
            if (codes.isEmpty() || !string(codes.get(0), "validcode").equals(string(request, "userpwd"))) {
                return code(CODE_LOGIN_FAILED);
            }
        }
        user.addProperty("phone", phone);
        user.addProperty("country", string(request, "country"));
        user.addProperty("type", "1");
        return loginOtherAnswer(user);
    }

    /** The user a request's userkey names, or null. */
    private static String userOf(Store store, JsonObject request) {
        JsonObject user = store.userByKey(string(request, "userkey"));
        return user == null ? null : string(user, "userid");
    }

    /**
     * What waits for the user, per watch: unread single-chat voices and images (family
     * "chatmsgnew", field "kind") and notices (family "notice"), and the watches with new
     * family-group messages (family "groupchatmsg"); the push tells the app to ask.
     */
    private static JsonObject pushNotification(Store store, JsonObject request) {
        String userid = userOf(store, request);
        if (userid == null) {
            return code(CODE_BAD_USER);
        }
        Map<String, int[]> counts = new java.util.LinkedHashMap<>();
        for (JsonObject message : store.query(userid, "chatmsgnew", new JsonObject())) {
            int[] c = counts.computeIfAbsent(string(message, "terminalid"), t -> new int[4]);
            c["img".equals(string(message, "kind")) ? 2 : 3]++;
        }
        for (JsonObject message : store.query(userid, "groupchatmsg", new JsonObject())) {
            counts.computeIfAbsent(string(message, "terminalid"), t -> new int[4]);
        }
        for (JsonObject notice : store.query(userid, "notice", new JsonObject())) {
            int[] c = counts.computeIfAbsent(string(notice, "terminalid"), t -> new int[4]);
            c[USER_NOTICES.contains(string(notice, "kind")) ? 0 : 1]++;
        }
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("terminalid", e.getKey());
            item.addProperty("usercount", e.getValue()[0]);
            item.addProperty("terminalcount", e.getValue()[1]);
            item.addProperty("imgcount", e.getValue()[2]);
            item.addProperty("chatcount", e.getValue()[3]);
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("terminallist", list);
        JsonObject answer = code(CODE_OK);
        answer.add("result", result);
        return answer;
    }

    /** A watch's unread voices and images; once fetched they are read. */
    private static JsonObject chatMessages(Store store, JsonObject request) {
        String userid = userOf(store, request);
        if (userid == null) {
            return code(CODE_BAD_USER);
        }
        JsonObject key = new JsonObject();
        key.addProperty("terminalid", string(request, "terminalid"));
        com.google.gson.JsonArray voice = new com.google.gson.JsonArray();
        com.google.gson.JsonArray img = new com.google.gson.JsonArray();
        for (JsonObject message : store.query(userid, "chatmsgnew", key)) {
            ("img".equals(string(message, "kind")) ? img : voice).add(message);
        }
        store.delete(userid, "chatmsgnew", key);
        JsonObject result = new JsonObject();
        result.addProperty("terminalid", string(request, "terminalid"));
        result.add("voice", voice);
        result.add("img", img);
        JsonObject answer = code(CODE_OK);
        answer.add("result", result);
        return answer;
    }

    /** A watch's unread notices of these kinds, one list per kind (every list present); once fetched they are read. */
    private static JsonObject notices(Store store, JsonObject request, List<String> kinds) {
        String userid = userOf(store, request);
        if (userid == null) {
            return code(CODE_BAD_USER);
        }
        JsonObject result = new JsonObject();
        result.addProperty("terminalid", string(request, "terminalid"));
        for (String kind : kinds) {
            JsonObject key = new JsonObject();
            key.addProperty("terminalid", string(request, "terminalid"));
            key.addProperty("kind", kind);
            result.add(kind, Store.toArray(store.query(userid, "notice", key)));
            store.delete(userid, "notice", key);
        }
        JsonObject answer = code(CODE_OK);
        answer.add("result", result);
        return answer;
    }

    /** UpdateUserTerminalInfoParams: the fields of userterm_info of the watch with this userterminalid. */
    private static JsonObject updateTerminalInfo(Store store, JsonObject request) {
        return updateTerminalConfig(store, request, new String[]{"name", "relation", "birthday", "grade", "height",
                "weight", "gender", "mobile", "mobile2", "mobiletype", "areacode", "areacode2"});
    }

    /** UpdateTerminalIconUrlParams: the watch's icon. */
    private static JsonObject updateTerminalIcon(Store store, JsonObject request) {
        return updateTerminalConfig(store, request, new String[]{"imageurl", "narrowimageurl"});
    }

    private static JsonObject updateTerminalConfig(Store store, JsonObject request, String[] fields) {
        String userid = userOf(store, request);
        if (userid == null) {
            return code(CODE_BAD_USER);
        }
        for (JsonObject config : store.query(userid, "config", new JsonObject())) {
            if (string(config.getAsJsonObject("user_terminal"), "USER_TERMINAL_ID").equalsIgnoreCase(string(request, "userterminalid"))) {
                JsonObject info = config.getAsJsonObject("userterm_info");
                for (String field : fields) {
                    if (request.has(field)) {
                        info.add(field.toUpperCase(), request.get(field).isJsonNull() ? null : new com.google.gson.JsonPrimitive(request.get(field).getAsString()));
                    }
                }
                JsonObject key = new JsonObject();
                key.addProperty("terminalid", string(config, "terminalid"));
                JsonObject change = new JsonObject();
                change.add("userterm_info", info);
                store.update(userid, "config", key, change);
                return code(CODE_OK);
            }
        }
        return code(CODE_NO_WATCH);
    }

    /** A watch's new family-group messages; once fetched they are read. */
    private static JsonObject groupMessages(Store store, JsonObject request) {
        String userid = userOf(store, request);
        if (userid == null) {
            return code(CODE_BAD_USER);
        }
        JsonObject key = new JsonObject();
        key.addProperty("terminalid", string(request, "terminalid"));
        JsonObject result = new JsonObject();
        result.add("voiceGroupList", Store.toArray(store.query(userid, "groupchatmsg", key)));
        store.delete(userid, "groupchatmsg", key);
        JsonObject answer = code(CODE_OK);
        answer.add("result", result);
        return answer;
    }

    /** A new grow-up diary entry (content and uploaded files) of a watch, stamped with the time it came in. */
    private static JsonObject saveGrowUp(Store store, JsonObject request) {
        String userid = userOf(store, request);
        if (userid == null) {
            return code(CODE_BAD_USER);
        }
        JsonObject record = new JsonObject();
        for (String field : new String[]{"terminalid", "content", "filelist"}) {
            copy(request, record, field);
        }
        record.addProperty("addtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        store.add(userid, "growupdiarylist", "growupdiarylistid", record);
        return code(CODE_OK);
    }

    /** The watch's day counts from begintime to endtime (yyyy-MM-dd); each gets its day as endtime. */
    private static JsonObject stepDays(Store store, JsonObject request) {
        String userid = userOf(store, request);
        if (userid == null) {
            return code(CODE_BAD_USER);
        }
        JsonObject key = new JsonObject();
        key.addProperty("terminalid", string(request, "terminalid"));
        com.google.gson.JsonArray days = new com.google.gson.JsonArray();
        for (JsonObject day : store.query(userid, "stepdaylist", key)) {
            String date = java.time.LocalDate.now().minusDays(intOf(day, "daysago", 0)).toString();
            if (date.compareTo(string(request, "begintime")) >= 0 && date.compareTo(string(request, "endtime")) <= 0) {
                day.addProperty("endtime", date);
                days.add(day);
            }
        }
        JsonObject answer = code(CODE_OK);
        answer.add("result", days);
        return answer;
    }

    /** The watch's questions (family "askinfolist") after the one with lastasklistid, pagecount of them. */
    private static JsonObject askHistory(Store store, JsonObject request) {
        String userid = userOf(store, request);
        if (userid == null) {
            return code(CODE_BAD_USER);
        }
        JsonObject key = new JsonObject();
        key.addProperty("terminalid", string(request, "terminalid"));
        List<JsonObject> asks = store.query(userid, "askinfolist", key);
        int from = 0;
        for (int i = 0; i < asks.size(); i++) {
            if (string(asks.get(i), "asklistid").equals(string(request, "lastasklistid"))) {
                from = i + 1;
            }
        }
        JsonObject answer = code(CODE_OK);
        answer.add("result", Store.toArray(asks.subList(from, Math.min(asks.size(), from + intOf(request, "pagecount", 10)))));
        return answer;
    }

    static JsonObject code(int code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        return answer;
    }

    static String string(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static int intOf(JsonObject o, String field, int def) {
        try {
            String s = string(o, field);
            return s == null ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static void copy(JsonObject from, JsonObject to, String field) {
        if (from.has(field)) {
            to.add(field, from.get(field).deepCopy());
        }
    }

    private static JsonObject without(JsonObject o, Set<String> fields) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!fields.contains(e.getKey())) {
                out.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return out;
    }
}
