package com.obdevex.kids.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obdevex.kids.entities.IsDetached;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IS_DETACHED".
 */
public class IsDetachedDao extends AbstractDao<IsDetached, Long> {

    public static final String TABLENAME = "IS_DETACHED";

    /**
     * Properties of entity IsDetached.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Terminalid = new Property(2, String.class, "terminalid", false, "TERMINALID");
        public final static Property Userterminalname = new Property(3, String.class, "userterminalname", false, "USERTERMINALNAME");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property Gaodelat = new Property(5, int.class, "gaodelat", false, "GAODELAT");
        public final static Property Gaodelng = new Property(6, int.class, "gaodelng", false, "GAODELNG");
        public final static Property IsRead = new Property(7, boolean.class, "isRead", false, "IS_READ");
    }


    public IsDetachedDao(DaoConfig config) {
        super(config);
    }

    public IsDetachedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IS_DETACHED\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"USERID\" TEXT," + // 1: userid
                "\"TERMINALID\" TEXT," + // 2: terminalid
                "\"USERTERMINALNAME\" TEXT," + // 3: userterminalname
                "\"TIME\" TEXT," + // 4: time
                "\"GAODELAT\" INTEGER NOT NULL," + // 5: gaodelat
                "\"GAODELNG\" INTEGER NOT NULL," + // 6: gaodelng
                "\"IS_READ\" INTEGER NOT NULL );"); // 7: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IS_DETACHED\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IsDetached entity) {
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
        stmt.bindLong(6, entity.getGaodelat());
        stmt.bindLong(7, entity.getGaodelng());
        stmt.bindLong(8, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IsDetached entity) {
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
        stmt.bindLong(6, entity.getGaodelat());
        stmt.bindLong(7, entity.getGaodelng());
        stmt.bindLong(8, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IsDetached readEntity(Cursor cursor, int offset) {
        IsDetached entity = new IsDetached( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // terminalid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userterminalname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.getInt(offset + 5), // gaodelat
            cursor.getInt(offset + 6), // gaodelng
            cursor.getShort(offset + 7) != 0 // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IsDetached entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTerminalid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserterminalname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGaodelat(cursor.getInt(offset + 5));
        entity.setGaodelng(cursor.getInt(offset + 6));
        entity.setIsRead(cursor.getShort(offset + 7) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(IsDetached entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IsDetached entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IsDetached entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
