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
        // the watch: its profile, settings, owner and "others may follow" live in the watch list's
        // record (family "config", read by getconfig); guardians are its watchers ("watcherlist")
        HANDLERS.put("updateuserterminainfo", (store, request) -> config(store, request, config -> copyUpper(request,
                config.getAsJsonObject("userterm_info"), "name", "relation", "birthday", "grade", "height", "weight",
                "gender", "mobile", "mobile2", "mobiletype", "areacode", "areacode2")));
        HANDLERS.put("updateuserterminalimageurlhandler", (store, request) -> config(store, request,
                config -> copyUpper(request, config.getAsJsonObject("userterm_info"), "imageurl", "narrowimageurl")));
        HANDLERS.put("updateconfirmstate", (store, request) -> config(store, request,
                config -> config.getAsJsonObject("terminal").addProperty("ISADDUSER", string(request, "confirmstate"))));
        HANDLERS.put("setworkmode", (store, request) -> config(store, request,
                config -> config.getAsJsonObject("terminal").addProperty("WORKMODE", string(request, "workmode"))));
        HANDLERS.put("setvolume", (store, request) -> config(store, request, config -> {
            // STRPARM: ring volume first, call volume second
            String[] parm = string(config.getAsJsonObject("terminal"), "STRPARM").split(",");
            parm[0] = string(request, "ring");
            parm[1] = string(request, "call");
            config.getAsJsonObject("terminal").addProperty("STRPARM", String.join(",", parm));
        }));
        HANDLERS.put("addterminal", Commands::addTerminal);
        HANDLERS.put("deleteterminal", (store, request) -> dropWatcher(store, request, userOf(store, request)));
        HANDLERS.put("kickterminaluser", (store, request) -> dropWatcher(store, request, string(request, "careuserid")));
        HANDLERS.put("updateuserterminalinfo2", Commands::updateWatcher);
        HANDLERS.put("changeterminalowner", Commands::changeOwner);
        // account owner: the nickname and the phone go to the user's info (queryuserinfohandler)
        HANDLERS.put("updateuser", Commands::updateUser);
        ALIASES.put("updateuserinfoother", "update userinfo");
        // safe area, and the message detail's fence: a fence's relation to the watch has the fence's id
        ALIASES.put("getfencinglist", "query fencing");
        ALIASES.put("queryfencingrelation", "query fencing");
        HANDLERS.put("deletefencingrelation", Commands::deleteFencing);
        // voice reminders; fee query way and WiFi: one record per watch
        ALIASES.put("queryWarnInfoList", "query warninfo");
        ALIASES.put("updatequerysiminfoway", "set querysiminfoway");
        SHAPES.put("querysiminfoway", "one");
        SHAPES.put("bill", "one");
        SHAPES.put("wifiinfoactive", "one");
        // OS card: the watch's cards (productpayquery), their pictures, the shop page of a card type
        ALIASES.put("productpaygeturl", "get productpayurl");
        SHAPES.put("productpayurl", "one");
        // score, welfare, messages, weather, settings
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
        // content: a watch's steps per day between begintime and endtime (a record's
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
        // chat rooms (lobby, conversation, its settings): rooms, members and messages kept per room, seen by every user
        Rooms.register(HANDLERS);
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

    /** Changes the record of the watch that the request names (terminalid or userterminalid). */
    private static JsonObject config(Store store, JsonObject request, java.util.function.Consumer<JsonObject> change) {
        String userid = userOf(store, request);
        if (userid == null) {
            return code(CODE_BAD_USER);
        }
        for (JsonObject config : store.query(userid, "config", new JsonObject())) {
            JsonObject userTerminal = config.getAsJsonObject("user_terminal");
            if (string(userTerminal, "TERMINAL_ID").equalsIgnoreCase(string(request, "terminalid"))
                    || string(userTerminal, "USER_TERMINAL_ID").equalsIgnoreCase(string(request, "userterminalid"))) {
                change.accept(config);
                store.update(userid, "config", terminalKey(string(config, "terminalid")), config);
                return code(CODE_OK);
            }
        }
        return code(CODE_NO_WATCH);
    }

    private static void copyUpper(JsonObject from, JsonObject to, String... fields) {
        for (String field : fields) {
            if (from.has(field) && !from.get(field).isJsonNull()) {
                to.addProperty(field.toUpperCase(), from.get(field).getAsString());
            }
        }
    }

    private static JsonObject terminalKey(String terminalid) {
        JsonObject key = new JsonObject();
        key.addProperty("terminalid", terminalid);
        return key;
    }

    /**
     * AddTerminalParams: binds the watch with this code (16 characters: cid, else IMEI) to the
     * user as its owner; it shows in getconfig from then on.
     */
    private static JsonObject addTerminal(Store store, JsonObject request) {
        String userid = userOf(store, request);
        if (userid == null) {
            return code(CODE_BAD_USER);
        }
        String cid = string(request, "cid");
        String terminalid = cid == null || cid.isEmpty() ? store.newId() : cid.toLowerCase();
        if (!store.query(userid, "config", terminalKey(terminalid)).isEmpty()) {
            return code(CODE_NO_WATCH);
        }
        String name = string(request, "terminalname") == null ? "宝贝" : string(request, "terminalname");
        String relation = string(request, "relation") == null ? "" : string(request, "relation");
        JsonObject userTerminal = new JsonObject();
        userTerminal.addProperty("USER_TERMINAL_ID", store.newId());
        userTerminal.addProperty("TERMINAL_ID", terminalid);
        userTerminal.addProperty("CHILDREN_ID", store.newId());
        userTerminal.addProperty("IS_PASS", "1");
        userTerminal.addProperty("IS_OWNER", "1");
        userTerminal.addProperty("IS_DISTURB", "0");
        JsonObject terminal = new JsonObject();
        terminal.addProperty("VIDEOTERMINALID", "v" + terminalid);
        terminal.addProperty("IMEI", cid == null || cid.isEmpty() ? string(request, "imei") : terminalid);
        terminal.addProperty("STRPARM", "1,1,0,0,0,0,0,1,0,0,0,0,0,1,0,1,1,0,0,0,0,0,0,1,0,0,0,1,1,1,1,0,1,0,0,1,0,1,0,1,1,1,0,0,0,0,1,0,1");
        for (String field : new String[]{"WHITENUM", "ANTIOFF", "PEDOMETER", "SCHPOWER", "SHAKE", "VOLUME", "WECHAT"}) {
            terminal.addProperty(field, "1");
        }
        terminal.addProperty("ISADDUSER", "3");
        terminal.addProperty("WORKMODE", "2@1");
        JsonObject info = new JsonObject();
        info.addProperty("NAME", name);
        info.addProperty("RELATION", relation);
        for (String field : new String[]{"BIRTHDAY", "HEIGHT", "WEIGHT", "GENDER", "MOBILETYPE", "MOBILE", "MOBILE2",
                "AREACODE", "AREACODE2", "NARROWIMAGEURL"}) {
            info.addProperty(field, field.equals("HEIGHT") || field.equals("WEIGHT") || field.equals("GENDER")
                    || field.equals("MOBILETYPE") ? "0" : "");
        }
        JsonObject config = new JsonObject();
        config.addProperty("terminalid", terminalid);
        config.add("user_terminal", userTerminal);
        config.add("terminal", terminal);
        config.add("userterm_info", info);
        store.add(userid, "config", "terminalid", config);
        JsonObject watcher = new JsonObject();
        watcher.addProperty("terminalid", terminalid);
        watcher.addProperty("userid", userid);
        watcher.addProperty("relation", relation);
        watcher.addProperty("phone", string(store.userById(userid), "phone"));
        watcher.addProperty("isowner", 1);
        store.add(userid, "watcherlist", "watcherid", watcher);
        JsonObject answer = code(CODE_OK);
        answer.addProperty("terminalid", terminalid);
        return answer;
    }

    /** The guardian stops following the watch; when it is the user, the watch leaves the user's list. */
    private static JsonObject dropWatcher(Store store, JsonObject request, String watcherid) {
        String userid = userOf(store, request);
        if (userid == null || watcherid == null || watcherid.isEmpty()) {
            return code(CODE_BAD_USER);
        }
        JsonObject key = terminalKey(string(request, "terminalid"));
        key.addProperty("userid", watcherid);
        if (store.delete(userid, "watcherlist", key) == 0) {
            return code(CODE_NO_WATCH);
        }
        if (watcherid.equals(userid)) {
            store.delete(userid, "config", terminalKey(string(request, "terminalid")));
        }
        return code(CODE_OK);
    }

    /** UpdateUserTerminalInfo2Params: a guardian's relation and phone. */
    private static JsonObject updateWatcher(Store store, JsonObject request) {
        String userid = userOf(store, request);
        if (userid == null || string(request, "careuserid") == null) {
            return code(CODE_BAD_USER);
        }
        JsonObject key = terminalKey(string(request, "terminalid"));
        key.addProperty("userid", string(request, "careuserid"));
        JsonObject change = new JsonObject();
        copy(request, change, "relation");
        copy(request, change, "phone");
        return code(store.update(userid, "watcherlist", key, change) > 0 ? CODE_OK : CODE_NO_WATCH);
    }

    /** ChangeTerminalOwnerParams: the guardian careuserid becomes the watch's owner, the user is not any more. */
    private static JsonObject changeOwner(Store store, JsonObject request) {
        String userid = userOf(store, request);
        String careuserid = string(request, "careuserid");
        if (userid == null || careuserid == null) {
            return code(CODE_BAD_USER);
        }
        for (JsonObject watcher : store.query(userid, "watcherlist", terminalKey(string(request, "terminalid")))) {
            JsonObject key = terminalKey(string(request, "terminalid"));
            key.addProperty("userid", string(watcher, "userid"));
            JsonObject change = new JsonObject();
            change.addProperty("isowner", careuserid.equals(string(watcher, "userid")) ? 1 : 0);
            store.update(userid, "watcherlist", key, change);
        }
        return config(store, request, config -> config.getAsJsonObject("user_terminal").addProperty("IS_OWNER", "0"));
    }

    /** UpdateUserParams: the nickname (username) is the user info's name. */
    private static JsonObject updateUser(Store store, JsonObject request) {
        String userid = userOf(store, request);
        if (userid == null) {
            return code(CODE_BAD_USER);
        }
        if (request.has("username")) {
            JsonObject change = new JsonObject();
            change.add("name", request.get("username").deepCopy());
            store.update(userid, "userinfo", new JsonObject(), change);
        }
        return code(CODE_OK);
    }

    private static JsonObject deleteFencing(Store store, JsonObject request) {
        String userid = userOf(store, request);
        String relationId = string(request, "relationId");
        if (userid == null || relationId == null || relationId.isEmpty()) {
            return code(CODE_BAD_USER);
        }
        JsonObject key = new JsonObject();
        key.addProperty("fencingid", relationId);
        return code(store.delete(userid, "fencing", key) > 0 ? CODE_OK : CODE_NO_WATCH);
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
