package com.obdevex.kids.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat rooms of the stand-in: rooms, their members and their messages, in the store's shared
 * families "room", "roommember" and "roommessage", so every user sees the same rooms (the home
 * list's roomqueryinfolisthandler reads "room" too). A member record keeps the member's role
 * (isowner: 1 owner, 2 admin, 0 member), blacklevel, remindopen and readid, the last message
 * handed to that member; a member who leaves or is put out keeps it, with left 1, so that coming
 * back is not a first join and brings no message twice.
 */
class Rooms {
    static final int CODE_FAILED = 1;
    /** the room is full */
    static final int CODE_LIMIT = 600;

    /** cmd -> request field:room field, for the commands that set fields of the room */
    static final Map<String, String[]> ROOM_FIELDS = new HashMap<>();

    static {
        ROOM_FIELDS.put("setroomnotice", new String[]{"noticeinfo:notice", "noticetitle:noticetitle", "time:noticetime"});
        ROOM_FIELDS.put("setlinkurl", new String[]{"videourl:videourl", "videopicurl:videopicurl", "time:videotime"});
        ROOM_FIELDS.put("setroomguanggao", new String[]{"bannerurl:bannerurl", "advertype:advertype",
                "bannertitle:bannertitle", "bannerpicurl:bannerpicurl", "time:bannertime"});
        ROOM_FIELDS.put("roomnamesethandler", new String[]{"roomname:roomname"});
        ROOM_FIELDS.put("roomopensethandler", new String[]{"opentype:opentype"});
        ROOM_FIELDS.put("setroomforbidden", new String[]{"ifforbidden:ifforbidden", "forbiddenminute:forbiddenminute"});
    }

    static void register(Map<String, Commands.Handler> handlers) {
        handlers.put("roomcreatehandler", Rooms::create);
        handlers.put("roomjoinhandler", Rooms::join);
        handlers.put("roomqueryhotinfolisthandler", Rooms::hot);
        handlers.put("roomqueryjoininfolisthandler", Rooms::mine);
        handlers.put("roomqueryjoinuserinfolisthandler", Rooms::members);
        handlers.put("roomossfileuphandler", Rooms::send);
        handlers.put("roomqueryossfileinfohandler", (store, request) -> messages(store, request, false));
        handlers.put("roomqueryallossfileinfohandler", (store, request) -> messages(store, request, false));
        handlers.put("roomqueryfirstossmessageinfohandler", (store, request) -> messages(store, request, true));
        handlers.put("roomquerylastossfileinfohandler", Rooms::lastMessages);
        handlers.put("roomweedouthandler", (store, request) -> leave(store, request, Commands.string(request, "btuserid")));
        handlers.put("roomouthandler", (store, request) -> leave(store, request, null));
        handlers.put("roomdeletehandler", Rooms::delete);
        handlers.put("roomsetadmin", (store, request) -> setMember(store, request, "btuserid", "isowner", null));
        handlers.put("moveblack", (store, request) -> setMember(store, request, "btuserid", "blacklevel", 1));
        handlers.put("roomremindopensethandler", (store, request) -> setMember(store, request, null, "remindopen", null));
        for (String cmd : ROOM_FIELDS.keySet()) {
            handlers.put(cmd, Rooms::setRoom);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String userid(Store store, JsonObject request) {
        JsonObject user = store.userByKey(Commands.string(request, "userkey"));
        return user == null ? null : Commands.string(user, "userid");
    }

    private static JsonObject room(Store store, String roomid) {
        for (JsonObject room : store.shared("room")) {
            if (Commands.string(room, "roomid").equals(roomid)) {
                return room;
            }
        }
        return null;
    }

    /** The present members of every room. */
    private static List<JsonObject> present(Store store) {
        List<JsonObject> present = new ArrayList<>();
        for (JsonObject member : store.shared("roommember")) {
            if (!member.has("left") || member.get("left").getAsInt() == 0) {
                present.add(member);
            }
        }
        return present;
    }

    private static JsonObject member(Store store, String roomid, String userid) {
        return member(present(store), roomid, userid);
    }

    private static JsonObject member(List<JsonObject> members, String roomid, String userid) {
        for (JsonObject member : members) {
            if (Commands.string(member, "roomid").equals(roomid) && Commands.string(member, "joinuserid").equals(userid)) {
                return member;
            }
        }
        return null;
    }

    /** The room as one member sees it: its fields and the member's own. */
    private static JsonObject view(JsonObject room, JsonObject member) {
        JsonObject view = room.deepCopy();
        if (member != null) {
            for (String field : new String[]{"isowner", "blacklevel", "remindopen"}) {
                view.add(field, member.get(field));
            }
        }
        return view;
    }

    private static JsonObject answer(JsonElement result) {
        JsonObject answer = Commands.code(Commands.CODE_OK);
        answer.add("result", result);
        return answer;
    }

    private static JsonObject newMember(String roomid, String userid, JsonObject request, int isowner) {
        JsonObject member = new JsonObject();
        member.addProperty("roomid", Integer.parseInt(roomid));
        member.addProperty("joinuserid", userid);
        member.addProperty("joinusername", Commands.string(request, "username"));
        member.addProperty("joinuserimageurl", Commands.string(request, "userimageurl"));
        member.addProperty("jointime", now());
        member.addProperty("isowner", isowner);
        member.addProperty("blacklevel", 0);
        member.addProperty("remindopen", 1);
        member.addProperty("readid", 0);
        return member;
    }

    private static JsonObject create(Store store, JsonObject request) {
        synchronized (store) {
            String userid = userid(store, request);
            if (userid == null) {
                return Commands.code(Commands.CODE_BAD_USER);
            }
            int roomid = 0;
            for (JsonObject room : store.shared("room")) {
                roomid = Math.max(roomid, room.get("roomid").getAsInt());
            }
            roomid++;
            JsonObject room = new JsonObject();
            room.addProperty("roomid", roomid);
            room.addProperty("roomname", Commands.string(request, "roomname"));
            room.addProperty("opentype", Commands.string(request, "opentype"));
            room.addProperty("createuserid", userid);
            room.addProperty("createusername", Commands.string(request, "username"));
            room.addProperty("createuserimageurl", Commands.string(request, "userimageurl"));
            room.addProperty("type", 1);
            room.addProperty("state", 1);
            room.addProperty("num", 1);
            room.addProperty("maxnum", 200);
            room.addProperty("addallnum", 200);
            store.shared("room").add(room);
            store.shared("roommember").add(newMember(String.valueOf(roomid), userid, request, 1));
            JsonObject result = new JsonObject();
            result.addProperty("roomid", roomid);
            return answer(result);
        }
    }

    /** A first-time member comes in with firstjoin 1 (the app then loads the room's history); a full room answers 600. */
    private static JsonObject join(Store store, JsonObject request) {
        synchronized (store) {
            String userid = userid(store, request);
            if (userid == null) {
                return Commands.code(Commands.CODE_BAD_USER);
            }
            String roomid = Commands.string(request, "roomid");
            JsonObject room = room(store, roomid);
            if (room == null || room.get("state").getAsInt() != 1) {
                return Commands.code(CODE_FAILED);
            }
            JsonObject member = member(store, roomid, userid);
            int firstjoin = 0;
            if (member == null) {
                if (room.get("num").getAsInt() >= room.get("maxnum").getAsInt()) {
                    return Commands.code(CODE_LIMIT);
                }
                member = member(store.shared("roommember"), roomid, userid);
                if (member == null) {
                    member = newMember(roomid, userid, request, 0);
                    store.shared("roommember").add(member);
                    firstjoin = 1;
                }
                member.addProperty("left", 0);
                room.addProperty("num", room.get("num").getAsInt() + 1);
            }
            JsonObject result = view(room, member);
            result.addProperty("firstjoin", firstjoin);
            return answer(result);
        }
    }

    /** Public rooms, the most members first; with a key, the rooms whose name holds it or whose id it is. */
    private static JsonObject hot(Store store, JsonObject request) {
        synchronized (store) {
            String userid = userid(store, request);
            String key = Commands.string(request, "key");
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonObject room : store.shared("room")) {
                boolean found = key == null || key.isEmpty() ? room.get("type").getAsInt() == 1
                        : Commands.string(room, "roomname").contains(key) || Commands.string(room, "roomid").equals(key);
                if (found && room.get("state").getAsInt() == 1) {
                    rooms.add(view(room, member(store, Commands.string(room, "roomid"), userid)));
                }
            }
            rooms.sort((a, b) -> b.get("num").getAsInt() - a.get("num").getAsInt());
            int page = Math.max(1, request.has("page") ? request.get("page").getAsInt() : 1);
            int rows = Math.max(1, request.has("rows") ? request.get("rows").getAsInt() : 20);
            int from = Math.min(rooms.size(), (page - 1) * rows);
            JsonObject result = new JsonObject();
            result.addProperty("page", page);
            result.addProperty("pageTotal", (rooms.size() + rows - 1) / rows);
            result.addProperty("rows", rows);
            result.addProperty("rowsTotal", rooms.size());
            result.add("list", Store.toArray(rooms.subList(from, Math.min(rooms.size(), from + rows))));
            return answer(result);
        }
    }

    /** The rooms the user is a member of. */
    private static JsonObject mine(Store store, JsonObject request) {
        synchronized (store) {
            String userid = userid(store, request);
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonObject member : present(store)) {
                if (Commands.string(member, "joinuserid").equals(userid)) {
                    rooms.add(view(room(store, Commands.string(member, "roomid")), member));
                }
            }
            return answer(Store.toArray(rooms));
        }
    }

    private static JsonObject members(Store store, JsonObject request) {
        synchronized (store) {
            JsonArray members = new JsonArray();
            for (JsonObject member : present(store)) {
                if (Commands.string(member, "roomid").equals(Commands.string(request, "roomid"))) {
                    members.add(member.deepCopy());
                }
            }
            return answer(members);
        }
    }

    /** A member's message (a text, or the OSS address of a file); a member on the blacklist, or muted in a muted room, is refused. */
    private static JsonObject send(Store store, JsonObject request) {
        synchronized (store) {
            String roomid = Commands.string(request, "roomid");
            JsonObject room = room(store, roomid);
            JsonObject member = room == null ? null : member(store, roomid, userid(store, request));
            if (member == null || member.get("blacklevel").getAsInt() == 1
                    || (room.has("ifforbidden") && room.get("ifforbidden").getAsInt() == 1 && member.get("isowner").getAsInt() == 0)) {
                return Commands.code(CODE_FAILED);
            }
            long messageid = 0;
            for (JsonObject message : store.shared("roommessage")) {
                messageid = Math.max(messageid, message.get("messageid").getAsLong());
            }
            JsonObject message = new JsonObject();
            message.addProperty("messageid", messageid + 1);
            message.addProperty("roomid", Integer.parseInt(roomid));
            for (String field : new String[]{"joinuserid", "joinusername", "joinuserimageurl", "isowner"}) {
                message.add(field, member.get(field));
            }
            message.addProperty("filetype", Integer.parseInt(Commands.string(request, "filetype")));
            message.addProperty("body", Commands.string(request, "body"));
            message.addProperty("uptime", now());
            store.shared("roommessage").add(message);
            return Commands.code(Commands.CODE_OK);
        }
    }

    /**
     * Messages of the user's rooms (of one room when the request names it) that the user has not
     * been handed yet and that others sent; history: every message of the room. Either way they
     * count as handed to the user.
     */
    private static JsonObject messages(Store store, JsonObject request, boolean history) {
        synchronized (store) {
            String userid = userid(store, request);
            String roomid = Commands.string(request, "roomid");
            JsonArray list = new JsonArray();
            for (JsonObject member : present(store)) {
                if (!Commands.string(member, "joinuserid").equals(userid)
                        || (roomid != null && !Commands.string(member, "roomid").equals(roomid))) {
                    continue;
                }
                long readid = member.get("readid").getAsLong();
                for (JsonObject message : store.shared("roommessage")) {
                    long messageid = message.get("messageid").getAsLong();
                    if (!Commands.string(message, "roomid").equals(Commands.string(member, "roomid"))) {
                        continue;
                    }
                    if (history || (messageid > readid && !Commands.string(message, "joinuserid").equals(userid))) {
                        list.add(message.deepCopy());
                    }
                    member.addProperty("readid", Math.max(member.get("readid").getAsLong(), messageid));
                }
            }
            return answer(list);
        }
    }

    /** The last message of each public room that has one (the lobby's broadcast row). */
    private static JsonObject lastMessages(Store store, JsonObject request) {
        synchronized (store) {
            JsonArray list = new JsonArray();
            for (JsonObject room : store.shared("room")) {
                JsonObject last = null;
                for (JsonObject message : store.shared("roommessage")) {
                    if (message.get("roomid").getAsInt() == room.get("roomid").getAsInt()) {
                        last = message;
                    }
                }
                if (last != null && room.get("type").getAsInt() == 1) {
                    JsonObject item = new JsonObject();
                    item.add("roomid", room.get("roomid"));
                    item.add("roomname", room.get("roomname"));
                    item.add("roomimageurl", room.get("createuserimageurl"));
                    item.add("filetype", last.get("filetype"));
                    item.add("body", last.get("body"));
                    list.add(item);
                }
            }
            return answer(list);
        }
    }

    /** A member leaves (btuserid null: the user) or is put out of the room. */
    private static JsonObject leave(Store store, JsonObject request, String btuserid) {
        synchronized (store) {
            String roomid = Commands.string(request, "roomid");
            JsonObject member = member(store, roomid, btuserid == null ? userid(store, request) : btuserid);
            if (member == null) {
                return Commands.code(CODE_FAILED);
            }
            member.addProperty("left", 1);
            JsonObject room = room(store, roomid);
            room.addProperty("num", room.get("num").getAsInt() - 1);
            return Commands.code(Commands.CODE_OK);
        }
    }

    /** The owner disbands the room: it goes with its members and messages. */
    private static JsonObject delete(Store store, JsonObject request) {
        synchronized (store) {
            String roomid = Commands.string(request, "roomid");
            JsonObject member = member(store, roomid, userid(store, request));
            if (member == null || member.get("isowner").getAsInt() != 1) {
                return Commands.code(CODE_FAILED);
            }
            store.shared("room").remove(room(store, roomid));
            store.shared("roommember").removeIf(m -> Commands.string(m, "roomid").equals(roomid));
            store.shared("roommessage").removeIf(m -> Commands.string(m, "roomid").equals(roomid));
            return Commands.code(Commands.CODE_OK);
        }
    }

    /** Sets a field of a member (the one named by whoField, or the user): to value, or to the request's field. */
    private static JsonObject setMember(Store store, JsonObject request, String whoField, String field, Integer value) {
        synchronized (store) {
            String who = whoField == null ? userid(store, request) : Commands.string(request, whoField);
            JsonObject member = member(store, Commands.string(request, "roomid"), who);
            if (member == null) {
                return Commands.code(CODE_FAILED);
            }
            member.addProperty(field, value != null ? value : Integer.parseInt(Commands.string(request, field)));
            return Commands.code(Commands.CODE_OK);
        }
    }

    private static JsonObject setRoom(Store store, JsonObject request) {
        synchronized (store) {
            JsonObject room = room(store, Commands.string(request, "roomid"));
            if (room == null) {
                return Commands.code(CODE_FAILED);
            }
            for (String pair : ROOM_FIELDS.get(Commands.string(request, "cmd"))) {
                String[] fields = pair.split(":");
                if (request.has(fields[0])) {
                    room.add(fields[1], request.get(fields[0]).deepCopy());
                }
            }
            return Commands.code(Commands.CODE_OK);
        }
    }
}
