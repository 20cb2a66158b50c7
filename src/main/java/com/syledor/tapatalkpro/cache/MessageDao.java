/*
 * Maps MessageEntity to the MESSAGE table for greenDAO. bindValues writes an entity into an insert
 * or update statement, and readEntity fills one from a cursor row. The key is the text _id, which
 * MessageEntity.makeId builds when an entity has none. Property ordinals, the column order in
 * createTable and the cursor offsets in readEntity all follow one order, so a column added to one
 * must be added at the same place in the others.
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

/** greenDAO table MESSAGE of the stored private messages (MessageEntity). */
public class MessageDao extends AbstractDao<MessageEntity, String> {

    public static final String TABLENAME = "MESSAGE";

    public static class Properties {
        /**
         * Ordinal n is bind index n + 1 and cursor column offset + n. The _id column is the text
         * primary key.
         */
        public static final Property Id = new Property(0, String.class, "id", true, "_id");
        public static final Property AccountId = new Property(1, String.class, "accountId", false, "ACCOUNT_ID");
        public static final Property ForumId = new Property(2, String.class, "forumId", false, "FORUM_ID");
        public static final Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public static final Property BoxType = new Property(4, Integer.class, "boxType", false, "BOX_TYPE");
        public static final Property BoxId = new Property(5, String.class, "boxId", false, "BOX_ID");
        public static final Property MsgId = new Property(6, String.class, "msgId", false, "MSG_ID");
        public static final Property Subject = new Property(7, String.class, "subject", false, "SUBJECT");
        public static final Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public static final Property MsgFrom = new Property(9, String.class, "msgFrom", false, "MSG_FROM");
        public static final Property MsgFromId = new Property(10, String.class, "msgFromId", false, "MSG_FROM_ID");
        public static final Property MsgFromDisplay = new Property(11, String.class, "msgFromDisplay", false, "MSG_FROM_DISPLAY");
        public static final Property IconUrl = new Property(12, String.class, "iconUrl", false, "ICON_URL");
        public static final Property Timestamp = new Property(13, Long.class, "timestamp", false, "TIMESTAMP");
        public static final Property IsRead = new Property(14, Boolean.class, "isRead", false, "IS_READ");
    }

    public MessageDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if the table already exists.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" (\"_id\" TEXT PRIMARY KEY NOT NULL,"
                + "\"ACCOUNT_ID\" TEXT,\"FORUM_ID\" TEXT,\"USER_ID\" TEXT,\"BOX_TYPE\" INTEGER,\"BOX_ID\" TEXT,\"MSG_ID\" TEXT,"
                + "\"SUBJECT\" TEXT,\"CONTENT\" TEXT,\"MSG_FROM\" TEXT,\"MSG_FROM_ID\" TEXT,\"MSG_FROM_DISPLAY\" TEXT,"
                + "\"ICON_URL\" TEXT,\"TIMESTAMP\" INTEGER,\"IS_READ\" INTEGER);");
    }

    private static void bind(DatabaseStatement stmt, int index, String value) {
        // A null value is left unbound, and after clearBindings that column is written as SQL
        // NULL.
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MessageEntity entity) {
        // Wraps the raw Android statement, so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, MessageEntity e) {
        stmt.clearBindings();
        if (e.getId() == null) {
            // Builds the composite key from the entity's fields before binding. An entity saved
            // without an id still gets a primary key, and the same message saved twice maps to the
            // same key. The id is set on the entity itself.
            e.makeId();
        }
        bind(stmt, 1, e.getId());
        bind(stmt, 2, e.getAccountId());
        bind(stmt, 3, e.getForumId());
        bind(stmt, 4, e.getUserId());
        if (e.getBoxType() != null) {
            stmt.bindLong(5, e.getBoxType());
        }
        bind(stmt, 6, e.getBoxId());
        bind(stmt, 7, e.getMsgId());
        bind(stmt, 8, e.getSubject());
        bind(stmt, 9, e.getContent());
        bind(stmt, 10, e.getMsgFrom());
        bind(stmt, 11, e.getMsgFromId());
        bind(stmt, 12, e.getMsgFromDisplay());
        bind(stmt, 13, e.getIconUrl());
        if (e.getTimestamp() != null) {
            stmt.bindLong(14, e.getTimestamp());
        }
        if (e.getIsRead() != null) {
            // Booleans are stored as 1 or 0 and read back as true for any non-zero value.
            stmt.bindLong(15, e.getIsRead() ? 1 : 0);
        }
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset);
    }

    @Override
    protected MessageEntity readEntity(Cursor cursor, int offset) {
        MessageEntity entity = new MessageEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor c, MessageEntity e, int offset) {
        e.setId(c.getString(offset));
        e.setAccountId(c.getString(offset + 1));
        e.setForumId(c.getString(offset + 2));
        e.setUserId(c.getString(offset + 3));
        // Nullable numeric columns are checked with isNull first, so a NULL comes back as null
        // rather than as a number.
        e.setBoxType(c.isNull(offset + 4) ? null : c.getInt(offset + 4));
        e.setBoxId(c.getString(offset + 5));
        e.setMsgId(c.getString(offset + 6));
        e.setSubject(c.getString(offset + 7));
        e.setContent(c.getString(offset + 8));
        e.setMsgFrom(c.getString(offset + 9));
        e.setMsgFromId(c.getString(offset + 10));
        e.setMsgFromDisplay(c.getString(offset + 11));
        e.setIconUrl(c.getString(offset + 12));
        e.setTimestamp(c.isNull(offset + 13) ? null : c.getLong(offset + 13));
        e.setIsRead(c.isNull(offset + 14) ? null : c.getInt(offset + 14) != 0);
    }

    @Override
    protected String updateKeyAfterInsert(MessageEntity entity, long rowId) {
        // The key is the text id, not the SQLite row id, so the entity's own id is returned
        // unchanged.
        return entity.getId();
    }

    @Override
    protected String getKey(MessageEntity entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean hasKey(MessageEntity entity) {
        // An entity with a null id counts as new; bindValues gives it an id from makeId.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
