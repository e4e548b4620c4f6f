package com.obdevex.kids.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obdevex.kids.entities.IsChager;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IS_CHAGER".
 */
public class IsChagerDao extends AbstractDao<IsChager, Long> {

    public static final String TABLENAME = "IS_CHAGER";

    /**
     * Properties of entity IsChager.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Terminalid = new Property(2, String.class, "terminalid", false, "TERMINALID");
        public final static Property Userterminalname = new Property(3, String.class, "userterminalname", false, "USERTERMINALNAME");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property IsRead = new Property(5, boolean.class, "isRead", false, "IS_READ");
    }


    public IsChagerDao(DaoConfig config) {
        super(config);
    }

    public IsChagerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IS_CHAGER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"USERID\" TEXT," + // 1: userid
                "\"TERMINALID\" TEXT," + // 2: terminalid
                "\"USERTERMINALNAME\" TEXT," + // 3: userterminalname
                "\"TIME\" TEXT," + // 4: time
                "\"IS_READ\" INTEGER NOT NULL );"); // 5: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IS_CHAGER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IsChager entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String terminalid = entity.getTerminalid();
        if (terminalid != null) {
            stmt.bindString(3, terminalid);
        }
 
        String userterminalname = entity.getUserterminalname();
        if (userterminalname != null) {
            stmt.bindString(4, userterminalname);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        stmt.bindLong(6, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IsChager entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String terminalid = entity.getTerminalid();
        if (terminalid != null) {
            stmt.bindString(3, terminalid);
        }
 
        String userterminalname = entity.getUserterminalname();
        if (userterminalname != null) {
            stmt.bindString(4, userterminalname);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        stmt.bindLong(6, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IsChager readEntity(Cursor cursor, int offset) {
        IsChager entity = new IsChager( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // terminalid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userterminalname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.getShort(offset + 5) != 0 // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IsChager entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTerminalid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserterminalname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsRead(cursor.getShort(offset + 5) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(IsChager entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IsChager entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IsChager entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
