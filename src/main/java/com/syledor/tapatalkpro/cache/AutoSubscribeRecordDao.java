/*
 * Stores AutoSubscribeRecord rows in greenDAO's table form and answers whether a topic is followed
 * or was left. AbstractDao calls bindValues when writing and readKey or readEntity when reading,
 * all by the column order fixed in Properties and createTable; find, isUnsubscribed and record
 * build their queries on that mapping. record keeps one row per forum and topic, whose
 * unsubscribed flag is false for a followed topic and true for one the user left.
 */
package com.syledor.tapatalkpro.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "AUTO_SUBSCRIBE_RECORD", in greenDAO's generated form, with the lookups the
 * thread screens use.
 */
public class AutoSubscribeRecordDao extends AbstractDao<AutoSubscribeRecord, Long> {

    public static final String TABLENAME = "AUTO_SUBSCRIBE_RECORD";

    /**
     * Properties of entity AutoSubscribeRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must match the column order of createTable and the cursor offsets in
         * readEntity; _id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ForumId = new Property(1, String.class, "forumId", false, "FORUM_ID");
        public final static Property TopicId = new Property(2, String.class, "topicId", false, "TOPIC_ID");
        public final static Property Unsubscribed = new Property(3, Boolean.class, "unsubscribed", false, "UNSUBSCRIBED");
        public final static Property Time = new Property(4, Long.class, "time", false, "TIME");
    }

    public AutoSubscribeRecordDao(DaoConfig config) {
        super(config);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // DatabaseManager passes true here, so reopening the database leaves an existing table and
        // its rows alone.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUTO_SUBSCRIBE_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FORUM_ID\" TEXT," + // 1: forumId
                "\"TOPIC_ID\" TEXT," + // 2: topicId
                "\"UNSUBSCRIBED\" INTEGER," + // 3: unsubscribed
                "\"TIME\" INTEGER);"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTO_SUBSCRIBE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AutoSubscribeRecord entity) {
        // Clearing first leaves a null field as SQL NULL instead of a value bound for an earlier
        // entity on the same statement; bind indices start at 1.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String forumId = entity.getForumId();
        if (forumId != null) {
            stmt.bindString(2, forumId);
        }
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(3, topicId);
        }
        Boolean unsubscribed = entity.getUnsubscribed();
        if (unsubscribed != null) {
            // The boolean is kept as 1 or 0 in an INTEGER column.
            stmt.bindLong(4, unsubscribed ? 1L : 0L);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time);
        }
    }

    /**
     * Wraps the platform statement so both overloads share one binding path.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AutoSubscribeRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at the given offset; a NULL id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AutoSubscribeRecord readEntity(Cursor cursor, int offset) {
        // Any nonzero UNSUBSCRIBED value reads as true; NULL columns come back as null fields.
        AutoSubscribeRecord entity = new AutoSubscribeRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // forumId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // topicId
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // unsubscribed
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AutoSubscribeRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setForumId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopicId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUnsubscribed(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(AutoSubscribeRecord entity, long rowId) {
        // After an insert the SQLite row id becomes the entity's id, so the same object can later
        // be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AutoSubscribeRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AutoSubscribeRecord entity) {
        // A record without an id has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    // ---- lookups ----

    /** The record of a topic the app subscribed by itself; null when there is none. */
    public AutoSubscribeRecord find(String forumId, String topicId) {
        // Matches only rows whose unsubscribed is false; a row with a NULL flag matches neither
        // here nor in isUnsubscribed. limit(1) takes any one row when several exist.
        List<AutoSubscribeRecord> list = queryBuilder().where(Properties.ForumId.eq(forumId),
                Properties.TopicId.eq(topicId), Properties.Unsubscribed.eq(false)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Same result as find.
     */
    public AutoSubscribeRecord getFollowedTopic(String forumId, String topicId) {
        return find(forumId, topicId);
    }

    /** Whether the user unsubscribed from the topic, so that it is not subscribed again. */
    public boolean isUnsubscribed(String forumId, String topicId) {
        // True when at least one row for the topic has unsubscribed true.
        return queryBuilder().where(Properties.ForumId.eq(forumId), Properties.TopicId.eq(topicId),
                Properties.Unsubscribed.eq(true)).count() > 0;
    }

    /**
     * Same result as isUnsubscribed.
     */
    public boolean isManuallyUnfollowed(String forumId, String topicId) {
        return isUnsubscribed(forumId, topicId);
    }

    /** Records that the topic was subscribed (false) or unsubscribed (true); one row per topic. */
    public void record(String forumId, String topicId, boolean unsubscribed) {
        // Deleting every row of the topic first keeps one row per topic, so find and
        // isUnsubscribed never both hold; e.g. record(f, t, true) after record(f, t, false) leaves
        // only the unsubscribed row.
        queryBuilder().where(Properties.ForumId.eq(forumId), Properties.TopicId.eq(topicId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // The id is null so the insert assigns it; time is the wall-clock milliseconds of the
        // call.
        insert(new AutoSubscribeRecord(null, forumId, topicId, unsubscribed, System.currentTimeMillis()));
    }
}
