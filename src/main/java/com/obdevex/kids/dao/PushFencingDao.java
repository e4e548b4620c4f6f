package com.obdevex.kids.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obdevex.kids.entities.PushFencing;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUSH_FENCING".
 */
public class PushFencingDao extends AbstractDao<PushFencing, Long> {

    public static final String TABLENAME = "PUSH_FENCING";

    /**
     * Properties of entity PushFencing.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Terminalid = new Property(2, String.class, "terminalid", false, "TERMINALID");
        public final static Property Userterminalname = new Property(3, String.class, "userterminalname", false, "USERTERMINALNAME");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property Fencingid = new Property(5, String.class, "fencingid", false, "FENCINGID");
        public final static Property Fencingname = new Property(6, String.class, "fencingname", false, "FENCINGNAME");
        public final static Property Gaodelat = new Property(7, int.class, "gaodelat", false, "GAODELAT");
        public final static Property Gaodelng = new Property(8, int.class, "gaodelng", false, "GAODELNG");
        public final static Property Notice = new Property(9, int.class, "notice", false, "NOTICE");
        public final static Property IsRead = new Property(10, boolean.class, "isRead", false, "IS_READ");
    }


    public PushFencingDao(DaoConfig config) {
        super(config);
    }

    public PushFencingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_FENCING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"USERID\" TEXT," + // 1: userid
                "\"TERMINALID\" TEXT," + // 2: terminalid
                "\"USERTERMINALNAME\" TEXT," + // 3: userterminalname
                "\"TIME\" TEXT," + // 4: time
                "\"FENCINGID\" TEXT," + // 5: fencingid
                "\"FENCINGNAME\" TEXT," + // 6: fencingname
                "\"GAODELAT\" INTEGER NOT NULL," + // 7: gaodelat
                "\"GAODELNG\" INTEGER NOT NULL," + // 8: gaodelng
                "\"NOTICE\" INTEGER NOT NULL," + // 9: notice
                "\"IS_READ\" INTEGER NOT NULL );"); // 10: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_FENCING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushFencing entity) {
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
 
        String fencingid = entity.getFencingid();
        if (fencingid != null) {
            stmt.bindString(6, fencingid);
        }
 
        String fencingname = entity.getFencingname();
        if (fencingname != null) {
            stmt.bindString(7, fencingname);
        }
        stmt.bindLong(8, entity.getGaodelat());
        stmt.bindLong(9, entity.getGaodelng());
        stmt.bindLong(10, entity.getNotice());
        stmt.bindLong(11, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PushFencing entity) {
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
 
        String fencingid = entity.getFencingid();
        if (fencingid != null) {
            stmt.bindString(6, fencingid);
        }
 
        String fencingname = entity.getFencingname();
        if (fencingname != null) {
            stmt.bindString(7, fencingname);
        }
        stmt.bindLong(8, entity.getGaodelat());
        stmt.bindLong(9, entity.getGaodelng());
        stmt.bindLong(10, entity.getNotice());
        stmt.bindLong(11, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PushFencing readEntity(Cursor cursor, int offset) {
        PushFencing entity = new PushFencing( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // terminalid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userterminalname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fencingid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fencingname
            cursor.getInt(offset + 7), // gaodelat
            cursor.getInt(offset + 8), // gaodelng
            cursor.getInt(offset + 9), // notice
            cursor.getShort(offset + 10) != 0 // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PushFencing entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTerminalid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserterminalname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFencingid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFencingname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGaodelat(cursor.getInt(offset + 7));
        entity.setGaodelng(cursor.getInt(offset + 8));
        entity.setNotice(cursor.getInt(offset + 9));
        entity.setIsRead(cursor.getShort(offset + 10) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(PushFencing entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PushFencing entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PushFencing entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
