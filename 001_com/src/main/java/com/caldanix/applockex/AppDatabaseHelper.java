/*
 * Creates and migrates the SQLite apps table, which keeps one row per package with its protection,
 * rotation and brightness settings, and seeds it from a resource list of default apps.
 */
package com.caldanix.applockex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class AppDatabaseHelper
  extends SQLiteOpenHelper
{
  private Context context = null;
  
  public AppDatabaseHelper(Context context)
  {
    // Schema version 2; raising this number sends existing databases through onUpgrade.
    super(context, "apps.db", null, 2);
    this.context = context;
  }
  
  public final void onCreate(SQLiteDatabase db)
  {
    db.execSQL("CREATE TABLE apps (_id INTEGER PRIMARY KEY,PNAMES TEXT, PROTECTED INTEGER DEFAULT 1, ROTATE INTEGER DEFAULT 2, BRIGHTNESS INTEGER DEFAULT 0 );");
    int n=1;
    String[] defaultApps = context.getResources().getStringArray(R.array.default_app_list);
    for (String s : defaultApps) {
    	 // Rows get ids 1, 2, 3 in resource order, each protected, with rotation 2 and brightness
    	 // 0.
    	 db.execSQL("INSERT INTO apps values (" + n + ", '" + s + "', 1, 2, 0);");
    	 n=n+1;
    }
  }
  
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    if ((oldVersion == 1) && (newVersion == 2))
    {
      db.execSQL("ALTER TABLE apps ADD COLUMN PROTECTED INTEGER DEFAULT 1");
      db.execSQL("ALTER TABLE apps ADD COLUMN ROTATE INTEGER DEFAULT 2");
      db.execSQL("ALTER TABLE apps ADD COLUMN BRIGHTNESS INTEGER DEFAULT 0");
      return;
    }
    // Any other old version drops the table and recreates it, so saved settings are lost.
    if (oldVersion != 2)
    {
      db.execSQL("DROP TABLE IF EXISTS apps");
      onCreate(db);
    }
  }
  
}
