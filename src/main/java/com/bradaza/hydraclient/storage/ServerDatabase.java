/*
 * Stores VPN servers in one SQLite table, server_maxvpn_super. insertServer copies the fields of a
 * JSON server record into a row tagged with a description, skipping any record whose IP is already
 * stored. clearNormalServers deletes the rows tagged "normal". Lookups upper-case the country code
 * and pick one row at random, turned into a ServerInfo by readServer. Any version change drops and
 * recreates the table, losing every row.
 */
package com.bradaza.hydraclient.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradaza.hydraclient.model.ServerInfo;

import org.json.JSONObject;

public class ServerDatabase extends SQLiteOpenHelper {
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "MaxVPNSuperDB";

	public ServerDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Indexes follow the column order in createTable: 0 is _id and is skipped, 1 is hostName,
	 * through 21 for lon; vpn_description at 22 is not read. quality and type are read as ints,
	 * and lat and lon as doubles. Adding or moving a column means shifting these indexes.
	 */
	private ServerInfo readServer(Cursor cursor) {
		return new ServerInfo(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14), cursor.getString(15), cursor.getInt(16), cursor.getString(17), cursor.getInt(18), cursor.getString(19), cursor.getDouble(20), cursor.getDouble(21));
	}

	private void createTable(SQLiteDatabase db, String tableName) {
		// Only this table name creates anything; any other name does nothing.
		if (tableName.equalsIgnoreCase("server_maxvpn_super")) {
			db.execSQL("create table " + tableName + "(_id integer primary key,hostName text,ip text,score text,"
					+ "ping text,speed text,countryLong text,countryShort text,numVpnSessions text,"
					+ "uptime text,totalUsers text,totalTraffic text,logType text,operator text,message text,"
					+ "configData text,quality integer,city text,type integer,regionName text,lat real,lon real,vpn_description text);");
		}
	}

	// is the server in database?
	private boolean containsIp(String ip) {
		String this_query = "select ip from server_maxvpn_super where ip = ?";
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(this_query, new String[]{ip});
		// Any matching row counts, so one stored copy of the IP is enough.
		int number = cursor.getCount();
		cursor.close();
		if (number > 0)
			return true;

		return false;
	}

	// insert server to database
	public long insertServer(JSONObject server, String description) {
		// optString gives "" for a missing key, so once one record without "IP" is stored, later
		// ones are skipped as duplicates.
		String ip = server.optString("IP");
		if (containsIp(ip))
			return -69;

		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("hostName", server.optString("HostName"));
		values.put("ip", server.optString("IP"));
		values.put("score", server.optString("Score"));
		values.put("ping", server.optString("Ping"));
		values.put("speed", server.optString("Speed"));
		values.put("countryLong", server.optString("CountryLong"));
		values.put("countryShort", server.optString("CountryShort"));
		values.put("numVpnSessions", server.optString("NumVpnSessions"));
		values.put("uptime", server.optString("Uptime"));
		values.put("totalUsers", server.optString("TotalUsers"));
		values.put("totalTraffic", server.optString("TotalTraffic"));
		values.put("logType", server.optString("LogType"));
		values.put("operator", server.optString("Operator"));
		values.put("message", server.optString("Message"));
		// The base64 text is stored as it arrives, without decoding.
		values.put("configData", server.optString("OpenVPN_ConfigData_Base64"));
		// clearNormalServers deletes rows whose tag is exactly "normal".
		values.put("vpn_description", description);
		return db.insert("server_maxvpn_super", null, values);
	}

	public void clearNormalServers() {
		getWritableDatabase().delete("server_maxvpn_super", "vpn_description=?", new String[]{"normal"});
	}

	public boolean hasCountry(String countryShort) {
		String this_query = "select countryShort from server_maxvpn_super where countryShort = ?";
		SQLiteDatabase db = getReadableDatabase();
		// The code is upper-cased before matching here, in isCountryAvailable and in randomServerIn.
		Cursor cursor = db.rawQuery(this_query, new String[]{countryShort.toUpperCase()});
		int number = cursor.getCount();
		cursor.close();
		if (number > 0)
			return true;

		return false;
	}

	public ServerInfo randomServer() {
		ServerInfo server = null;
		SQLiteDatabase db = getReadableDatabase();
		// select * keeps column positions in the order readServer expects; random() with limit 1
		// returns a single row.
		Cursor cursor = db.rawQuery("select * from server_maxvpn_super order by random() limit 1", null);
		int number = cursor.getCount();
		// An empty table leaves server null.
		if (number > 0) {
			cursor.moveToFirst();
			server = readServer(cursor);
		}
		cursor.close();

		return server;
	}

	public ServerInfo randomServerIn(String countryShort) {
		ServerInfo server = null;
		// A null or empty code means any country.
		if (countryShort == null || countryShort.isEmpty())
			return randomServer();

		String this_query = "select * from server_maxvpn_super where countryShort = ? order by random() limit 1";
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(this_query, new String[]{countryShort.toUpperCase()});
		int number = cursor.getCount();
		if (number > 0) {
			cursor.moveToFirst();
			server = readServer(cursor);
		}
		cursor.close();

		return server;
	}

	public long countServers() {
		// Counts every row, whatever its description.
		return DatabaseUtils.queryNumEntries(getReadableDatabase(), "server_maxvpn_super");
	}

	public boolean isCountryAvailable(String countryShort) {
		// Uses the same query as randomServerIn but only checks whether a row exists, giving the
		// same answer as hasCountry.
		String this_query = "select * from server_maxvpn_super where countryShort = ? order by random() limit 1";
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(this_query, new String[]{countryShort.toUpperCase()});
		int number = cursor.getCount();
		cursor.close();
		if (number > 0)
			return true;

		return false;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db, "server_maxvpn_super");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The table is dropped before onCreate recreates it.
		db.execSQL("drop table if exists server_maxvpn_super");
		onCreate(db);
	}
}
