/*
 * Maps PmBoxIdEntity to the PM_BOX_ID table for greenDAO, with the forum id as the text primary
 * key, so each forum has at most one row of box ids. UPDATE_TIME holds the fetch time as epoch
 * milliseconds, converted from Date in bindValues and back to Date in readEntity.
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

import java.util.Date;

/** greenDAO table PM_BOX_ID: one row of box ids (PmBoxIdEntity) per forum. */
public class PmBoxIdDao extends AbstractDao<PmBoxIdEntity, String> {

    public static final String TABLENAME = "PM_BOX_ID";

    public static class Properties {
        public static final Property ForumId = new Property(0, String.class, "forumId", true, "FORUM_ID");
        public static final Property UpdateTime = new Property(1, Date.class, "updateTime", false, "UPDATE_TIME");
        public static final Property InboxId = new Property(2, String.class, "inboxId", false, "INBOX_ID");
        public static final Property SentId = new Property(3, String.class, "sentId", false, "SENT_ID");
    }

    public PmBoxIdDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The column order here matches the Properties ordinals and the cursor offsets read in
        // readEntity.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" (\"FORUM_ID\" TEXT PRIMARY KEY NOT NULL,"
                + "\"UPDATE_TIME\" INTEGER,\"INBOX_ID\" TEXT,\"SENT_ID\" TEXT);");
    }

    /** The stored ids of a forum, or null. */
    public PmBoxIdEntity findByForumId(String forumId) {
        // A null id returns null before reaching load. Otherwise load looks up the key and returns
        // null when there is no row.
        return forumId == null ? null : load(forumId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PmBoxIdEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, PmBoxIdEntity entity) {
        stmt.clearBindings();
        // The key is bound with no null check, so forumId must be set before an insert or update.
        stmt.bindString(1, entity.getForumId());
        if (entity.getUpdateTime() != null) {
            // Stored as Date.getTime, the milliseconds since the epoch.
            stmt.bindLong(2, entity.getUpdateTime().getTime());
        }
        if (entity.getInboxId() != null) {
            stmt.bindString(3, entity.getInboxId());
        }
        if (entity.getSentId() != null) {
            stmt.bindString(4, entity.getSentId());
        }
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset);
    }

    @Override
    protected PmBoxIdEntity readEntity(Cursor cursor, int offset) {
        PmBoxIdEntity entity = new PmBoxIdEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, PmBoxIdEntity entity, int offset) {
        entity.setForumId(cursor.getString(offset));
        // A NULL time reads back as a null Date, not as the start of the epoch.
        entity.setUpdateTime(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setInboxId(cursor.getString(offset + 2));
        entity.setSentId(cursor.getString(offset + 3));
    }

    @Override
    protected String updateKeyAfterInsert(PmBoxIdEntity entity, long rowId) {
        // The key is the forum id, so the SQLite row id is not used.
        return entity.getForumId();
    }

    @Override
    protected String getKey(PmBoxIdEntity entity) {
        return entity == null ? null : entity.getForumId();
    }

    @Override
    protected boolean hasKey(PmBoxIdEntity entity) {
        // A row with no forum id is treated as not yet stored.
        return entity.getForumId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
