/*
 * Opens tapatalk.db once per application context and hands out one cached DAO per class. Tables
 * are not made through SQLiteOpenHelper's callbacks: after the open, createTables calls each
 * listed DAO's static createTable with IF NOT EXISTS, so a class added to TABLES gets its table on
 * the next open. The static getters all go through getInstance and getDao, and the topic and
 * subforum lookups pass on to AutoSubscribeRecordDao and SubforumDao.
 */
package com.syledor.tapatalkpro.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.bean.Subforum;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's local database (tapatalk.db) and its greenDAO DAOs. Each DAO class is listed in
 * TABLES; its table is created, if missing, whenever the database is opened.
 */
public final class DatabaseManager {
    static final String DB_NAME = "tapatalk.db";
    static final int DB_VERSION = 1;

    /** The DAO classes whose tables this database holds. */
    @SuppressWarnings("unchecked")
    private static final Class<? extends AbstractDao<?, ?>>[] TABLES = new Class[]{
            SubforumDao.class,
            AutoSubscribeRecordDao.class,
            PushNotificationDao.class,
            MessageDao.class,
            PmBoxIdDao.class,
    };

    private static DatabaseManager instance;

    private final Context context;
    private final Database database;
    private final Map<Class<?>, AbstractDao<?, ?>> daos = new HashMap<>();

    private DatabaseManager(Context context) {
        this.context = context;
        // Both callbacks are empty because createTables makes the tables right after opening; with
        // DB_VERSION at 1 no upgrade step runs.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // The database is opened writable on the calling thread during getInstance.
        database = new StandardDatabase(helper.getWritableDatabase());
        createTables(database);
    }

    private static void createTables(Database db) {
        for (Class<? extends AbstractDao<?, ?>> dao : TABLES) {
            try {
                // Each listed class must have a public static createTable(Database, boolean); any
                // failure aborts the open with a RuntimeException naming the DAO.
                dao.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
            } catch (Exception e) {
                throw new RuntimeException("Cannot create the table of " + dao.getSimpleName(), e);
            }
        }
    }

    /** The database of the running application (opened again when the application is new). */
    public static synchronized DatabaseManager getInstance() {
        Context app = TapatalkApp.getInstance().getApplicationContext();
        // Compared by identity: a different application context replaces the instance with a newly
        // opened one.
        if (instance == null || instance.context != app) {
            instance = new DatabaseManager(app);
        }
        return instance;
    }

    /** Closes the database; the next use opens it again. */
    public static synchronized void reset() {
        // The DAO cache goes with the instance, so the next getInstance opens the database again
        // and builds new DAOs.
        if (instance != null) {
            instance.database.close();
            instance = null;
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends AbstractDao<?, ?>> T getDao(Class<T> daoClass) {
        // One DAO per class for this instance, built on the first request.
        T dao = (T) daos.get(daoClass);
        if (dao == null) {
            try {
                DaoConfig config = new DaoConfig(database, daoClass);
                // With no identity scope every query gives new entity objects instead of shared
                // cached ones.
                config.initIdentityScope(IdentityScopeType.None);
                // The DAO class needs a public constructor taking a DaoConfig.
                dao = daoClass.getConstructor(DaoConfig.class).newInstance(config);
            } catch (Exception e) {
                throw new RuntimeException("Cannot open " + daoClass.getSimpleName(), e);
            }
            daos.put(daoClass, dao);
        }
        return dao;
    }

    public static PushNotificationDao getPushNotificationDao() {
        return getInstance().getDao(PushNotificationDao.class);
    }

    /** Drops a stored push once the screen it opened has shown it. */
    public void delete(PushNotification notification) {
        getPushNotificationDao().delete(notification);
    }

    public static MessageDao getMessageDao() {
        return getInstance().getDao(MessageDao.class);
    }

    public static PmBoxIdDao getPmBoxIdDao() {
        return getInstance().getDao(PmBoxIdDao.class);
    }

    public static SubforumDao getSubforumDao() {
        return getInstance().getDao(SubforumDao.class);
    }

    public static AutoSubscribeRecordDao getAutoSubscribeDao() {
        return getInstance().getDao(AutoSubscribeRecordDao.class);
    }

    public static AutoSubscribeRecordDao getFollowTopicDao() {
        return getAutoSubscribeDao();
    }

    public AutoSubscribeRecord getSubscribedTopic(String forumId, String topicId) {
        return getAutoSubscribeDao().find(forumId, topicId);
    }

    public AutoSubscribeRecord getTopicFollow(String forumId, String topicId) {
        return getAutoSubscribeDao().find(forumId, topicId);
    }

    public boolean isTopicUnsubscribed(String forumId, String topicId) {
        return getAutoSubscribeDao().isUnsubscribed(forumId, topicId);
    }

    /**
     * True only when a record exists with unsubscribed false.
     */
    public boolean isTopicFollowed(String forumId, String topicId) {
        return getAutoSubscribeDao().find(forumId, topicId) != null;
    }

    /** All stored subforums of a forum, in the order get_forum listed them. */
    public ArrayList<Subforum> getSubforums(String tapatalkForumId) {
        return getSubforumDao().findByForum(tapatalkForumId);
    }

    /** Stored subforums of a forum whose name contains the query, ignoring case. */
    public ArrayList<Subforum> searchSubforums(String tapatalkForumId, String query) {
        ArrayList<Subforum> result = new ArrayList<>();
        // A null query becomes empty, which every non-null name contains; subforums without a name
        // never match. Case is folded in the default locale, e.g. "Gen" matches "General" and
        // "general chat".
        String needle = query == null ? "" : query.toLowerCase();
        for (Subforum subforum : getSubforums(tapatalkForumId)) {
            if (subforum.getName() != null && subforum.getName().toLowerCase().contains(needle)) {
                result.add(subforum);
            }
        }
        return result;
    }
}
