package com.obdevex.kids.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obdevex.kids.entities.AppMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_MESSAGE".
 */
public class AppMessageDao extends AbstractDao<AppMessage, Long> {

    public static final String TABLENAME = "APP_MESSAGE";

    /**
     * Properties of entity AppMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Advertype = new Property(2, String.class, "advertype", false, "ADVERTYPE");
        public final static Property Atitle = new Property(3, String.class, "atitle", false, "ATITLE");
        public final static Property Bannerpicurl = new Property(4, String.class, "bannerpicurl", false, "BANNERPICURL");
        public final static Property Bannerurl = new Property(5, String.class, "bannerurl", false, "BANNERURL");
        public final static Property Begintime = new Property(6, String.class, "begintime", false, "BEGINTIME");
        public final static Property Btitle = new Property(7, String.class, "btitle", false, "BTITLE");
        public final static Property Endtime = new Property(8, String.class, "endtime", false, "ENDTIME");
        public final static Property Gtype = new Property(9, int.class, "gtype", false, "GTYPE");
        public final static Property Guanggaoinfoid = new Property(10, int.class, "guanggaoinfoid", false, "GUANGGAOINFOID");
        public final static Property Ordernum = new Property(11, int.class, "ordernum", false, "ORDERNUM");
        public final static Property IsRead = new Property(12, boolean.class, "isRead", false, "IS_READ");
    }


    public AppMessageDao(DaoConfig config) {
        super(config);
    }

    public AppMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"ADVERTYPE\" TEXT," + // 2: advertype
                "\"ATITLE\" TEXT," + // 3: atitle
                "\"BANNERPICURL\" TEXT," + // 4: bannerpicurl
                "\"BANNERURL\" TEXT," + // 5: bannerurl
                "\"BEGINTIME\" TEXT," + // 6: begintime
                "\"BTITLE\" TEXT," + // 7: btitle
                "\"ENDTIME\" TEXT," + // 8: endtime
                "\"GTYPE\" INTEGER NOT NULL," + // 9: gtype
                "\"GUANGGAOINFOID\" INTEGER NOT NULL," + // 10: guanggaoinfoid
                "\"ORDERNUM\" INTEGER NOT NULL," + // 11: ordernum
                "\"IS_READ\" INTEGER NOT NULL );"); // 12: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppMessage entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String advertype = entity.getAdvertype();
        if (advertype != null) {
            stmt.bindString(3, advertype);
        }
 
        String atitle = entity.getAtitle();
        if (atitle != null) {
            stmt.bindString(4, atitle);
        }
 
        String bannerpicurl = entity.getBannerpicurl();
        if (bannerpicurl != null) {
            stmt.bindString(5, bannerpicurl);
        }
 
        String bannerurl = entity.getBannerurl();
        if (bannerurl != null) {
            stmt.bindString(6, bannerurl);
        }
 
        String begintime = entity.getBegintime();
        if (begintime != null) {
            stmt.bindString(7, begintime);
        }
 
        String btitle = entity.getBtitle();
        if (btitle != null) {
            stmt.bindString(8, btitle);
        }
 
        String endtime = entity.getEndtime();
        if (endtime != null) {
            stmt.bindString(9, endtime);
        }
        stmt.bindLong(10, entity.getGtype());
        stmt.bindLong(11, entity.getGuanggaoinfoid());
        stmt.bindLong(12, entity.getOrdernum());
        stmt.bindLong(13, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppMessage entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String advertype = entity.getAdvertype();
        if (advertype != null) {
            stmt.bindString(3, advertype);
        }
 
        String atitle = entity.getAtitle();
        if (atitle != null) {
            stmt.bindString(4, atitle);
        }
 
        String bannerpicurl = entity.getBannerpicurl();
        if (bannerpicurl != null) {
            stmt.bindString(5, bannerpicurl);
        }
 
        String bannerurl = entity.getBannerurl();
        if (bannerurl != null) {
            stmt.bindString(6, bannerurl);
        }
 
        String begintime = entity.getBegintime();
        if (begintime != null) {
            stmt.bindString(7, begintime);
        }
 
        String btitle = entity.getBtitle();
        if (btitle != null) {
            stmt.bindString(8, btitle);
        }
 
        String endtime = entity.getEndtime();
        if (endtime != null) {
            stmt.bindString(9, endtime);
        }
        stmt.bindLong(10, entity.getGtype());
        stmt.bindLong(11, entity.getGuanggaoinfoid());
        stmt.bindLong(12, entity.getOrdernum());
        stmt.bindLong(13, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AppMessage readEntity(Cursor cursor, int offset) {
        AppMessage entity = new AppMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // advertype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // atitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bannerpicurl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bannerurl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // begintime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // btitle
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // endtime
            cursor.getInt(offset + 9), // gtype
            cursor.getInt(offset + 10), // guanggaoinfoid
            cursor.getInt(offset + 11), // ordernum
            cursor.getShort(offset + 12) != 0 // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppMessage entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAdvertype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAtitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBannerpicurl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBannerurl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBegintime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBtitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEndtime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGtype(cursor.getInt(offset + 9));
        entity.setGuanggaoinfoid(cursor.getInt(offset + 10));
        entity.setOrdernum(cursor.getInt(offset + 11));
        entity.setIsRead(cursor.getShort(offset + 12) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(AppMessage entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppMessage entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppMessage entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
