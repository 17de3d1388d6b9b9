/*
 * Creates the locations table in db.db at schema version 1, with an autoincrement id plus lat, lon
 * and location columns.
 */
package com.caldanix.applockex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class LocationDbHelper extends SQLiteOpenHelper
{
	LocationDbHelper(final Context context)
	{
		super(context, "db.db", null, 1);
	}

	@Override
	public final void onCreate(final SQLiteDatabase db)
	{
		db.execSQL("create table if not exists locations (id integer primary key autoincrement, lat real, lon real, location varchar );");
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db,
			final int oldVersion, final int newVersion)
	{
		Log.w(getClass().toString(), new StringBuilder()
				.append("Upgrading database from version ").append(oldVersion)
				.append(" to ").append(newVersion)
				.append(", which will destroy all old data").toString());
		// Upgrading discards every stored location: the table is dropped and rebuilt empty by
		// onCreate.
		db.execSQL("DROP TABLE IF EXISTS locations");
		onCreate(db);
	}
}
