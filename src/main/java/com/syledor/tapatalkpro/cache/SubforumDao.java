/*
 * Maps Subforum to the SUBFORUM table for greenDAO and adds the lookups the app uses. Each row is
 * keyed by an integer _id, and a unique index on the forum id and subforum id keeps one row per
 * subforum of a forum. saveSubforums stores a newly listed set of subforums. It finds each stored
 * one with findSubforum, reuses its row id and subscription flag, and writes the whole set in one
 * transaction. The other finders query by forum, by parent or by subscription through greenDAO's
 * query builder.
 */
package com.syledor.tapatalkpro.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syledor.tapatalkpro.bean.Subforum;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "SUBFORUM": the subforums of each forum as get_forum listed them, with the
 * user's subscription flag. Written in greenDAO's generated form, with the finders the app uses.
 */
public class SubforumDao extends AbstractDao<Subforum, Long> {

    public static final String TABLENAME = "SUBFORUM";

    /**
     * Properties of entity Subforum.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is bind index n + 1 and cursor column offset + n. createTable, bindValues and
         * both readEntity overloads must keep this order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TapatalkForumId = new Property(1, String.class, "tapatalkForumId", false, "TAPATALK_FORUM_ID");
        public final static Property SubforumId = new Property(2, String.class, "subforumId", false, "SUBFORUM_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property ParentForumId = new Property(5, String.class, "parentForumId", false, "PARENT_FORUM_ID");
        public final static Property CategoryForumId = new Property(6, String.class, "categoryForumId", false, "CATEGORY_FORUM_ID");
        public final static Property Level = new Property(7, Integer.class, "level", false, "LEVEL");
        public final static Property LogoUrl = new Property(8, String.class, "logoUrl", false, "LOGO_URL");
        public final static Property ImageList = new Property(9, String.class, "imageList", false, "IMAGE_LIST");
        public final static Property Url = new Property(10, String.class, "url", false, "URL");
        /**
         * The six flags are nullable Booleans, stored as INTEGER 1 or 0.
         */
        public final static Property Subscribe = new Property(11, Boolean.class, "subscribe", false, "SUBSCRIBE");
        public final static Property SubOnly = new Property(12, Boolean.class, "subOnly", false, "SUB_ONLY");
        public final static Property NewPost = new Property(13, Boolean.class, "newPost", false, "NEW_POST");
        public final static Property IsProtected = new Property(14, Boolean.class, "isProtected", false, "IS_PROTECTED");
        public final static Property CanSubscribe = new Property(15, Boolean.class, "canSubscribe", false, "CAN_SUBSCRIBE");
    }

    public SubforumDao(DaoConfig config) {
        super(config);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is put on the index, so a repeated call with ifNotExists true skips both
        // the table and the index.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SUBFORUM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TAPATALK_FORUM_ID\" TEXT," + // 1: tapatalkForumId
                "\"SUBFORUM_ID\" TEXT," + // 2: subforumId
                "\"NAME\" TEXT," + // 3: name
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"PARENT_FORUM_ID\" TEXT," + // 5: parentForumId
                "\"CATEGORY_FORUM_ID\" TEXT," + // 6: categoryForumId
                "\"LEVEL\" INTEGER," + // 7: level
                "\"LOGO_URL\" TEXT," + // 8: logoUrl
                "\"IMAGE_LIST\" TEXT," + // 9: imageList
                "\"URL\" TEXT," + // 10: url
                "\"SUBSCRIBE\" INTEGER," + // 11: subscribe
                "\"SUB_ONLY\" INTEGER," + // 12: subOnly
                "\"NEW_POST\" INTEGER," + // 13: newPost
                "\"IS_PROTECTED\" INTEGER," + // 14: isProtected
                "\"CAN_SUBSCRIBE\" INTEGER)"); // 15: canSubscribe
        // The unique pair lets one subforum id appear in different forums, but only once per
        // forum. An INSERT OR REPLACE of a row that repeats a stored pair replaces the stored row.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SUBFORUM_FORUM_SUBFORUM ON \"SUBFORUM\"" +
                " (\"TAPATALK_FORUM_ID\" ASC,\"SUBFORUM_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's indexes with it, including the unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBFORUM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Subforum entity) {
        // Clearing first means a field skipped below as null binds NULL, not a value left over
        // from an earlier bind.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so SQLite assigns a new row id on insert.
            stmt.bindLong(1, id);
        }
        String tapatalkForumId = entity.getTapatalkForumId();
        if (tapatalkForumId != null) {
            stmt.bindString(2, tapatalkForumId);
        }
        String subforumId = entity.getSubforumId();
        if (subforumId != null) {
            stmt.bindString(3, subforumId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        String parentForumId = entity.getParentForumId();
        if (parentForumId != null) {
            stmt.bindString(6, parentForumId);
        }
        String categoryForumId = entity.getCategoryForumId();
        if (categoryForumId != null) {
            stmt.bindString(7, categoryForumId);
        }
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(8, level);
        }
        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(9, logoUrl);
        }
        String imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(10, imageList);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
        Boolean subscribe = entity.getSubscribe();
        if (subscribe != null) {
            // true binds 1 and false binds 0, and readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(12, subscribe ? 1L : 0L);
        }
        Boolean subOnly = entity.getSubOnly();
        if (subOnly != null) {
            stmt.bindLong(13, subOnly ? 1L : 0L);
        }
        Boolean newPost = entity.getNewPost();
        if (newPost != null) {
            stmt.bindLong(14, newPost ? 1L : 0L);
        }
        Boolean isProtected = entity.getIsProtected();
        if (isProtected != null) {
            stmt.bindLong(15, isProtected ? 1L : 0L);
        }
        Boolean canSubscribe = entity.getCanSubscribe();
        if (canSubscribe != null) {
            stmt.bindLong(16, canSubscribe ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Subforum entity) {
        // Lets the raw Android statement go through the same binding code as greenDAO's statement
        // type.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column may be NULL in a cursor, so it is read as a nullable Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Subforum readEntity(Cursor cursor, int offset) {
        // The arguments follow the Subforum constructor, columns 0 to 15 in order. Each column is
        // checked with isNull, so a NULL becomes null rather than a number or false.
        Subforum entity = new Subforum( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0,
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0,
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0,
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0,
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Subforum entity, int offset) {
        // Uses the same column order as the constructor call above, but writes into an existing
        // object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTapatalkForumId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubforumId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParentForumId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCategoryForumId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLevel(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLogoUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImageList(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSubscribe(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setSubOnly(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setNewPost(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setIsProtected(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setCanSubscribe(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Subforum entity, long rowId) {
        // Copies the SQLite row id into the entity, so an inserted object carries its _id
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Subforum entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Subforum entity) {
        // A null id marks a subforum that has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    // ---- finders ----

    public Subforum findSubforum(String tapatalkForumId, String subforumId) {
        // limit(1) takes at most one row, and the unique index allows only one anyway. No match
        // returns null.
        List<Subforum> list = queryBuilder().where(Properties.TapatalkForumId.eq(tapatalkForumId),
                Properties.SubforumId.eq(subforumId)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public Subforum findSubforum(int tapatalkForumId, String subforumId) {
        // String.valueOf turns the int id into the text form the TEXT column holds, so 42 becomes
        // "42".
        return findSubforum(String.valueOf(tapatalkForumId), subforumId);
    }

    public Subforum findSubforumById(int tapatalkForumId, String subforumId) {
        // Same lookup as findSubforum(int, String).
        return findSubforum(String.valueOf(tapatalkForumId), subforumId);
    }

    public Subforum getSubforum(String tapatalkForumId, String subforumId) {
        // Same lookup as findSubforum(String, String), under another name.
        return findSubforum(tapatalkForumId, subforumId);
    }

    public ArrayList<Subforum> findChildren(String tapatalkForumId, String parentForumId) {
        // Returns the direct children of one parent within a forum, copied into a new ArrayList.
        // No match gives an empty list.
        return new ArrayList<>(queryBuilder().where(Properties.TapatalkForumId.eq(tapatalkForumId),
                Properties.ParentForumId.eq(parentForumId)).list());
    }

    public List<Subforum> findSubscribed(int tapatalkForumId) {
        // Returns only the rows whose SUBSCRIBE flag is true; rows holding NULL or false are left
        // out.
        return queryBuilder().where(Properties.TapatalkForumId.eq(String.valueOf(tapatalkForumId)),
                Properties.Subscribe.eq(true)).list();
    }

    public ArrayList<Subforum> findByForum(String tapatalkForumId) {
        // Ordered by _id ascending. saveSubforums keeps the _id of a stored subforum, so a
        // subforum that is listed again keeps its place.
        return new ArrayList<>(queryBuilder().where(Properties.TapatalkForumId.eq(tapatalkForumId))
                .orderAsc(Properties.Id).list());
    }

    /** Stores the subforums of a forum, keeping the row (and subscription) of known ones. */
    public void saveSubforums(String tapatalkForumId, List<Subforum> subforums) {
        for (Subforum subforum : subforums) {
            // Each subforum is tied to the given forum before the lookup, replacing any forum id
            // it carried.
            subforum.setTapatalkForumId(tapatalkForumId);
            // Runs one query per subforum, before the batch write, so the stored row can still be
            // found.
            Subforum stored = findSubforum(tapatalkForumId, subforum.getSubforumId());
            if (stored != null) {
                // Reusing the stored _id makes the write replace that row in place. With a null
                // id, the unique index would still remove the old row, but the subforum would get
                // a new _id.
                subforum.setId(stored.getId());
                if (subforum.getSubscribe() == null) {
                    // Keeps the stored subscription when the new listing gives no flag; a non-null
                    // flag in the listing wins. Example: stored true and listed null gives true;
                    // listed false gives false.
                    subforum.setSubscribe(stored.getSubscribe());
                }
            }
        }
        // Writes the whole list in one transaction with INSERT OR REPLACE, so either all rows are
        // stored or none are. An empty list writes nothing.
        insertOrReplaceInTx(subforums);
    }
}
