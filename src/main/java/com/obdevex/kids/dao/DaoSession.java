/*
 * Holds one set of eighteen DAOs that share a database and an identity-scope setting for the life
 * of a session. The constructor copies each DaoConfig from the master's map, sets up its identity
 * scope with the chosen type, builds the DAO on that copy, and registers the DAO under its entity
 * class so the base class's generic entity methods can find it. clear empties every copied scope
 * at once, and the getters hand out the same DAO objects built in the constructor. Because the
 * configs are copies, scopes and cached entities are not shared between sessions made by the same
 * DaoMaster.
 */
package com.obdevex.kids.dao;

import com.obdevex.kids.entities.AppMessage;
import com.obdevex.kids.entities.AuthPass;
import com.obdevex.kids.entities.AuthPhone;
import com.obdevex.kids.entities.ChatMessage;
import com.obdevex.kids.entities.ChatRoomChatMessage;
import com.obdevex.kids.entities.GroupChatMessage;
import com.obdevex.kids.entities.IsChager;
import com.obdevex.kids.entities.IsDetached;
import com.obdevex.kids.entities.IsLowbat;
import com.obdevex.kids.entities.KickUser;
import com.obdevex.kids.entities.OwnerChange;
import com.obdevex.kids.entities.PushFencing;
import com.obdevex.kids.entities.SearchText;
import com.obdevex.kids.entities.SosMsg;
import com.obdevex.kids.entities.SportsMessage;
import com.obdevex.kids.entities.TaobaoMessage;
import com.obdevex.kids.entities.Test;
import com.obdevex.kids.entities.WeatherMessage;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Created by DaoMaster.newSession with the master's database, a scope type and the master's config
 * map.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each carries the identity scope its DAO caches
     * entities in.
     */
    private final DaoConfig appMessageDaoConfig;
    private final DaoConfig authPassDaoConfig;
    private final DaoConfig authPhoneDaoConfig;
    private final DaoConfig chatMessageDaoConfig;
    private final DaoConfig chatRoomChatMessageDaoConfig;
    private final DaoConfig groupChatMessageDaoConfig;
    private final DaoConfig isChagerDaoConfig;
    private final DaoConfig isDetachedDaoConfig;
    private final DaoConfig isLowbatDaoConfig;
    private final DaoConfig kickUserDaoConfig;
    private final DaoConfig ownerChangeDaoConfig;
    private final DaoConfig pushFencingDaoConfig;
    private final DaoConfig searchTextDaoConfig;
    private final DaoConfig sosMsgDaoConfig;
    private final DaoConfig sportsMessageDaoConfig;
    private final DaoConfig taobaoMessageDaoConfig;
    private final DaoConfig testDaoConfig;
    private final DaoConfig weatherMessageDaoConfig;

    /**
     * Built once in the constructor and never replaced, so each getter returns one instance for
     * the whole session.
     */
    private final AppMessageDao appMessageDao;
    private final AuthPassDao authPassDao;
    private final AuthPhoneDao authPhoneDao;
    private final ChatMessageDao chatMessageDao;
    private final ChatRoomChatMessageDao chatRoomChatMessageDao;
    private final GroupChatMessageDao groupChatMessageDao;
    private final IsChagerDao isChagerDao;
    private final IsDetachedDao isDetachedDao;
    private final IsLowbatDao isLowbatDao;
    private final KickUserDao kickUserDao;
    private final OwnerChangeDao ownerChangeDao;
    private final PushFencingDao pushFencingDao;
    private final SearchTextDao searchTextDao;
    private final SosMsgDao sosMsgDao;
    private final SportsMessageDao sportsMessageDao;
    private final TaobaoMessageDao taobaoMessageDao;
    private final TestDao testDao;
    private final WeatherMessageDao weatherMessageDao;

    /**
     * daoConfigMap must hold an entry for each of the eighteen DAO classes. A missing one makes
     * get return null, and the clone call then throws NullPointerException before any DAO is
     * built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps db for session-wide calls such as transactions and generic insert
        // or load.
        super(db);

        // The clone leaves the master's map untouched, so initIdentityScope below changes only
        // this session's copy. Without it, sessions would share one cache.
        appMessageDaoConfig = daoConfigMap.get(AppMessageDao.class).clone();
        // With IdentityScopeType.Session this gives the config a cache keyed by primary key. With
        // IdentityScopeType.None no cache is set up.
        appMessageDaoConfig.initIdentityScope(type);

        authPassDaoConfig = daoConfigMap.get(AuthPassDao.class).clone();
        authPassDaoConfig.initIdentityScope(type);

        authPhoneDaoConfig = daoConfigMap.get(AuthPhoneDao.class).clone();
        authPhoneDaoConfig.initIdentityScope(type);

        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageDaoConfig.initIdentityScope(type);

        chatRoomChatMessageDaoConfig = daoConfigMap.get(ChatRoomChatMessageDao.class).clone();
        chatRoomChatMessageDaoConfig.initIdentityScope(type);

        groupChatMessageDaoConfig = daoConfigMap.get(GroupChatMessageDao.class).clone();
        groupChatMessageDaoConfig.initIdentityScope(type);

        isChagerDaoConfig = daoConfigMap.get(IsChagerDao.class).clone();
        isChagerDaoConfig.initIdentityScope(type);

        isDetachedDaoConfig = daoConfigMap.get(IsDetachedDao.class).clone();
        isDetachedDaoConfig.initIdentityScope(type);

        isLowbatDaoConfig = daoConfigMap.get(IsLowbatDao.class).clone();
        isLowbatDaoConfig.initIdentityScope(type);

        kickUserDaoConfig = daoConfigMap.get(KickUserDao.class).clone();
        kickUserDaoConfig.initIdentityScope(type);

        ownerChangeDaoConfig = daoConfigMap.get(OwnerChangeDao.class).clone();
        ownerChangeDaoConfig.initIdentityScope(type);

        pushFencingDaoConfig = daoConfigMap.get(PushFencingDao.class).clone();
        pushFencingDaoConfig.initIdentityScope(type);

        searchTextDaoConfig = daoConfigMap.get(SearchTextDao.class).clone();
        searchTextDaoConfig.initIdentityScope(type);

        sosMsgDaoConfig = daoConfigMap.get(SosMsgDao.class).clone();
        sosMsgDaoConfig.initIdentityScope(type);

        sportsMessageDaoConfig = daoConfigMap.get(SportsMessageDao.class).clone();
        sportsMessageDaoConfig.initIdentityScope(type);

        taobaoMessageDaoConfig = daoConfigMap.get(TaobaoMessageDao.class).clone();
        taobaoMessageDaoConfig.initIdentityScope(type);

        testDaoConfig = daoConfigMap.get(TestDao.class).clone();
        testDaoConfig.initIdentityScope(type);

        weatherMessageDaoConfig = daoConfigMap.get(WeatherMessageDao.class).clone();
        weatherMessageDaoConfig.initIdentityScope(type);

        // Every config gets its scope before any DAO is made, because each DAO takes its identity
        // scope from the config when it is constructed. Building a DAO first would leave it
        // without the cache.
        appMessageDao = new AppMessageDao(appMessageDaoConfig, this);
        authPassDao = new AuthPassDao(authPassDaoConfig, this);
        authPhoneDao = new AuthPhoneDao(authPhoneDaoConfig, this);
        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);
        chatRoomChatMessageDao = new ChatRoomChatMessageDao(chatRoomChatMessageDaoConfig, this);
        groupChatMessageDao = new GroupChatMessageDao(groupChatMessageDaoConfig, this);
        isChagerDao = new IsChagerDao(isChagerDaoConfig, this);
        isDetachedDao = new IsDetachedDao(isDetachedDaoConfig, this);
        isLowbatDao = new IsLowbatDao(isLowbatDaoConfig, this);
        kickUserDao = new KickUserDao(kickUserDaoConfig, this);
        ownerChangeDao = new OwnerChangeDao(ownerChangeDaoConfig, this);
        pushFencingDao = new PushFencingDao(pushFencingDaoConfig, this);
        searchTextDao = new SearchTextDao(searchTextDaoConfig, this);
        sosMsgDao = new SosMsgDao(sosMsgDaoConfig, this);
        sportsMessageDao = new SportsMessageDao(sportsMessageDaoConfig, this);
        taobaoMessageDao = new TaobaoMessageDao(taobaoMessageDaoConfig, this);
        testDao = new TestDao(testDaoConfig, this);
        weatherMessageDao = new WeatherMessageDao(weatherMessageDaoConfig, this);

        // Maps each entity class to its DAO so generic session calls such as insert(entity) or
        // load(Class, key) pick the right DAO. An entity class not listed here cannot go through
        // those calls.
        registerDao(AppMessage.class, appMessageDao);
        registerDao(AuthPass.class, authPassDao);
        registerDao(AuthPhone.class, authPhoneDao);
        registerDao(ChatMessage.class, chatMessageDao);
        registerDao(ChatRoomChatMessage.class, chatRoomChatMessageDao);
        registerDao(GroupChatMessage.class, groupChatMessageDao);
        registerDao(IsChager.class, isChagerDao);
        registerDao(IsDetached.class, isDetachedDao);
        registerDao(IsLowbat.class, isLowbatDao);
        registerDao(KickUser.class, kickUserDao);
        registerDao(OwnerChange.class, ownerChangeDao);
        registerDao(PushFencing.class, pushFencingDao);
        registerDao(SearchText.class, searchTextDao);
        registerDao(SosMsg.class, sosMsgDao);
        registerDao(SportsMessage.class, sportsMessageDao);
        registerDao(TaobaoMessage.class, taobaoMessageDao);
        registerDao(Test.class, testDao);
        registerDao(WeatherMessage.class, weatherMessageDao);
    }
    
    /**
     * Empties every cached entity in this session's scopes, so later loads read rows fresh from
     * the database. No rows are changed. Objects already handed out stay as they are, but later
     * loads no longer return them.
     */
    public void clear() {
        appMessageDaoConfig.clearIdentityScope();
        authPassDaoConfig.clearIdentityScope();
        authPhoneDaoConfig.clearIdentityScope();
        chatMessageDaoConfig.clearIdentityScope();
        chatRoomChatMessageDaoConfig.clearIdentityScope();
        groupChatMessageDaoConfig.clearIdentityScope();
        isChagerDaoConfig.clearIdentityScope();
        isDetachedDaoConfig.clearIdentityScope();
        isLowbatDaoConfig.clearIdentityScope();
        kickUserDaoConfig.clearIdentityScope();
        ownerChangeDaoConfig.clearIdentityScope();
        pushFencingDaoConfig.clearIdentityScope();
        searchTextDaoConfig.clearIdentityScope();
        sosMsgDaoConfig.clearIdentityScope();
        sportsMessageDaoConfig.clearIdentityScope();
        taobaoMessageDaoConfig.clearIdentityScope();
        testDaoConfig.clearIdentityScope();
        weatherMessageDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance built in the constructor; the getters below follow the same pattern for
     * the other seventeen DAOs.
     */
    public AppMessageDao getAppMessageDao() {
        return appMessageDao;
    }

    public AuthPassDao getAuthPassDao() {
        return authPassDao;
    }

    public AuthPhoneDao getAuthPhoneDao() {
        return authPhoneDao;
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    public ChatRoomChatMessageDao getChatRoomChatMessageDao() {
        return chatRoomChatMessageDao;
    }

    public GroupChatMessageDao getGroupChatMessageDao() {
        return groupChatMessageDao;
    }

    public IsChagerDao getIsChagerDao() {
        return isChagerDao;
    }

    public IsDetachedDao getIsDetachedDao() {
        return isDetachedDao;
    }

    public IsLowbatDao getIsLowbatDao() {
        return isLowbatDao;
    }

    public KickUserDao getKickUserDao() {
        return kickUserDao;
    }

    public OwnerChangeDao getOwnerChangeDao() {
        return ownerChangeDao;
    }

    public PushFencingDao getPushFencingDao() {
        return pushFencingDao;
    }

    public SearchTextDao getSearchTextDao() {
        return searchTextDao;
    }

    public SosMsgDao getSosMsgDao() {
        return sosMsgDao;
    }

    public SportsMessageDao getSportsMessageDao() {
        return sportsMessageDao;
    }

    public TaobaoMessageDao getTaobaoMessageDao() {
        return taobaoMessageDao;
    }

    public TestDao getTestDao() {
        return testDao;
    }

    public WeatherMessageDao getWeatherMessageDao() {
        return weatherMessageDao;
    }

}
