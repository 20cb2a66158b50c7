/*
 * Keeps a per-forum cache of user records in a local SQLite table so usernames can be suggested
 * while typing. getInstance hands out one shared helper; the save methods upsert users keyed by
 * forum id plus stored username, and the query methods read them back as UserBean objects through
 * createUserFromCursor. The search and listing queries sort names case-insensitively and drop rows
 * whose username and display name are both blank. The helper runs schema version 4, and onUpgrade
 * brings older tables up to it by adding columns step by step.
 */
package com.syledor.tapatalkpro.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteDbHelper extends SQLiteOpenHelper {
	
	private static final String TAG = "k";
	/**
	 * Shared helper, created lazily by getInstance and reused for the life of the process.
	 */
	private static AutoCompleteDbHelper instance;
	
	private AutoCompleteDbHelper(Context context){
		// The version number given here is what SQLiteOpenHelper compares with the stored version
		// to decide whether onUpgrade runs.
		this(context, "auto_complete.db", null, 4);
	}
	
	private AutoCompleteDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// The helper is always opened at version 4 with the default cursor factory, whatever
		// values the caller passes.
		super(context, name, null, 4);
	}
	
	/**
	 * Builds a bean from the cursor's current row. The forum id comes from the caller, not from
	 * the row. Of the columns, only username, userid, displayname, icon_url and
	 * is_send_invite_email are copied.
	 */
	private static UserBean createUserFromCursor(String forumid, Cursor cursor){
		UserBean user = new UserBean();
		String username = cursor.getString(cursor.getColumnIndex("username"));
		String userId = cursor.getString(cursor.getColumnIndex("userid"));
		String displayName = cursor.getString(cursor.getColumnIndex("displayname"));
		String iconUrl = cursor.getString(cursor.getColumnIndex("icon_url"));
		
		// A non-numeric forum id leaves fid as new UserBean() set it; the exception is swallowed.
		try{ user.setFid(Integer.parseInt(forumid)); }catch(Exception e){}
		user.setForumUsername(username);
		user.setForumUserDisplayName(displayName);
		try{ user.setFuid(Integer.parseInt(userId)); }catch (NumberFormatException e1) {}
		user.setForumAvatarUrl(iconUrl);
		user.setIsSendInviteEmail(cursor.getInt(cursor.getColumnIndex("is_send_invite_email")));
		
		return user;
	}
	
	/**
	 * Double-checked locking so only one helper is built even if two threads call at once. The
	 * application context is kept so the singleton does not hold on to a shorter-lived context.
	 */
	public static AutoCompleteDbHelper getInstance(Context context){
		if(instance == null){
			synchronized(AutoCompleteDbHelper.class){
				if(instance == null)
					instance = new AutoCompleteDbHelper(context.getApplicationContext());
			}
		}
		
		return instance;
	}
	
	/**
	 * Returns the first matching row as a bean, or the fresh empty UserBean when nothing matches
	 * or the query throws, so callers never get null.
	 */
	private UserBean queryUserBean(String forumdId, String selection, String[] selectionArgs) {

		UserBean user = new UserBean();
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try{
			database = getReadableDatabase();
			// Passing null for columns selects every column of the table.
			cursor = database.query("info", null, selection, selectionArgs, null, null, null);
			
			if(cursor.moveToFirst())
				user = createUserFromCursor(forumdId, cursor);
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				if(database != null)
					database.close();
				
				if(cursor != null)
					cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return user;
	}
	
	public final UserBean findUser(String forumId, String userId, String username) {
		// A row matches only when forum id, username and user id all match exactly.
		String selection = "forumid" + " = ?" + " and " + "username" + " = ? "
							+ " and " + "userid" + " = ?";
		
		// empty values fall back to the column defaults
		String uname = StringUtils.isEmpty(username)?" ":username;
		String uid = StringUtils.isEmpty(userId)?"0":userId;
		
		String[] selectionArgs = {forumId, uname, uid};
		
		// The forum id is passed again so the returned bean's fid is filled from it.
		return queryUserBean(forumId, selection, selectionArgs);
	}
	
	/**
	 * Lists every cached user of one forum, distinct and sorted by username ignoring case; returns
	 * an empty list if the query fails.
	 */
	public final ArrayList<UserBean> getUsersByForum(String forumId) {
		ArrayList<UserBean> userList = new ArrayList<UserBean>();
		
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try{
			database = getReadableDatabase();
			String selection = "forumid" + " = ?";
			String[] selectionArgs = { forumId };
			// The leading true asks for distinct rows; the last argument is a null limit, so all
			// rows come back.
			cursor = database.query(true, "info", null, selection,
					selectionArgs, null, null, "username COLLATE NOCASE", null);

			if (cursor.moveToFirst()) {
				UserBean user = createUserFromCursor(forumId, cursor);
				userList.add(user);

				while (cursor.moveToNext()) {
					user = createUserFromCursor(forumId, cursor);
					userList.add(user);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				if(cursor != null)
					cursor.close();
				if(database != null)
					database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return userList;
	}
	
	/**
	 * Null, empty and whitespace-only strings all count as blank.
	 */
	private static boolean isBlank(String string) {
		if (string == null)
			return true;
		if (string.trim().length() == 0)
			return true;
		return false;
	}
	
	/**
	 * searchTerm is bound as-is as the LIKE pattern, so the caller supplies any wildcards; for
	 * example "jo%" matches "John" and "joe", since SQLite LIKE ignores ASCII case.
	 */
	public final List<UserBean> searchUsers(String forumId, String searchTerm) {
		List<UserBean> userList = new ArrayList<UserBean>();
		StringBuilder sqlStr = new StringBuilder("select * from ");
		sqlStr.append("info");
		sqlStr.append(" where ");
		sqlStr.append("forumid");
		sqlStr.append(" = ?");
		sqlStr.append(" and ");
		sqlStr.append("username");
		sqlStr.append(" like ?");
		sqlStr.append(" order by ");
		sqlStr.append("username");
		sqlStr.append(" COLLATE NOCASE ");

		// Only the cursor is closed in the finally block below; this database handle stays open.
		SQLiteDatabase database  = getReadableDatabase ();
		
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sqlStr.toString(), new String[] { forumId, searchTerm });
			UserBean user = null;
			while(cursor.moveToNext()){
				user = createUserFromCursor(forumId, cursor);
				
				// Rows with neither a username nor a display name are skipped, so they never
				// appear as suggestions.
				if (isBlank(user.getForumUsername()) && isBlank(user.getForumUserDisplayName()))
					continue;
				userList.add(user);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (cursor != null) cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return userList;
	}
	
	/**
	 * Same search as searchUsers, but usernames listed in excludes are filtered out in SQL.
	 */
	public final List<UserBean> searchUsersExcluding(String forumId, String searchTerm, String[] excludes) {
		List<UserBean> userList = new ArrayList<UserBean>();
		List<String> args = new ArrayList<String>();
		args.add(forumId);
		args.add(searchTerm);
		StringBuilder sqlStr = new StringBuilder();
		sqlStr.append("select * from ");
		sqlStr.append("info");
		sqlStr.append(" where ");
		sqlStr.append("forumid");
		sqlStr.append(" = ?");
		sqlStr.append(" and ");
		sqlStr.append("username");
		sqlStr.append(" like ?");
		sqlStr.append(" and ");
		sqlStr.append("username");
		sqlStr.append(" not in ");
		sqlStr.append("(");
		
		// One placeholder per excluded name; for excludes {"a","b"} the clause becomes "not in
		// (?,?," and args becomes [forumId, searchTerm, "a", "b"].
		for(String user: excludes){
			sqlStr.append("?,");
			args.add(String.valueOf(user));
		}
		// Removes the trailing comma, turning "(?,?," into "(?,?" before the closing parenthesis.
		sqlStr.setLength(sqlStr.length()-1);
		sqlStr.append(")");
		sqlStr.append(" order by ");
		sqlStr.append("username");
		sqlStr.append(" COLLATE NOCASE ");
		
		SQLiteDatabase database  = getReadableDatabase ();
		
		Cursor cursor = null;
		try {
		    cursor = database.rawQuery(sqlStr.toString(), args.toArray(new String[args.size()]));
			UserBean user = null;
			while(cursor.moveToNext()){
				user = createUserFromCursor(forumId, cursor);
				
				if (isBlank(user.getForumUsername()) && isBlank(user.getForumUserDisplayName()))
					continue;
				userList.add(user);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (cursor != null) cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return userList;
	}
	
	/**
	 * Lists a forum's users minus the excluded usernames, without any LIKE filter.
	 */
	public final List<UserBean> getUsersExcluding(String forumId, String[] excludes) {
		List<UserBean> userList = new ArrayList<UserBean>();
		List<String> args = new ArrayList<String>();
		args.add(forumId);
		StringBuilder sqlStr = new StringBuilder();
		sqlStr.append("select * from ");
		sqlStr.append("info");
		sqlStr.append(" where ");
		sqlStr.append("forumid");
		sqlStr.append(" = ?");
		sqlStr.append(" and ");
		sqlStr.append("username");
		sqlStr.append(" not in ");
		sqlStr.append("(");
		
		// Same placeholder building as in searchUsersExcluding; the args order matches the "?"
		// order in the SQL.
		for(String user: excludes){
			sqlStr.append("?,");
			args.add(String.valueOf(user));
		}
		sqlStr.setLength(sqlStr.length()-1);
		sqlStr.append(")");
		sqlStr.append(" order by ");
		sqlStr.append("username");
		sqlStr.append(" COLLATE NOCASE ");
		
		SQLiteDatabase database  = getReadableDatabase ();
		
		Cursor cursor = null;
		try {
		    cursor = database.rawQuery(sqlStr.toString(), args.toArray(new String[args.size()]));
			UserBean user = null;
			while(cursor.moveToNext()){
				user = createUserFromCursor(forumId, cursor);
				
				if (isBlank(user.getForumUsername()) && isBlank(user.getForumUserDisplayName()))
					continue;
				userList.add(user);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (cursor != null) cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return userList;
	}
	
	/**
	 * Upserts a single user inside a transaction. Because the primary key is (forumid, username),
	 * an existing row with the same pair is replaced as a whole.
	 */
	public final void saveUser(String forumId, UserBean user) {
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			database.beginTransaction();

			StringBuilder insertSql = new StringBuilder();
			insertSql.append("insert or replace into ");
			insertSql.append("info");
			insertSql.append(" (");
			insertSql.append("forumid");
			insertSql.append(",");
			insertSql.append("username");
			insertSql.append(",");
			insertSql.append("displayname");
			insertSql.append(",");
			insertSql.append("userid");
			insertSql.append(",");
			insertSql.append("icon_url");
			insertSql.append(",");
			insertSql.append("second_icon_url");
			insertSql.append(",");
			insertSql.append("tapa_user");
			insertSql.append(",");
			insertSql.append("vip");
			insertSql.append(",");
			insertSql.append("tapa_avatar");
			insertSql.append(",");
			insertSql.append("tapa_username");
			insertSql.append(",");
			insertSql.append("is_send_invite_email");
			insertSql.append(")");
			insertSql.append(" values (?,?,?,?,?,?,?,?,?,?,?)");

			// Returning here still runs the finally block, which ends the transaction without
			// marking it successful, so nothing is written.
			if (isBlank(user.getForumUsername())
					&& isBlank(user.getForumUserDisplayName()))
				return;

			// The stored username is the display name when one exists; for example display name
			// "Jo B" and username "jo" store "Jo B".
			String username = isBlank(user.getForumUserDisplayName()) ? user
					.getForumUsername() : user.getForumUserDisplayName();

			Cursor cursor = database.rawQuery("select * from info where forumid = ? and username = ?",
					new String[] { forumId, String.valueOf(user.getForumUsername()) });

			// the stored flags are read but the bean's own values are written
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					cursor.getInt(cursor.getColumnIndex("tapa_user"));
					cursor.getInt(cursor.getColumnIndex("vip"));
				}
			}
			if (cursor != null && !cursor.isClosed())
				cursor.close();

			// Values follow the column list above in order: second_icon_url is always written as
			// "", and fuid is stored as text.
			database.execSQL(insertSql.toString(), new Object[] {
					forumId,
					username,
					user.getForumUserDisplayName(),
					user.getFuid() + "",
					user.getForumAvatarUrl(),
					"",
					user.isTapaUser() ? 1 : 0,
					user.isVip() ? 1 : 0,
					user.getTapaAvatarUrl(),
					user.getTapaUsername(),
					user.getIsSendInviteEmail() });// 11
			// Without this call, endTransaction rolls back the insert.
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Runs on both success and failure; it commits only if setTransactionSuccessful
				// was reached.
				database.endTransaction();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (database != null) {
				try {
					database.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Upserts a batch in one transaction, so an exception on any user rolls back the whole batch.
	 * An empty list returns before the database is opened.
	 */
	public final void saveUsers(String forumId, List<UserBean> userList) {
		if (userList.size() == 0)
			return;

		SQLiteDatabase database = null;
		try {

			database = getWritableDatabase();
			database.beginTransaction();

			StringBuilder insertSql = new StringBuilder();
			insertSql.append("insert or replace into ");
			insertSql.append("info");
			insertSql.append(" (");
			insertSql.append("forumid");
			insertSql.append(",");
			insertSql.append("username");
			insertSql.append(",");
			insertSql.append("displayname");
			insertSql.append(",");
			insertSql.append("userid");
			insertSql.append(",");
			insertSql.append("icon_url");
			insertSql.append(",");
			insertSql.append("second_icon_url");
			insertSql.append(",");
			insertSql.append("tapa_user");
			insertSql.append(",");
			insertSql.append("vip");
			insertSql.append(",");
			insertSql.append("tapa_avatar");
			insertSql.append(",");
			insertSql.append("tapa_username");
			insertSql.append(",");
			insertSql.append("is_send_invite_email");
			insertSql.append(")");
			insertSql.append(" values (?,?,?,?,?,?,?,?,?,?,?)");

			// Users with both names blank are skipped, and the rest of the batch is still saved.
			for (UserBean user : userList) {
				if (isBlank(user.getForumUsername())
						&& isBlank(user.getForumUserDisplayName()))
					continue;

				String username = isBlank(user.getForumUserDisplayName()) ? user
						.getForumUsername() : user.getForumUserDisplayName();

				// The lookup uses the derived username, the same value that becomes the key
				// column, so it finds the row that this insert will replace.
				Cursor cursor = database.rawQuery("select * from " + "info" +
						" where " + "forumid" + " = ?" + " and " + "username" + " = ?",
						new String[] { forumId, String.valueOf(username) });
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						// keep the stored invite flag
						int isSendInviteEmail = cursor.getInt(cursor.getColumnIndex("is_send_invite_email"));
						user.setIsSendInviteEmail(isSendInviteEmail);
					}
				}

				if (cursor != null && !cursor.isClosed())
					cursor.close();

				// Same eleven values as saveUser, with the invite flag possibly taken from the
				// stored row.
				database.execSQL(insertSql.toString(),
						new Object[] {
								forumId,
								username,
								user.getForumUserDisplayName(),
								user.getFuid() + "",
								user.getForumAvatarUrl(),
							     "",
								user.isTapaUser() ? 1 : 0,
								user.isVip() ? 1 : 0,
								user.getTapaAvatarUrl(),
								user.getTapaUsername(),
								user.getIsSendInviteEmail() });// 11
			}
			// Reached only after every user was inserted; all of them then commit together.
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				database.endTransaction();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (database != null) {
				try {
					database.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase dbs) {
		// forumid plus username form the primary key, which lets "insert or replace" update a user
		// in place. The username and userid defaults are the values findUser falls back to.
		dbs.execSQL("create table if not exists info ( forumid varchar not null, username nvarchar not null default (' '), userid varchar default ('0'), displayname nvarchar, icon_url varchar, second_icon_url varchar, tapa_user integer,vip integer,tapa_username varchar(255),tapa_avatar nvarchar,is_send_invite_email integer,primary key(forumid,username))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Downgrades and same-version calls change nothing.
		if(newVersion <= oldVersion)
			return;
		
		String sqlStr = "";
		// Branches on the target version and replays whatever steps oldVersion still lacks. For
		// example, upgrading from 1 to 4 deletes blank-username rows, then adds tapa_user, vip,
		// tapa_username and tapa_avatar, and finally is_send_invite_email at the end. Upgrading
		// from 3 to 4 adds only is_send_invite_email.
		switch(newVersion){
		case 2:
			db.execSQL("delete from info where username =' '");
			db.execSQL("alter table info add tapa_user integer default(0)");
			sqlStr = "alter table info add vip integer default(0)";
			break;
		case 3:
			if(oldVersion == 1){
				db.execSQL("delete from info where username =' '");
				db.execSQL("alter table info add tapa_user integer default(0)");
				db.execSQL("alter table info add vip integer default(0)");
			}
			db.execSQL("alter table info add tapa_username varchar(255)");
			sqlStr = "alter table info add tapa_avatar nvarchar";
			break;
		case 4:
			if(oldVersion == 1){
				db.execSQL("delete from info where username =' '");
				db.execSQL("alter table info add tapa_user integer default(0)");
				db.execSQL("alter table info add vip integer default(0)");
				db.execSQL("alter table info add tapa_username varchar(255)");
				db.execSQL("alter table info add tapa_avatar nvarchar");
			} else if(oldVersion == 2){
				db.execSQL("alter table info add tapa_username varchar(255)");
				db.execSQL("alter table info add tapa_avatar nvarchar");
			}
			sqlStr = "alter table info add is_send_invite_email integer";
			break;
		// For any other target version the table is dropped and rebuilt, so all cached users are
		// lost.
		default:
			db.execSQL("drop table if exists info");
			onCreate(db);
			return;
		}
		
		
		// Runs the last ALTER chosen by the case above; the default branch returned before
		// reaching it.
		db.execSQL(sqlStr);
	}
}
