package com.caldanix.applockex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class LocationDbHelper extends SQLiteOpenHelper
{
	LocationDbHelper(final Context paramContext)
	{
		super(paramContext, "db.db", null, 1);
	}

	@Override
	public final void onCreate(final SQLiteDatabase paramSQLiteDatabase)
	{
		paramSQLiteDatabase.execSQL("create table if not exists locations (id integer primary key autoincrement, lat real, lon real, location varchar );");
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase paramSQLiteDatabase,
			final int paramInt1, final int paramInt2)
	{
		Log.w(getClass().toString(), new StringBuilder()
				.append("Upgrading database from version ").append(paramInt1)
				.append(" to ").append(paramInt2)
				.append(", which will destroy all old data").toString());
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS locations");
		onCreate(paramSQLiteDatabase);
	}
}
