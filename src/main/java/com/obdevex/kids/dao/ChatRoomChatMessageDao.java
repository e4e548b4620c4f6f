package com.obdevex.kids.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obdevex.kids.entities.ChatRoomChatMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_ROOM_CHAT_MESSAGE".
 */
public class ChatRoomChatMessageDao extends AbstractDao<ChatRoomChatMessage, Long> {

    public static final String TABLENAME = "CHAT_ROOM_CHAT_MESSAGE";

    /**
     * Properties of entity ChatRoomChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Roomid = new Property(1, String.class, "roomid", false, "ROOMID");
        public final static Property Userid = new Property(2, String.class, "userid", false, "USERID");
        public final static Property Terminalid = new Property(3, String.class, "terminalid", false, "TERMINALID");
        public final static Property Sender = new Property(4, String.class, "sender", false, "SENDER");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(6, String.class, "icon", false, "ICON");
        public final static Property Time = new Property(7, String.class, "time", false, "TIME");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property ThumbnailContent = new Property(9, String.class, "thumbnailContent", false, "THUMBNAIL_CONTENT");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        public final static Property ExtraInfo = new Property(12, int.class, "extraInfo", false, "EXTRA_INFO");
        public final static Property IsProcessed = new Property(13, boolean.class, "isProcessed", false, "IS_PROCESSED");
        public final static Property Isowner = new Property(14, int.class, "isowner", false, "ISOWNER");
        public final static Property IsRead = new Property(15, boolean.class, "isRead", false, "IS_READ");
    }


    public ChatRoomChatMessageDao(DaoConfig config) {
        super(config);
    }

    public ChatRoomChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_ROOM_CHAT_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ROOMID\" TEXT," + // 1: roomid
                "\"USERID\" TEXT," + // 2: userid
                "\"TERMINALID\" TEXT," + // 3: terminalid
                "\"SENDER\" TEXT," + // 4: sender
                "\"NAME\" TEXT," + // 5: name
                "\"ICON\" TEXT," + // 6: icon
                "\"TIME\" TEXT," + // 7: time
                "\"CONTENT\" TEXT," + // 8: content
                "\"THUMBNAIL_CONTENT\" TEXT," + // 9: thumbnailContent
                "\"TYPE\" INTEGER NOT NULL," + // 10: type
                "\"STATUS\" INTEGER NOT NULL," + // 11: status
                "\"EXTRA_INFO\" INTEGER NOT NULL," + // 12: extraInfo
                "\"IS_PROCESSED\" INTEGER NOT NULL," + // 13: isProcessed
                "\"ISOWNER\" INTEGER NOT NULL," + // 14: isowner
                "\"IS_READ\" INTEGER NOT NULL );"); // 15: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_ROOM_CHAT_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatRoomChatMessage entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String roomid = entity.getRoomid();
        if (roomid != null) {
            stmt.bindString(2, roomid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
 
        String terminalid = entity.getTerminalid();
        if (terminalid != null) {
            stmt.bindString(4, terminalid);
        }
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(5, sender);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        String thumbnailContent = entity.getThumbnailContent();
        if (thumbnailContent != null) {
            stmt.bindString(10, thumbnailContent);
        }
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getExtraInfo());
        stmt.bindLong(14, entity.getIsProcessed() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsowner());
        stmt.bindLong(16, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatRoomChatMessage entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String roomid = entity.getRoomid();
        if (roomid != null) {
            stmt.bindString(2, roomid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }
 
        String terminalid = entity.getTerminalid();
        if (terminalid != null) {
            stmt.bindString(4, terminalid);
        }
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(5, sender);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        String thumbnailContent = entity.getThumbnailContent();
        if (thumbnailContent != null) {
            stmt.bindString(10, thumbnailContent);
        }
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getExtraInfo());
        stmt.bindLong(14, entity.getIsProcessed() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsowner());
        stmt.bindLong(16, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChatRoomChatMessage readEntity(Cursor cursor, int offset) {
        ChatRoomChatMessage entity = new ChatRoomChatMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // roomid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // terminalid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sender
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // icon
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // thumbnailContent
            cursor.getInt(offset + 10), // type
            cursor.getInt(offset + 11), // status
            cursor.getInt(offset + 12), // extraInfo
            cursor.getShort(offset + 13) != 0, // isProcessed
            cursor.getInt(offset + 14), // isowner
            cursor.getShort(offset + 15) != 0 // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatRoomChatMessage entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoomid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTerminalid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSender(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setThumbnailContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setExtraInfo(cursor.getInt(offset + 12));
        entity.setIsProcessed(cursor.getShort(offset + 13) != 0);
        entity.setIsowner(cursor.getInt(offset + 14));
        entity.setIsRead(cursor.getShort(offset + 15) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(ChatRoomChatMessage entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatRoomChatMessage entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatRoomChatMessage entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
