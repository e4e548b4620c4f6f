/*
 * Sets up the greenDAO schema for eighteen entity tables and hands out sessions over it. The
 * static create and drop helpers run each DAO's table statement in one fixed list. OpenHelper
 * calls the create path when Android first makes the database, and DevOpenHelper answers a version
 * change by dropping and recreating every table. A DaoMaster instance registers the same eighteen
 * DAO classes, so each gets a config in daoConfigMap, and every newSession call passes that shared
 * map to a new DaoSession. The usual order is helper, then writable database, then DaoMaster, then
 * session, as newDevSession does.
 */
package com.obdevex.kids.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to the open helper and to AbstractDaoMaster. When a stored database carries an older
     * number, Android calls onUpgrade, and with DevOpenHelper that wipes every table: raising this
     * from 5 to 6 empties all stored data on the next open.
     */
    public static final int SCHEMA_VERSION = 5;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes its statement fail. This list
        // must name the same DAOs as dropAllTables and the constructor, or a table is missing or
        // left behind.
        AppMessageDao.createTable(db, ifNotExists);
        AuthPassDao.createTable(db, ifNotExists);
        AuthPhoneDao.createTable(db, ifNotExists);
        ChatMessageDao.createTable(db, ifNotExists);
        ChatRoomChatMessageDao.createTable(db, ifNotExists);
        GroupChatMessageDao.createTable(db, ifNotExists);
        IsChagerDao.createTable(db, ifNotExists);
        IsDetachedDao.createTable(db, ifNotExists);
        IsLowbatDao.createTable(db, ifNotExists);
        KickUserDao.createTable(db, ifNotExists);
        OwnerChangeDao.createTable(db, ifNotExists);
        PushFencingDao.createTable(db, ifNotExists);
        SearchTextDao.createTable(db, ifNotExists);
        SosMsgDao.createTable(db, ifNotExists);
        SportsMessageDao.createTable(db, ifNotExists);
        TaobaoMessageDao.createTable(db, ifNotExists);
        TestDao.createTable(db, ifNotExists);
        WeatherMessageDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AppMessageDao.dropTable(db, ifExists);
        AuthPassDao.dropTable(db, ifExists);
        AuthPhoneDao.dropTable(db, ifExists);
        ChatMessageDao.dropTable(db, ifExists);
        ChatRoomChatMessageDao.dropTable(db, ifExists);
        GroupChatMessageDao.dropTable(db, ifExists);
        IsChagerDao.dropTable(db, ifExists);
        IsDetachedDao.dropTable(db, ifExists);
        IsLowbatDao.dropTable(db, ifExists);
        KickUserDao.dropTable(db, ifExists);
        OwnerChangeDao.dropTable(db, ifExists);
        PushFencingDao.dropTable(db, ifExists);
        SearchTextDao.dropTable(db, ifExists);
        SosMsgDao.dropTable(db, ifExists);
        SportsMessageDao.dropTable(db, ifExists);
        TaobaoMessageDao.dropTable(db, ifExists);
        TestDao.dropTable(db, ifExists);
        WeatherMessageDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate only runs on a database that has no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so a table absent from the old schema does not stop the drop.
            // onCreate then rebuilds every table empty, so all stored rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass call adds a DaoConfig for that DAO to daoConfigMap. A DAO left out
     * here makes DaoSession's constructor fail on its null lookup.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AppMessageDao.class);
        registerDaoClass(AuthPassDao.class);
        registerDaoClass(AuthPhoneDao.class);
        registerDaoClass(ChatMessageDao.class);
        registerDaoClass(ChatRoomChatMessageDao.class);
        registerDaoClass(GroupChatMessageDao.class);
        registerDaoClass(IsChagerDao.class);
        registerDaoClass(IsDetachedDao.class);
        registerDaoClass(IsLowbatDao.class);
        registerDaoClass(KickUserDao.class);
        registerDaoClass(OwnerChangeDao.class);
        registerDaoClass(PushFencingDao.class);
        registerDaoClass(SearchTextDao.class);
        registerDaoClass(SosMsgDao.class);
        registerDaoClass(SportsMessageDao.class);
        registerDaoClass(TaobaoMessageDao.class);
        registerDaoClass(TestDao.class);
        registerDaoClass(WeatherMessageDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope means that loading the same key twice in this session returns the same
        // cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a new helper and writable database. Because DevOpenHelper is used, a
        // schema version change drops all tables.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

}
