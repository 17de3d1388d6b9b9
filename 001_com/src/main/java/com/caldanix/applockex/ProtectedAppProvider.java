package com.caldanix.applockex;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class ProtectedAppProvider extends ContentProvider
{
  private AppDatabaseHelper database;

  public int delete(final Uri paramUri, final String paramString,
      final String[] paramArrayOfString)
  {
    return this.database.getWritableDatabase().delete("apps", "", null);
  }

  public String getType(final Uri paramUri)
  {
    return "vnd.android.cursor.item/applockpname";
  }

  public Uri insert(final Uri paramUri, final ContentValues paramContentValues)
  {
    this.database.getWritableDatabase().insert("apps", "PNAMES",
        paramContentValues);
    return null;
  }

  public boolean onCreate()
  {
    this.database = new AppDatabaseHelper(getContext());
    return true;
  }

  public Cursor query(final Uri paramUri,
      final String[] paramArrayOfString1, final String paramString1,
      final String[] paramArrayOfString2, final String paramString2)
  {
    SQLiteDatabase localSQLiteDatabase = this.database.getReadableDatabase();
    SQLiteQueryBuilder localSQLiteQueryBuilder = new SQLiteQueryBuilder();
    localSQLiteQueryBuilder.setTables("apps");
    return localSQLiteQueryBuilder.query(localSQLiteDatabase,
        paramArrayOfString1, paramString1, paramArrayOfString2, null, null,
        paramString2, null);
  }

  public int update(final Uri paramUri, final ContentValues paramContentValues,
      final String paramString, final String[] paramArrayOfString)
  {
    throw new UnsupportedOperationException();
  }

@Override
public int bulkInsert(Uri uri, ContentValues[] values)
{
	int r=0;
	if(values!=null){
		SQLiteDatabase db=this.database.getWritableDatabase();
		for(ContentValues v:values){
			if(v!=null) db.insert("apps", "PNAMES", v);
		}
		
		r=values.length;
	}
	
	return r;
}
}
