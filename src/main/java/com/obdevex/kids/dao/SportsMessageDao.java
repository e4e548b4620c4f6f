package com.obdevex.kids.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obdevex.kids.entities.SportsMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SPORTS_MESSAGE".
 */
public class SportsMessageDao extends AbstractDao<SportsMessage, Long> {

    public static final String TABLENAME = "SPORTS_MESSAGE";

    /**
     * Properties of entity SportsMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Terminalid = new Property(2, String.class, "terminalid", false, "TERMINALID");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property City = new Property(4, String.class, "city", false, "CITY");
        public final static Property Steps = new Property(5, String.class, "steps", false, "STEPS");
        public final static Property Rank = new Property(6, String.class, "rank", false, "RANK");
        public final static Property Data = new Property(7, String.class, "data", false, "DATA");
        public final static Property IsRead = new Property(8, boolean.class, "isRead", false, "IS_READ");
    }


    public SportsMessageDao(DaoConfig config) {
        super(config);
    }

    public SportsMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPORTS_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"USERID\" TEXT," + // 1: userid
                "\"TERMINALID\" TEXT," + // 2: terminalid
                "\"TIME\" TEXT," + // 3: time
                "\"CITY\" TEXT," + // 4: city
                "\"STEPS\" TEXT," + // 5: steps
                "\"RANK\" TEXT," + // 6: rank
                "\"DATA\" TEXT," + // 7: data
                "\"IS_READ\" INTEGER NOT NULL );"); // 8: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORTS_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportsMessage entity) {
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
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(5, city);
        }
 
        String steps = entity.getSteps();
        if (steps != null) {
            stmt.bindString(6, steps);
        }
 
        String rank = entity.getRank();
        if (rank != null) {
            stmt.bindString(7, rank);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(8, data);
        }
        stmt.bindLong(9, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportsMessage entity) {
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
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(5, city);
        }
 
        String steps = entity.getSteps();
        if (steps != null) {
            stmt.bindString(6, steps);
        }
 
        String rank = entity.getRank();
        if (rank != null) {
            stmt.bindString(7, rank);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(8, data);
        }
        stmt.bindLong(9, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SportsMessage readEntity(Cursor cursor, int offset) {
        SportsMessage entity = new SportsMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // terminalid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // city
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // steps
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // rank
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // data
            cursor.getShort(offset + 8) != 0 // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SportsMessage entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTerminalid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCity(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSteps(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRank(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsRead(cursor.getShort(offset + 8) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(SportsMessage entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SportsMessage entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SportsMessage entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
