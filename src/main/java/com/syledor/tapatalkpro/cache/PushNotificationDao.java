/*
 * Maps PushNotification to the PUSH_NOTIFICATION table for greenDAO. The key is an autoincrement
 * integer that SQLite assigns on insert and greenDAO copies back into the entity. bindValues
 * writes each field into a statement, readEntity reads them back by cursor offset, and delete
 * removes one row by its key.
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

/** greenDAO table PUSH_NOTIFICATION of the stored forum pushes (PushNotification). */
public class PushNotificationDao extends AbstractDao<PushNotification, Long> {

    public static final String TABLENAME = "PUSH_NOTIFICATION";

    public static class Properties {
        /**
         * Ordinal n is bind index n + 1 and cursor column offset + n. Time is a primitive long,
         * which matches the NOT NULL TIME column.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Forum_chat_id = new Property(1, String.class, "forum_chat_id", false, "FORUM_CHAT_ID");
        public static final Property Did = new Property(2, String.class, "did", false, "DID");
        public static final Property Pid = new Property(3, String.class, "pid", false, "PID");
        public static final Property Subfid = new Property(4, String.class, "subfid", false, "SUBFID");
        public static final Property Type = new Property(5, String.class, "type", false, "TYPE");
        public static final Property Title = new Property(6, String.class, "title", false, "TITLE");
        public static final Property Message = new Property(7, String.class, "message", false, "MESSAGE");
        public static final Property Time = new Property(8, long.class, "time", false, "TIME");
    }

    public PushNotificationDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"FORUM_CHAT_ID\" TEXT,\"DID\" TEXT,\"PID\" TEXT,\"SUBFID\" TEXT,\"TYPE\" TEXT,\"TITLE\" TEXT,\"MESSAGE\" TEXT,\"TIME\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails when the table is absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    /** Deletes the row with this id. */
    public void delete(long id) {
        // The long is boxed to the Long key type that deleteByKey takes. An id with no matching
        // row deletes nothing.
        deleteByKey(id);
    }

    private static void bind(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PushNotification entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, PushNotification entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            // An entity without an id leaves _id unbound, so the insert writes NULL and SQLite
            // picks the next id.
            stmt.bindLong(1, entity.getId());
        }
        bind(stmt, 2, entity.getForum_chat_id());
        bind(stmt, 3, entity.getDid());
        bind(stmt, 4, entity.getPid());
        bind(stmt, 5, entity.getSubfid());
        bind(stmt, 6, entity.getType());
        bind(stmt, 7, entity.getTitle());
        bind(stmt, 8, entity.getMessage());
        // Bound every time because the column is NOT NULL; a time that was never set is stored as
        // 0.
        stmt.bindLong(9, entity.getTime());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key may be NULL in a cursor, so it is read as a nullable Long.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected PushNotification readEntity(Cursor cursor, int offset) {
        PushNotification entity = new PushNotification();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, PushNotification entity, int offset) {
        // Reuses readKey, so the id is read the same way as the key.
        entity.setId(readKey(cursor, offset));
        entity.setForum_chat_id(cursor.getString(offset + 1));
        entity.setDid(cursor.getString(offset + 2));
        entity.setPid(cursor.getString(offset + 3));
        entity.setSubfid(cursor.getString(offset + 4));
        entity.setType(cursor.getString(offset + 5));
        entity.setTitle(cursor.getString(offset + 6));
        entity.setMessage(cursor.getString(offset + 7));
        entity.setTime(cursor.getLong(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(PushNotification entity, long rowId) {
        // Copies the row id that SQLite assigned back into the entity, so a later update or delete
        // of the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(PushNotification entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean hasKey(PushNotification entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
