/*
 * Wraps one private SQLite file, SHTaxi.db, holding the C_RECORD, C_CROSSROAD, C_PARAMSET,
 * C_USERINFO, C_MyFavorites and C_ADS tables. The constructor opens the file and creates each
 * missing table, so every other method relies on the db field being set and the schema existing.
 * Inserts into C_RECORD and C_MyFavorites first query the table in ascending _ID order and delete
 * the oldest row once 15 are stored, while inserting user info first clears C_USERINFO. Write
 * methods report success as a boolean and swallow SQL exceptions, and query methods return open
 * cursors that the caller must close.
 */
package com.dz.coca.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dz.coca.map.Utils;


public class DatabaseHelper {

    private static final String tag = DatabaseHelper.class.getSimpleName();
	/**
	 * Shared by every method; it is set once in the constructor and released by close(), after
	 * which further queries or writes on this helper fail.
	 */
	SQLiteDatabase db;

	public DatabaseHelper(Context context) {
		try {
			// MODE_PRIVATE keeps the file in app-private storage; the call opens the existing file
			// or creates an empty one, so the table checks below run on every construction.
			db = context.openOrCreateDatabase("SHTaxi.db",
					Context.MODE_PRIVATE, null);

            // Each table is created only when sqlite_master lists no table of that name, so an
            // existing table keeps its old columns even if a definition here changes; nothing in
            // this constructor alters an existing table.
            if (!tableExists("C_RECORD")) {
                String create_sql = new StringBuilder()
                        .append("CREATE TABLE C_RECORD (")
                        .append(" _ID INTEGER PRIMARY KEY autoincrement,")
                        .append(" NAME TEXT,").append(" PHONE TEXT,")
                        .append(" TYPE TEXT,").append(" ADDRESS TEXT,")
                        .append(" GPSADDRESS TEXT,").append(" NOTES TEXT,")
                        .append(" DATE TEXT,").append(" TIME TEXT,")
                        .append(" ARRIVETIME TEXT,").append(" MEMNO TEXT,")
                        .append(" TASKID TEXT,").append(" STATUS TEXT,")
                        .append(" AType TEXT,")
                        .append(" Crossing TEXT").append(");").toString();

                db.execSQL(create_sql);
                Log.v("DBUtil", "Create Table C_RECORD ok");
            }

			if (!tableExists("C_CROSSROAD")) {

				String create_sql = new StringBuilder()
						.append("CREATE TABLE C_CROSSROAD (")
						.append(" _ID INTEGER PRIMARY KEY autoincrement,")
						.append(" LAT TEXT,").append(" LNG TEXT,")
						.append(" ROAD TEXT,").append(" CROSSROAD TEXT")
						.append(");").toString();
				db.execSQL(create_sql);
				Log.v("DBUtil", "Create Table C_CROSSROAD ok");
			}

			if (!tableExists("C_PARAMSET")) {

				String create_sql = new StringBuilder()
						.append("CREATE TABLE C_PARAMSET (")
						.append(" _ID INTEGER PRIMARY KEY autoincrement,")
						.append(" FIRSTNAME TEXT,")
						.append(" Sex TEXT,")
						.append(" Phone TEXT,")
						.append(" OUT_NUM TEXT,")
						.append(" OUT_STATUS TEXT,")
						.append(" PASSWORD TEXT,")
						.append(" EMAIL TEXT,").append(" ISREMEMBER TEXT,") // 记住密码
						.append(" ISAUTOLOGON TEXT,") // 是否自动登录
						.append(" DEVICEID TEXT,")
                        .append("SECONDNAME TEXT")
                        .append(");").toString();
				db.execSQL(create_sql);
				Log.v("DBUtil", "Create Table C_PARAMSET ok");
			}

			if (!tableExists("C_USERINFO")) {

				String create_sql = new StringBuilder()
						.append("CREATE TABLE C_USERINFO (")
						.append(" _ID INTEGER PRIMARY KEY autoincrement,")
						.append(" FIRSTNAME TEXT,")
						.append(" SECONDNAME TEXT,")
						.append("SEX TEXT,")
						.append(" PHONE TEXT,")
						.append(" PASSWORD TEXT,")
						.append(" EMAIL TEXT,")
						.append("DEVICEID TEXT")
						.append(");").toString();
				db.execSQL(create_sql);
				Log.v("DBUtil", "Create Table C_PARAMSET ok");
			}

			if (!tableExists("C_MyFavorites")) {// 常用地址(familiar address)

				String create_sql = new StringBuilder()
						.append("CREATE TABLE C_MyFavorites (")
						.append(" _ID INTEGER PRIMARY KEY autoincrement,")
						.append(" Name TEXT,").append(" Address TEXT,")
						.append(" X TEXT,").append(" Y TEXT,")
						.append(" Notes TEXT,")
						.append(" AType TEXT,")
						.append(" Crossing TEXT")
						.append(");").toString();
				db.execSQL(create_sql);
				Log.v(tag, "Create Table C_MyFavorites ok");
			}

			if(!tableExists("C_ADS")){// 广告
				String create_sql = new StringBuilder()
				.append("CREATE TABLE C_ADS (")
				.append(" _ID INTEGER PRIMARY KEY autoincrement,")
				.append(" NUM TEXT,")
				.append(" CONTENT TEXT")
				.append(");").toString();
				db.execSQL(create_sql);
				Log.v(tag, "Create Table C_ADS ok");
			}

			Log.v(tag, "create all table success.");
		} catch (IllegalStateException e) {
			// Only IllegalStateException is handled here; an SQLException thrown by a CREATE
			// statement leaves the constructor as an exception.
			Log.v(tag, e.getMessage());
		}

		Log.v("DBUtil", "db path=" + db.getPath());
	}

    public final void close() {
		db.close();
	}

	// delete user info
	private boolean deleteUserInfo() {
		// Removes every row; insertUserInfo calls this so the table never keeps an older user
		// beside the new one.
		String sql = "DELETE FROM C_USERINFO ";
		boolean flag = false;

		try {
			db.execSQL(sql);
			flag = true;
			Log.v("DBUtil", "DELETE Table C_USERINFO ok");
		} catch (Exception e) {
			Log.v("DBUtil", "DELETE Table C_USERINFO err ,sql: " + sql);
		}
		return flag;
	}

	// delete order record
	private boolean deleteRecord(String id) {
		// isEmptyOrEqual(id, null) is true for a null, empty or whitespace-only id, in which case
		// the WHERE clause is left off and every C_RECORD row is deleted; otherwise only the row
		// with that _ID goes.
		String sql = "DELETE FROM C_RECORD ";
		String[] args = new String[0];

		if (!Utils.isEmptyOrEqual(id, null)) {
			sql += "WHERE _ID = ?";
			args = new String[] { id };
		}
		boolean flag = false;

		try {
			db.execSQL(sql, args);
			flag = true;
			Log.v("DBUtil", "DELETE Table C_RECORD ok");
		} catch (Exception e) {
			e.printStackTrace();
			Log.v(tag, "DELETE Table C_RECORD err ,sql: " + sql);
		}
		return flag;
	}

	public final boolean deleteFavorite(String id) {
		// Same rule as deleteRecord: a blank or null id clears the whole favorites table, while
		// any other id removes at most one row and returns true even if no row matched.
		String sql = "DELETE FROM C_MyFavorites";
		String[] args = new String[0];
		if (!Utils.isEmptyOrEqual(id, null)) {
			sql += " WHERE _ID = ?";
			args = new String[] { id };
		}

		boolean flag = false;
		try {
			db.execSQL(sql, args);
			flag = true;
			Log.i("DBUtil", "C_MyFavorites: DELETE" + " record(_id=" + id+ ") success");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("DBUtil", "DELETE Table C_MyFavorites err ,sql: " + sql);
		}

		return flag;
	}

	// bind arguments as text; a null value is stored as the text "null"
	private static String[] toTextArgs(Object... values) {
		// Every value goes through String.valueOf, so the byte type 3 is bound as the text "3";
		// one String array can then feed execSQL for every column.
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}

	public final boolean insertRecord(String name, String phone, byte type,
                                      String address, String gpsAddress, String notes, String date, String time,
                                      String memno, String taskId, String status, String atype, String crossing) {
		// queryRecords("") returns all rows with the lowest _ID first, so column 0 of the first
		// row is the oldest id. Example: with rows _ID 1 to 15, _ID 1 is deleted and the insert
		// below gets _ID 16, leaving 15 rows.
		Cursor cursor = queryRecords("");
		if (cursor != null && cursor.getCount() >= 15) {
			cursor.moveToFirst();
			String id = cursor.getString(0);
			deleteRecord(id);
		}

		// The leading null lets AUTOINCREMENT assign _ID and ARRIVETIME is stored as the text
		// 'null'; the 13 placeholders fill NAME through TIME, then MEMNO, TASKID, STATUS, AType
		// and Crossing, so the argument order below must match.
		String sql = "INSERT INTO C_RECORD VALUES(null,?,?,?,?,?,?,?,?,'null',?,?,?,?,?)";
		String[] args = toTextArgs(name, phone, type, address, gpsAddress,
				notes, date, time, memno, taskId, status, atype, crossing);

		boolean flag = false;
		try {
			Log.v(tag, "Sql:" + sql);
			db.execSQL(sql, args);
			cursor.close();
			flag = true;
			Log.v(tag, "insert Table C_RECORD ok");
		} catch (Exception e) {

			Log.v(tag, "insert Table C_RECORD err ,sql: " + sql);
		}
		return flag;
	}

    public final boolean insertFavorite(String name, String address, String x,
                                        String y, String notes, String atype, String crossing) {

		// Same 15-row cap as insertRecord: when 15 or more favorites exist, the one with the
		// lowest _ID is deleted before the new row is added.
		Cursor cursor = queryFavorites("");
		if (cursor != null && cursor.getCount() >= 15) {
			cursor.moveToFirst();
			String id = cursor.getString(0);
			deleteFavorite(id);
		}
		cursor.close();
		// null lets AUTOINCREMENT pick _ID; the seven placeholders map to Name, Address, X, Y,
		// Notes, AType and Crossing in table order.
		String sql = "insert into C_MyFavorites values(null,?,?,?,?,?,?,?)";
		String[] args = toTextArgs(name, address, x, y, notes, atype, crossing);

		boolean flag = false;

		try {
			db.execSQL(sql, args);
			flag = true;
			Log.v(tag, "insert Table C_MyFavorites ok");
		} catch (Exception e) {
			Log.v(tag, "insert Table C_MyFavorites err ,sql: " + sql);
		}

		return flag;
	}

    public final boolean updateFavorite(String id, String name, String address,
                                        String x, String y, String notes, String atype, String crossing) {
		// Overwrites every column of the row whose _ID equals id; an id matching no row changes
		// nothing and still returns true.
		String sql = "update C_MyFavorites set Name = ?,Address = ?,X = ?,Y = ?"
				+ ",Notes = ?,AType = ?,Crossing = ? where _ID=?";
		// id is bound last because its placeholder in the WHERE clause follows the seven SET
		// values.
		String[] args = toTextArgs(name, address, x, y, notes, atype, crossing, id);
		boolean flag = false;
		try {
			db.execSQL(sql, args);
			flag = true;
			Log.v(tag, "update Table C_MyFavorites ok");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(tag, "update Table C_MyFavorites err ,sql: " + sql);
		}
		return flag;
	}

    public final boolean insertUserInfo(String firstname, String lastname, String sex,
                                        String phone, String password, String email, String deviceID) {
		String sql = "INSERT INTO C_USERINFO VALUES(null,?,?,?,?,?,?,?)";
		String[] args = toTextArgs(firstname, lastname, sex, phone, password, email, deviceID);
		boolean flag;
		// Any existing row is deleted before the insert, so after a successful call C_USERINFO
		// holds exactly this one user.
		Cursor cursor = queryUserInfo();
		if (cursor != null && cursor.getCount() > 0) {// 插入数据前，先判断是否已有数据
			deleteUserInfo();
		}
		try {
			cursor.close();
			db.execSQL(sql, args);
			flag = true;
			Log.v(tag, "insert Table C_USERINFO ok");
		} catch (Exception e) {
			flag = false;
			Log.v(tag, "insert Table C_USERINFO err ,sql: " + sql);
		}
		return flag;
	}


	public final Cursor queryCrossroads() {
		Cursor cursor = null;

		// isEmptyOrEqual(null, null) returns true, so every call takes this branch and returns all
		// C_CROSSROAD rows in ascending _ID order.
		if (Utils.isEmptyOrEqual(null, null)) {
			cursor = db.query("C_CROSSROAD", null, null, null, null, null,
					"_ID Asc");
		} else {
			String wherestr = "ROAD = '" + null + "' or CROSSROAD = '" + null
					+ "'";
			cursor = db.query("C_CROSSROAD", null, wherestr, null, null, null,
					"_ID " + "Desc");
		}
		return cursor;
	}

    public final Cursor queryUserInfo() {
		// Rows come newest first by _ID; insertUserInfo keeps at most one row after a successful
		// insert.
		Cursor cursor = db.query("C_USERINFO", null, null, null, null, null,
				"_ID " + "Desc");
		return cursor;
	}

	public final Cursor queryFavorites(String order) {
		Cursor cursor = null;
		// order is matched against AType: null, empty or blank returns every favorite oldest
		// first, the order insertFavorite relies on for its cap, while any other value returns
		// only rows with that AType, newest first.
		if (Utils.isEmptyOrEqual(order, null)) {
			cursor = db.query("C_MyFavorites", null, null, null, null, null,
					"_ID " + "Asc");
		} else {
			String wherestr = "AType = ?";
			cursor = db.query("C_MyFavorites", null, wherestr,
					new String[] { order }, null, null, "_ID " + "Desc");
			Log.i(tag, "C_MyFavorites:get allRecord success");
		}
		return cursor;
	}

	public final Cursor queryRecords(String order) {
		Cursor cursor = null;
		// Same split as queryFavorites: a blank order returns every record oldest first, the order
		// insertRecord's cap uses, and any other value filters on AType newest first.
		if (Utils.isEmptyOrEqual(order, null)) {
			cursor = db.query("C_RECORD", null, null, null, null, null,
					"_ID " + "Asc");
		} else {
			String wherestr = "AType = ?";
			cursor = db.query("C_RECORD", null, wherestr,
					new String[] { order }, null, null, "_ID " + "Desc");
		}
		return cursor;
	}

    private boolean tableExists(String curTabName)
    {
        Cursor cur = null;
        boolean flag = false;

        if(curTabName!=null){
            try {
                // count(*) yields one row holding 1 when a table with the trimmed name exists and
                // 0 otherwise; a null name skips the query and returns false.
                String strsql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
                cur = db.rawQuery(strsql, new String[] { curTabName.trim() });
                while(cur.moveToNext()){
                int result= cur.getInt(0);
                    if(result>0){
                        flag = true;
                    }
                }
            } catch (Exception e) {
                Log.v(tag, e.getMessage());
            } finally {
                cur.close();
            }
        }
        return flag;
    }
}
