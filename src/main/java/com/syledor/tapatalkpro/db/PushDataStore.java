/*
 * Keeps one row per notification key in a small SQLite database. save either inserts a row or
 * raises the count of the matching row, getByForumId reads a forum's rows back, and delete drops a
 * row by its id. A bean's id is set only by save or getByForumId, so delete needs a bean that came
 * through one of them.
 */
package com.syledor.tapatalkpro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syledor.tapatalkpro.bean.PushDataBean;

import java.util.ArrayList;

/**
 * Local table of the forum pushes that are showing, one row per notification key (forum, topic
 * and type), so that opening a forum can cancel its notifications and drop the rows.
 */
public class PushDataStore extends SQLiteOpenHelper {

    private static final String TABLE = "push_data";

    public PushDataStore(Context context) {
        // The application context keeps the helper from holding on to an activity. The database is
        // at version 1, with the one table made in onCreate.
        super(context.getApplicationContext(), "push_data.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, fid TEXT, pid TEXT, type TEXT, count INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds the push, or counts one more on the row that has the same forum, topic and type. */
    public void save(PushDataBean bean) {
        SQLiteDatabase db = getWritableDatabase();
        String[] key = {bean.getFid(), bean.getPid(), bean.getType()};
        // The three key columns, not the id, find an earlier row for the same push.
        Cursor cursor = db.query(TABLE, new String[]{"id", "count"}, "fid = ? AND pid = ? AND type = ?", key, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                bean.setId(cursor.getInt(0));
                // The stored count is raised, not the bean's: a row at 2 becomes 3, whatever count
                // the bean carried.
                bean.setCount(cursor.getInt(1) + 1);
                ContentValues values = new ContentValues();
                values.put("count", bean.getCount());
                db.update(TABLE, values, "id = ?", new String[]{String.valueOf(bean.getId())});
            } else {
                ContentValues values = new ContentValues();
                values.put("fid", bean.getFid());
                values.put("pid", bean.getPid());
                values.put("type", bean.getType());
                // A new row starts at the bean's own count.
                values.put("count", bean.getCount());
                // insert returns the new row id, or -1 on failure, and that value becomes the
                // bean's id.
                bean.setId((int) db.insert(TABLE, null, values));
            }
        } finally {
            cursor.close();
        }
    }

    public ArrayList<PushDataBean> getByForumId(String fid) {
        ArrayList<PushDataBean> list = new ArrayList<>();
        // Ordered by id, so rows come back in the order they were first saved.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "fid", "pid", "type", "count"}, "fid = ?", new String[]{fid}, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                PushDataBean bean = new PushDataBean();
                bean.setId(cursor.getInt(0));
                bean.setFid(cursor.getString(1));
                bean.setPid(cursor.getString(2));
                bean.setType(cursor.getString(3));
                bean.setCount(cursor.getInt(4));
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void delete(PushDataBean bean) {
        // Matches the id alone; the bean's forum, topic and type are not used.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(bean.getId())});
    }
}
